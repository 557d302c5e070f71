/*
 * Handles agreement to share on the new-feed screen. It sets the account's share flag to "1",
 * refreshes the activity's sharing state, and saves the account, in that order so the stored copy
 * carries the new flag. It then opens the camera if the activity was waiting to. Otherwise, if the
 * new-comment field takes focus, it changes the window's soft input mode.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.DialogInterface;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;

class FeedShareDialogListener implements DialogInterface.OnClickListener {
    final FeedNewFeedActivity activity;

    FeedShareDialogListener(FeedNewFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventScribeApplication.getAccountDetails().setAccountShareFlag("1");
        FeedNewFeedActivity.updateAccountSharing(activity);
        AccountDao adao = new AccountDao(activity.getApplicationContext());
        adao.save(EventScribeApplication.getAccountDetails());
        if (activity.shouldLaunchCamera) {
            activity.launchCamera();
        } else if (activity.newComment.requestFocus()) {
            activity.getWindow().setSoftInputMode(5);
        }
    }
}
