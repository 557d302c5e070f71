/*
 * Generic image-load callback: a finished load makes the view visible. A failure caused by running
 * out of memory empties the memory cache and asks for garbage collection.
 */
package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Shows the view once its image has loaded and frees memory when a load runs out of it.
 */
public class ImageLoadingListenerImpl implements ImageLoadListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only OUT_OF_MEMORY failures act here; other failures leave the view and the caches as
        // they are.
        if (failReason != null && failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
            ImageCache.handleOutOfMemory();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Loads started without a view report null here, so the check keeps them from throwing.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
