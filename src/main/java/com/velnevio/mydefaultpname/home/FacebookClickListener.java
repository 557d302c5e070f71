/*
 * Forwards the click, with the clicked view, to HomeActivity.gotoFacebook, which does the actual
 * navigation.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button of the HomeActivity that opens the event's Facebook page.
 */
class FacebookClickListener implements View.OnClickListener {
    final HomeActivity activity;

    FacebookClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoFacebook(v);
    }
}
