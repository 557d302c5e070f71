/*
 * Click handler for a HomeActivity footer button: it keeps the activity it was built with and
 * passes it to Navigator.openTaskSearch on each tap.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Footer button of the HomeActivity that opens the task list.
 */
class TasksClickListener implements View.OnClickListener {
    final HomeActivity activity;

    TasksClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openTaskSearch(activity);
    }
}
