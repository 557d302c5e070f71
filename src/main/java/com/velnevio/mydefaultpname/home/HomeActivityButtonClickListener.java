package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.RateAppDialog;

/**
 * Click listener of the HomeActivity that hands the activity's account details,
 * config info and database helper to RateAppDialog.
 */
class HomeActivityButtonClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeActivityButtonClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity's account details, config info and database helper are read at click time,
        // so the dialog gets the values current at that moment.
        RateAppDialog.showRateAppDialog(
                EventScribeApplication.getAccountDetails(),
                activity.getConfigInfo(),
                activity.databaseHelper,
                v.getContext());
    }
}
