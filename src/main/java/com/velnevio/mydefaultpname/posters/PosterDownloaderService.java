/*
 * Adds only the public no-argument constructor Android needs to create a service, passing this
 * service's name up to DownloaderService.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.background.DownloaderService;

/**
 * Background refresh started by BackgroundServiceManager with download type 2; see
 * DownloaderService.
 */
public class PosterDownloaderService extends DownloaderService {

    public PosterDownloaderService() {
        super("PosterDownloaderService");
    }
}
