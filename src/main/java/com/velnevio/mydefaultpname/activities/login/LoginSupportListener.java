/*
 * Opens the support web page through Navigator.openWebUrl on click, putting the delegate's event
 * ID into the EventID query parameter.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

class LoginSupportListener implements View.OnClickListener {
    private final LoginDelegate owner;

    LoginSupportListener(LoginDelegate loginDelegate) { owner = loginDelegate;}

    @Override
    public void onClick(final View v) {
        Navigator.openWebUrl(owner.activity, String.format("https://www.support-desk.example/support/index.asp?EventID=%s", owner.getAppInfo().getEventID()));
    }
}
