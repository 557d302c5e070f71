/*
 * Click handler for a HomeActivity footer button that forwards each tap, with its view, to the
 * activity's gotoTwitter.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button of the HomeActivity that opens the event's Twitter page.
 */
class TwitterClickListener implements View.OnClickListener {
    final HomeActivity activity;

    TwitterClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoTwitter(v);
    }
}
