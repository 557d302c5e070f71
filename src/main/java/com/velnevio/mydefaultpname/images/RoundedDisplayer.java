/*
 * Image-load listener that, once a bitmap arrives for an ImageView, shows it as a circular
 * drawable painted in one fixed color; the start, failure and cancel callbacks leave the view
 * untouched.
 */
package com.velnevio.mydefaultpname.images;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Shows the loaded image cut to a circle and tinted in one color.
 */
public class RoundedDisplayer implements ImageLoadListener {

    private final int color;

    public RoundedDisplayer(int color) {
        this.color = color;
    }

    /**
     * Wraps the bitmap in a RoundedBitmapDrawable built with the view's Resources and crops it to
     * a circle inside the drawable's bounds.
     */
    static Drawable createCircle(Resources resources, Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCircular(true);
        return drawable;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Views that are not ImageViews and null bitmaps are ignored. SRC_IN keeps each pixel's
        // alpha but replaces its color, so the circle shows as a flat silhouette in color. The
        // filter stays on the view for later images.
        if (view instanceof ImageView && loadedImage != null) {
            ImageView imageView = (ImageView) view;
            imageView.setImageDrawable(createCircle(view.getResources(), loadedImage));
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
