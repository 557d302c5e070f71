/*
 * Click handler for a HomeActivity footer button that forwards each tap, with its view, to the
 * activity's gotoPhotos.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button of the HomeActivity that opens the photos (social) menu.
 */
class PhotosClickListener implements View.OnClickListener {
    final HomeActivity activity;

    PhotosClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoPhotos(v);
    }
}
