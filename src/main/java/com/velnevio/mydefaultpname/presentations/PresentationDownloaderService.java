/*
 * Adds no behaviour of its own; the constructor only passes the name
 * "PresentationDownloaderService" to the DownloaderService constructor.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.background.DownloaderService;

/**
 * Background refresh started by BackgroundServiceManager with download type 1; see
 * DownloaderService.
 */
public class PresentationDownloaderService extends DownloaderService {

    public PresentationDownloaderService() {
        super("PresentationDownloaderService");
    }
}
