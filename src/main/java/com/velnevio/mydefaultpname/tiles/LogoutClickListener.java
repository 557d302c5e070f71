/*
 * Positive-button handler for the unlink confirmation dialog: on click it starts
 * LogoutPopupActivity for the current event ID, which it reads from the owning handler's account
 * details at click time.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.DialogInterface;

import com.velnevio.mydefaultpname.account.LogoutPopupActivity;

class LogoutClickListener implements DialogInterface.OnClickListener{

    final WidgetClickHandler owner;
    final Context context;

    LogoutClickListener(WidgetClickHandler owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(LogoutPopupActivity.createIntent(context, owner.accountDetails.getAppEventID()));
    }
}
