/*
 * Closes the new-feed screen when a dialog button is clicked: it dismisses the dialog, hides the
 * soft keyboard and finishes the activity, whichever button was pressed.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.DialogInterface;

class FeedExitDialogListener implements DialogInterface.OnClickListener {
    final FeedNewFeedActivity activity;

    FeedExitDialogListener(FeedNewFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.hideKeyboard();
        activity.finish();
    }
}
