/*
 * Image-load callbacks for the HomeActivity's sponsor ad. The loader hands back the target view,
 * which is shown on success and removed from layout on failure. Start and cancel leave its
 * visibility as it was.
 */
package com.velnevio.mydefaultpname.home;

import android.graphics.Bitmap;
import android.view.View;

import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Shows the sponsor ad of the HomeActivity once its image has loaded, and hides the ad when the
 * image cannot be loaded.
 */
class SponsorImageLoadingListener implements ImageLoadListener {
    final HomeActivity activity;

    SponsorImageLoadingListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // GONE rather than INVISIBLE, so a failed ad takes up no space in the layout.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
