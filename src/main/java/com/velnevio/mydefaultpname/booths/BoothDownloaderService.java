/*
 * Adds no behavior of its own; all download work is inherited from DownloaderService, and this
 * class only passes its name to the superclass constructor.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.background.DownloaderService;

/**
 * Background refresh started by BackgroundServiceManager with download type 5 (exhibitors) and 21 (leaderboard); see
 * DownloaderService.
 */
public class BoothDownloaderService extends DownloaderService {

    public BoothDownloaderService() {
        super("BoothDownloaderService");
    }
}
