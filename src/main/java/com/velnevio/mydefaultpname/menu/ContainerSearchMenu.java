/*
 * Uses the container_search menu resource and handles only the settings item, which opens the
 * container settings screen.
 */
package com.velnevio.mydefaultpname.menu;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

/**
 * Menu of the container (multi-event) screens: only the container settings.
 */
public class ContainerSearchMenu extends BaseMenu {

	public ContainerSearchMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.container_search;
	}

	@Override
	public boolean hasActionMenu() {
		return true;
	}

	@Override
	public boolean handleMenuItem(Context context, MenuItem item) {
		if (item.getItemId() == R.id.settings) {
			// option 1 is the container's settings screen
			Navigator.openSettings(context, SettingsActivity.CONTAINER_SETTINGS);
			return true;
		}
		// Returns false for every other item without calling BaseMenu, so home and search taps are
		// not handled by this menu.
		return false;
	}
}
