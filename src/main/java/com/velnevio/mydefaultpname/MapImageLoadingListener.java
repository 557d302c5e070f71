/*
 * Shows the activity's progress bar in place of the map while an image loads. On success, it
 * attaches a PhotoViewAttacher to the view and swaps the map back in. Failure and cancellation do
 * nothing, so in those cases the map stays invisible and the bar stays visible.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import uk.co.senab.photoview.PhotoViewAttacher;

class MapImageLoadingListener implements ImageLoadListener { final MapTraverseActivity activity;

  MapImageLoadingListener(MapTraverseActivity activity) {
    this.activity = activity;
  }

  @Override public void onLoadingStarted(String imageUri, View view) {
    activity.mapView.setVisibility(View.INVISIBLE);
    activity.progressBar.setVisibility(View.VISIBLE);
  }

  @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
  
  }

  @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    // The attacher is kept in the view's tag; the view must be an ImageView or the cast throws.
    view.setTag(new PhotoViewAttacher((ImageView)view));
    activity.mapView.setVisibility(View.VISIBLE);
    activity.progressBar.setVisibility(View.GONE);
  }

  @Override public void onLoadingCancelled(String imageUri, View view) {
  
  }
}
