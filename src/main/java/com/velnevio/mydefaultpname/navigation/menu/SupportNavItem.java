/*
 * A drawer entry that opens a support web page, with the event id given to the constructor placed
 * in the URL's query.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class SupportNavItem extends NavigationItem {

	private final String eventId;

	/**
	 * The callback reads eventId at tap time, not when it is built. So it sees the constructor's
	 * assignment even though this initializer runs before it.
	 */
	private ActivityCallback action = new ActivityCallback() {
		@Override
		public void run(final Activity activity) {
			Navigator.openWebUrl(activity, String.format("https://www.eventvendor.example/support/index.asp?EventID=%s", eventId));
		}
	};
	

	public SupportNavItem(String title, final String eventId) {
		super(title);
		this.eventId = eventId;
		setAction(action);
	}
}
