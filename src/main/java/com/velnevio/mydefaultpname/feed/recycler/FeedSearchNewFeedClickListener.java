/*
 * On click, starts the new-feed screen for the search activity's current channel, passing null and
 * false as the remaining intent arguments.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;

class FeedSearchNewFeedClickListener implements View.OnClickListener {

    final FeedSearchActivity activity;

    FeedSearchNewFeedClickListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(FeedNewFeedActivity.createIntent(
            this.activity, this.activity.channel, null, false));
    }

}
