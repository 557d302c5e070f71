/*
 * The image-loading contract the app codes against, handed out by the factory. Display and load
 * calls take a URL plus, in the longer overloads, ImageOptions and an ImageLoadListener. Callers
 * also get scroll listeners for lists and recycler views, a cache check, cancellation per view,
 * and stop and resume of all work.
 */
package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * Loads and displays images by URL. The app's implementation is
 * {@link com.velnevio.mydefaultpname.images.loader.ImageLoaderManager}; get it from
 * {@link ImageLoaderFactory#create(int)}.
 */
public interface ImageLoader {

    void displayImage(ImageView imageView, String imageUri);

    void displayImage(ImageView imageView, String imageUri, ImageLoadListener listener);

    void displayImage(ImageView imageView, String imageUri, ImageOptions options);

    void displayImage(ImageView imageView, String imageUri, ImageOptions options, ImageLoadListener listener);

    void displayCachedImage(ImageView imageView, String imageUri);

    void setImageSync(ImageView imageView, String imageUri);

    /**
     * These overloads take no ImageView, so nothing is displayed by the loader itself; a listener
     * is the only way to receive the result.
     */
    void loadImage(String imageUri);

    void loadImage(String imageUri, ImageOptions options);

    void loadImage(String imageUri, ImageLoadListener listener);

    void loadImage(String imageUri, ImageOptions options, ImageLoadListener listener);

    /**
     * Returns the bitmap itself rather than calling back, so the caller waits until the load ends.
     */
    Bitmap loadImageSync(String imageUri);

    void cancelDisplayTask(ImageView imageView);

    void cancelImage(ImageView imageView);

    AbsListView.OnScrollListener getListScrollListener();

    RecyclerView.OnScrollListener getRecyclerScrollListener();

    boolean isCached(String imageUri);

    void stop();

    void resume();
}
