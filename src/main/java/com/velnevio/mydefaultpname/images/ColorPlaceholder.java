/*
 * Image-load callback that, once a load completes, puts a colour filter on the target ImageView so
 * the bitmap shows in one flat colour. The other callbacks do nothing.
 */
package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Tints the loaded image in one color.
 */
public class ColorPlaceholder implements ImageLoadListener {

    private final int color;

    public ColorPlaceholder(int color) {
        this.color = color;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // SRC_IN keeps the bitmap's alpha and replaces its colours, so the shape survives. Views
        // that are not ImageViews are left untouched.
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
