/*
 * Click handler for a HomeActivity footer button: it keeps the activity it was built with and
 * passes it to Navigator.openLeaderboard on each tap.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Footer button of the HomeActivity that opens the task leaderboard.
 */
class TaskLeadersClickListener implements View.OnClickListener {
    final HomeActivity activity;

    TaskLeadersClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openLeaderboard(activity);
    }
}
