/*
 * When the login progress dialog is cancelled, restores the orientation saved by LoginTask and
 * cancels that task with interruption allowed.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    private final LoginDelegate owner;

    LoginCancelListener(LoginDelegate owner) {this.owner = owner;}

    @Override
    public void onCancel(final DialogInterface dialog) {
        owner.activity.setRequestedOrientation(owner.savedOrientation);
        if (owner.task != null) {
            owner.task.cancel(true);
        }
    }
}
