/*
 * Has no code of its own: it only gives DownloaderService a fixed worker name.
 */
package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.background.DownloaderService;

/**
 * Background refresh started by BackgroundServiceManager with download type 4; see
 * DownloaderService.
 */
public class AttendeeDownloaderService extends DownloaderService {

    /**
     * IntentService uses this name for its worker thread.
     */
    public AttendeeDownloaderService() {
        super("AttendeeDownloaderService");
    }
}
