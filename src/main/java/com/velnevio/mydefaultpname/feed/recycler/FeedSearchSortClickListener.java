/*
 * On click, builds a new FeatureNavigationRequest from the search activity and its current channel
 * and executes it; each click creates a fresh request.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;

import com.velnevio.mydefaultpname.permissions.FeatureNavigationRequest;

class FeedSearchSortClickListener implements View.OnClickListener {

    final FeedSearchActivity activity;

    FeedSearchSortClickListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new FeatureNavigationRequest(activity, activity.channel).execute();
    }

}
