package com.velnevio.mydefaultpname.home;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.reporting.ReportingData;

/**
 * <p/>
 * This class represents the click listener for the ad shown on the HomeActivity.
 * A "link" action is reported and then opened as an external or internal link.
 */

class HomeAdClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final String[] actionParts;

    HomeAdClickListener(HomeActivity activity, String[] actionParts) {
        this.activity = activity;
        this.actionParts = actionParts;
    }

    @Override
    public void onClick(View v) {

        // Only "link" actions with at least four parts act. Part 1 chooses external or internal
        // opening and part 3 holds the URL.
        if (actionParts[0].equals("link") && actionParts.length >= 4) {
            Context c = activity.getApplicationContext();
            String eventScribeID = activity.getConference().getEventId();

            ReportingData rdata = new ReportingData();
            rdata.setAppEventID(eventScribeID);
            rdata.setDataId("n/a");
            rdata.setDataType("MainScreenAdClicks");
            // The click is reported before the link is opened, with "n/a" as data id.
            Navigator.startReportingSave(c, rdata);

            // Any value other than "external" opens through openWebUrl.
            if (actionParts[1].equals("external")) {
                Navigator.openWebLink(activity, actionParts[3].trim());
            } else {
                Navigator.openWebUrl(activity, actionParts[3].trim());
            }
        }
    }
}
