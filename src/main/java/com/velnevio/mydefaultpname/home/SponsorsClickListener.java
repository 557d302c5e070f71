/*
 * Click handler for a HomeActivity footer button that forwards each tap, with its view, to the
 * activity's gotoSponsors.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button of the HomeActivity that opens the sponsor list.
 */
class SponsorsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SponsorsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSponsors(v);
    }
}
