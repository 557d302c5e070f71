/*
 * Click handler for a HomeActivity footer button that hands the activity it was built with to
 * Navigator.openNewsSearch on each tap.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Footer button of the HomeActivity that opens the news.
 */
class NewsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    NewsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openNewsSearch(activity);
    }
}
