/*
 * Restores the delegate's saved screen orientation when the forgot-password progress dialog is
 * cancelled, then cancels any running request task with interruption allowed.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.content.DialogInterface;

class ForgotPasswordCancelListener implements DialogInterface.OnCancelListener {
    private final ForgotPasswordDelegate owner;

    ForgotPasswordCancelListener(ForgotPasswordDelegate owner) {this.owner = owner;}

    @Override
    public void onCancel(final DialogInterface dialog) {
        owner.activity.setRequestedOrientation(owner.savedOrientation);
        if (owner.task != null) {
            owner.task.cancel(true);
        }
    }
}
