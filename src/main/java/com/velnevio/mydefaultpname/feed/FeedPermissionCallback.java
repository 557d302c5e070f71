/*
 * Handles the outcome of the feed image screen's permission request. When granted, it saves the
 * activity's shareable image to the gallery through ImageSaver. When denied, it shows the
 * activity's required-permission message. getRequestCode identifies which request this callback
 * answers.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.bitly.ImageSaver;
import com.velnevio.mydefaultpname.permissions.PermissionCallback;

class FeedPermissionCallback implements PermissionCallback {
    final FeedImageActivity activity;

    FeedPermissionCallback(FeedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getRequestCode() {
        return 3;
    }

    @Override
    public void onPermissionGranted() {
        new ImageSaver(activity, activity.feedShareable).saveToGallery();
    }

    @Override
    public void onPermissionDenied() {
        activity.showMessage(activity.getString(R.string.storage_required_permission_basic));
    }
}
