/*
 * Presentation menu action that skips Navigator: it starts ThumbnailSearchActivity itself with an
 * explicit Intent built from the given activity and no extras.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.ThumbnailSearchActivity;
import com.velnevio.mydefaultpname.navigation.ActivityCallback;

class ThumbnailSearchAction implements ActivityCallback {
	
	ThumbnailSearchAction(PresentationMenu parent) {}
	
	@Override
	public void run(Activity activity) {
		activity.startActivity(new android.content.Intent(activity, ThumbnailSearchActivity.class));
		
	}
	
}
