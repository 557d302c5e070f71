/*
 * Adds no behaviour of its own: the constructor only passes the name "ConfigDownloaderService" to
 * DownloaderService, which does all the work.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.background.DownloaderService;

/**
 * Background refresh started by BackgroundServiceManager with download type 8; see
 * DownloaderService.
 */
public class ConfigDownloaderService extends DownloaderService {

    public ConfigDownloaderService() {
        super("ConfigDownloaderService");
    }
}
