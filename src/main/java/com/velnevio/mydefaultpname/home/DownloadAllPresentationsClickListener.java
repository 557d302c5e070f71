package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Click listener that starts the download of all presentations in the HomeActivity.
 */
class DownloadAllPresentationsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    DownloadAllPresentationsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view on to the activity, which performs the download of all
        // presentations.
        activity.downloadAllPresentations(v);
    }
}
