/*
 * Dagger factory whose shared INSTANCE builds a new ImageLoaderManager on every get() call, and
 * each one runs the full constructor setup.
 */
package com.velnevio.mydefaultpname.images.loader;

public final class ImageManagerProvider implements dagger.internal.Factory<ImageLoaderManager> {

    private static final ImageManagerProvider INSTANCE = new ImageManagerProvider();
    
    public static ImageManagerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public ImageLoaderManager get() {
        return new ImageLoaderManager();
    }
}
