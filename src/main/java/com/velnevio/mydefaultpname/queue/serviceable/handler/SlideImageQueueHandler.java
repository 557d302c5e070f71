/*
 * Prefetches slide images with Universal Image Loader into its disk cache, after three early
 * exits: no URIs, Wi-Fi required but not connected, or a loader not yet set up. stop sets a
 * volatile flag checked before each image.
 */
package com.velnevio.mydefaultpname.queue.serviceable.handler;

import android.content.Intent;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Loads each URL in "imageUris" into the disk image cache, where the slide show finds it. With
 * "wifiOnly" set, nothing is fetched unless Wi-Fi is connected.
 */
class SlideImageQueueHandler implements QueueServiceHandler {

    private volatile boolean stopped = false;

    @Override
    public void handle(Intent intent) {
        ArrayList<String> uris = intent.getStringArrayListExtra("imageUris");
        if (uris == null || uris.isEmpty()) {
            return;
        }
        if (intent.getBooleanExtra("wifiOnly", false)
                && !AppUtils.isWifiConnected(EventScribeApplication.getInstance())) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        // This handler never sets up the shared loader itself, so nothing is fetched until the app
        // has done so.
        if (!loader.isInited()) {
            return;
        }
        // Memory caching is off since only the disk copy is wanted; the bitmap that loadImageSync
        // returns is discarded.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
        for (String uri : uris) {
            // A stop takes effect between images, never during one load.
            if (stopped) {
                return;
            }
            loader.loadImageSync(uri, options);
        }
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
