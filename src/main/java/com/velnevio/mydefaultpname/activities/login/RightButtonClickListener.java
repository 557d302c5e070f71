/*
 * Click handler that opens the create-account intent, built from the given
 * SkipRegistrationScreen's activity and app info.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.DelegatedIntents;

class RightButtonClickListener implements View.OnClickListener {
	final SkipRegistrationScreen screen;
	
	RightButtonClickListener(final SkipRegistrationScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v)
	{
		screen.activity.startActivity(DelegatedIntents.getInstance().createAccountIntent(screen.activity, screen.getAppInfo()));
	}
}
