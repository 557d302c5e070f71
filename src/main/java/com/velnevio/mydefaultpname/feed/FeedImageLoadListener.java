/*
 * Updates the feed image screen as the image loader reports progress. The image stays hidden
 * behind the progress bar while loading. Once loaded, it gets a PhotoViewAttacher allowing zoom up
 * to 20x, kept in the view's tag, and is shown. A failure whose type is out-of-memory restarts the
 * same display using the activity's progress listener and photo options.
 */
package com.velnevio.mydefaultpname.feed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import uk.co.senab.photoview.PhotoViewAttacher;

class FeedImageLoadListener implements ImageLoadListener {
    final FeedImageActivity activity;

    FeedImageLoadListener(FeedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
        // The null check on the type runs before the comparison. Any other failure type leaves the
        // progress bar showing and the image hidden, as onLoadingStarted set them.
        if (failReason.getType() != null && failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
            activity.displayImage((ImageView) view, imageUri, activity.progressListener, activity.photoOptions);
        }
    }
}
