/*
 * Sends the user to password recovery. A forgot-password URL that AppUtils.hasText accepts is
 * opened with Navigator.openWebLink; otherwise DelegatedActivity starts with 4 as its
 * activityDelegateExtraId extra.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;

class LoginForgotPasswordListener implements View.OnClickListener {
    private final LoginDelegate owner;

    LoginForgotPasswordListener(LoginDelegate owner) {this.owner = owner;}

    @Override
    public void onClick(final View v) {
        if (AppUtils.hasText(owner.getAppInfo().getForgotPasswordUrl())) {
            Navigator.openWebLink(owner.activity, owner.getAppInfo().getForgotPasswordUrl());
        } else {
            Intent intent = new Intent(owner.activity, DelegatedActivity.class);
            intent.putExtra("activityDelegateExtraId", 4);
            owner.activity.startActivity(intent);
        }
    }
}
