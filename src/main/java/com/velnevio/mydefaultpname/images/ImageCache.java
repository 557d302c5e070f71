/*
 * Wraps Universal Image Loader's singleton in static helpers. Lookups, removals and synchronous
 * loads force configuration through init first. clear and stop act only when it is already
 * configured, and otherwise do nothing. The ImageLoader imported here is the library's class, not
 * the app's interface of the same name in this package.
 */
package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

/**
 * Static access to the shared image loader's memory and disk caches.
 */
public class ImageCache {

    private ImageCache() {
    }

    /**
     * Makes sure the shared loader is configured; the first ImageLoaderManager does that.
     */
    public static void init() {
        if (!ImageLoader.getInstance().isInited()) {
            // create(0) is called only for its side effect of building the manager; the loader it
            // returns is not used here.
            ImageLoaderFactory.create(0);
        }
    }

    /**
     * @return the disk-cache file of the url, or null when the url is not cached
     */
    public static File getCachedFile(String imageUri) {
        // A null url returns null without configuring the loader.
        if (imageUri == null) {
            return null;
        }
        init();
        return DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
    }

    /**
     * Drops the decoded bitmaps held in memory; files on disk stay.
     */
    public static void clear() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    public static void handleOutOfMemory() {
        // Emptying the memory cache first releases the decoded bitmaps, so the System.gc request
        // has something to reclaim.
        clear();
        System.gc();
    }

    /**
     * Removes the url from both the memory and the disk cache.
     */
    public static void remove(String imageUri) {
        if (imageUri == null) {
            return;
        }
        init();
        MemoryCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getDiskCache());
    }

    /**
     * Stops all running and queued loads.
     */
    public static void stop() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().stop();
        }
    }

    /**
     * Loads the url on the calling thread (from the cache when there).
     */
    public static Bitmap loadBitmap(String imageUri, ImageOptions options) {
        // Blocks until the bitmap is decoded; options must not be null, and its
        // DisplayImageOptions decide caching and scaling.
        init();
        return ImageLoader.getInstance().loadImageSync(imageUri, options.getDisplayOptions());
    }
}
