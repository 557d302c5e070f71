/*
 * Menu button for the schedule, with icon and title taken from resources. The click listener reads
 * the event config only when tapped, so it uses whatever config is current, then calls
 * Navigator.openSessionBrowse with an empty bundle and three flags.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

/**
 * Menu button that opens the schedule browsed by day, in the form the event's presentation
 * settings ask for (sessions, tabbed days, super sessions).
 */
public class ScheduleMenuItem extends BaseMenuButton {

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconschedule;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.schedule);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires conference.getConfig() and its event JSON to be non-null at the moment
				// of the tap.
				ConfigInfo config = conference.getConfig();
				PresentationSettings settings = config.getEventJson().getPresentationSettings();
				// The three flags are passed in this order: show sessions, tabbed browse by day,
				// super sessions.
				Navigator.openSessionBrowse(v.getContext(), new Bundle(), config.showSessions(),
						settings.isTabbedBrowseByDayEnabled(), settings.isSuperSessionsEnabled());
			}
		};
	}
}
