/*
 * Presentation menu action that opens session browsing, configured from the parent menu's config
 * and the given presentation settings.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;
import android.os.Bundle;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

class PresentationListAction implements ActivityCallback {
	
	final PresentationMenu parent;
	final PresentationSettings settings;
	
	PresentationListAction(PresentationMenu parent, PresentationSettings settings) {
		this.parent = parent;
		this.settings = settings;
	}
	
	@Override
	public void run(Activity activity) {
		// All three flags are read when the item is tapped, not when it is built, so later changes
		// to the parent's config or the settings take effect; each run also starts from a fresh
		// empty Bundle.
		Navigator.openSessionBrowse(activity,
				new Bundle(),
				parent.config.showSessions(),
				settings.isTabbedBrowseByDayEnabled(),
				settings.isSuperSessionsEnabled());
	}
	
}
