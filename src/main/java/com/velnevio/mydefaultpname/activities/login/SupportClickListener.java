/*
 * Opens the event support web page when clicked.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

class SupportClickListener implements View.OnClickListener {
    final CreateAccountActivity owner;

    SupportClickListener(CreateAccountActivity createAccountActivity) {
        this.owner = createAccountActivity;
    }

    public void onClick(View v) {
    	BaseLoginActivity target = this.owner;
        // The owner's host activity opens the link, and the owner's AppInfo event ID fills the %s
        // query value.
        Navigator.openWebLink(target.activity, String.format("https://www.eventsupport.example/support/index.asp?EventID=%s", new Object[]{target.getAppInfo().getEventID()}));
    }
}
