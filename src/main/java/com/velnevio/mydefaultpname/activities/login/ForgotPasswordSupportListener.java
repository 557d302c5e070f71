/*
 * Opens the support web page on click, putting the owning delegate's event ID into the EventID
 * query parameter and passing the result to Navigator.openWebLink.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

class ForgotPasswordSupportListener implements View.OnClickListener {
    private final ForgotPasswordDelegate owner;

    ForgotPasswordSupportListener(ForgotPasswordDelegate forgotPasswordDelegate) {
        this.owner = forgotPasswordDelegate;
    }

    @Override
    public void onClick(final View v) {
        Navigator.openWebLink(owner.activity,
                String.format("https://www.support-desk.example/support/index.asp?EventID=%s", owner.getAppInfo().getEventID()));
    }
}
