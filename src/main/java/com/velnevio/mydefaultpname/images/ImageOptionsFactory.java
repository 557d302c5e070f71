/*
 * Static shortcuts for ImageOptions: create passes the memory-cache, disk-cache and EXIF flags
 * through in that order, and noBehaviour sets all three false. The private constructor blocks
 * instances.
 */
package com.velnevio.mydefaultpname.images;

/**
 * Ready-made {@link ImageOptions}.
 */
public class ImageOptionsFactory {

    private ImageOptionsFactory() {
    }

    public static ImageOptions create(boolean cacheInMemory, boolean cacheOnDisk, boolean considerExifParams) {
        return new ImageOptions(cacheInMemory, cacheOnDisk, considerExifParams);
    }

    /**
     * No caching and no EXIF handling.
     */
    public static ImageOptions noBehaviour() {
        return new ImageOptions(false, false, false);
    }
}
