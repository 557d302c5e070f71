package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Used for settings, need to display the home options though.
 */
public class SettingsMenu extends HomeMenu {

	protected SettingsMenu(Conference conference) {
		super(conference);
	}

	/**
	 * Only the resource changes; settings and base items are still handled by HomeMenu.
	 */
	@Override
	public int getMenuResId() {
		return R.menu.settings;
	}
}
