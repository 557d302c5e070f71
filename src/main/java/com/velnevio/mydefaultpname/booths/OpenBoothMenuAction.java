/*
 * A menu action that posts a ShowMapEvent for the activity's current booth on the default
 * EventBus. Showing the map is left to whichever subscriber handles that event.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.booths.ui.ShowMapEvent;
import com.velnevio.mydefaultpname.menu2.MenuActionItem;

import org.greenrobot.eventbus.EventBus;

class OpenBoothMenuAction implements MenuActionItem {

	final BoothDisplayActivity activity;
	
	OpenBoothMenuAction(BoothDisplayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void execute() {
		EventBus.getDefault().post(new ShowMapEvent(activity.booth));
	}
}
