package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.images.ImageOptions;

/**
 * Each get() builds a new ImageOptions with memory caching, disk caching and EXIF parameters
 * enabled; the shared INSTANCE holds no state.
 */
public final class ImageLoaderConfigProvider implements c.a.b_2<ImageOptions> {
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
        com.wdullaer.materialdatetimepicker.b_2.a(options, "Cannot return null from a non-@Nullable @Provides method");
        return options;
    }

}
