package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Click listener that starts the download of all posters in the HomeActivity.
 */

class DownloadAllPostersClickListener implements View.OnClickListener {

    final HomeActivity activity;

    DownloadAllPostersClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view on to the activity, which performs the download of all posters.
        activity.downloadAllPosters(v);
    }
}
