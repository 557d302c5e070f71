/*
 * Click handler for a HomeActivity footer button that forwards each tap, with its view, to the
 * activity's gotoSocial.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button of the HomeActivity that opens the social menu.
 */
class SocialClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SocialClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSocial(v);
    }
}
