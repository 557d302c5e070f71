/*
 * Footer click handler that ignores the clicked view and asks Navigator to open the glance screen
 * from the held home activity.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Footer button of the HomeActivity that opens the at-a-glance screen.
 */
class AtAGlanceClickListener implements View.OnClickListener {
    final HomeActivity activity;

    AtAGlanceClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openGlance(activity);
    }
}
