/*
 * Click handler for a HomeActivity footer button that forwards each tap, with its view, to the
 * activity's gotoMessages.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button of the HomeActivity that opens the messages.
 */
class MessagesClickListener implements View.OnClickListener {
    final HomeActivity activity;

    MessagesClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoMessages(v);
    }
}
