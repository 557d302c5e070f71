/*
 * Updates the full-screen feed image as the image loader reports progress. While loading, the
 * image is hidden and the progress bar shown. On completion, a PhotoViewAttacher is attached to
 * the view, allowing pinch zoom up to 20x, and is kept in the view's tag; the image then replaces
 * the progress bar. Cancelled and failed loads change nothing on screen.
 */
package com.velnevio.mydefaultpname.feed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import uk.co.senab.photoview.PhotoViewAttacher;

class FeedImageListener implements ImageLoadListener {
    final FeedImageActivity activity;

    FeedImageListener(FeedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The loaded view must be an ImageView, or this cast throws.
        PhotoViewAttacher attacher = new PhotoViewAttacher((ImageView) view);
        attacher.setMaximumScale(20.0f);
        view.setTag(attacher);
        activity.image.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.image.setVisibility(View.INVISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }
}
