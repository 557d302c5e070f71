/*
 * Supplies the image display options that fragments receive: each get() builds a new ImageOptions
 * with memory caching, disk caching and EXIF parameters enabled. AppComponentImpl wraps the shared
 * INSTANCE in DoubleCheck, so each component builds the options once.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.images.ImageOptions;

public final class ImageLoaderConfigProvider implements dagger.internal.Factory<ImageOptions> {
    private static final ImageLoaderConfigProvider INSTANCE = new ImageLoaderConfigProvider();

    public static ImageLoaderConfigProvider instance() {
        return INSTANCE;
    }

    @Override
    public ImageOptions get() {
        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        ImageOptions options = builder.build();
        // A null from the builder fails here with NullPointerException.
        dagger.internal.Preconditions.checkNotNull(options, "Cannot return null from a non-@Nullable @Provides method");
        return options;
    }

}
