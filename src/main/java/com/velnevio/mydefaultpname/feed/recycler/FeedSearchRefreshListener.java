/*
 * On swipe-to-refresh, starts FeedDownloadService for the activity's conference event id, channel
 * and selected filter, all read at the moment of the refresh.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.support.v4.widget.SwipeRefreshLayout;

import com.velnevio.mydefaultpname.feed.FeedDownloadService;

class FeedSearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FeedSearchActivity activity;

    FeedSearchRefreshListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Builds the intent with the application context rather than the activity itself.
        activity.startService(FeedDownloadService.createIntent(activity.getApplicationContext(),
            activity.getConference().getEventId(), activity.channel, activity.selectedFilter));
    }

}
