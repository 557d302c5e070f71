/*
 * Click handler for a HomeActivity footer button that forwards each tap, with its view, to the
 * activity's gotoSettings.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button of the HomeActivity that opens the settings.
 */
class SettingsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SettingsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSettings(v);
    }
}
