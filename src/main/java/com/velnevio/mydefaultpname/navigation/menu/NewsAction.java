package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;
import android.content.Context;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens poster search option 4. The Context cast fixes which overload is chosen.
 */
class NewsAction implements ActivityCallback {

	NewsAction(PosterMenu parent) {}

	@Override
	public void run(Activity activity) {
		Navigator.openPosterSearchOption((Context) activity, 4);
	}
}
