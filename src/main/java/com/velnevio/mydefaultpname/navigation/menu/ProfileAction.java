package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;
import android.content.Context;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens poster search option 9. The Context cast fixes which overload is chosen.
 */
class ProfileAction implements ActivityCallback {

	ProfileAction(PosterMenu parent) {}

	@Override
	public void run(Activity activity) {
		Navigator.openPosterSearchOption((Context) activity, 9);
	}
}
