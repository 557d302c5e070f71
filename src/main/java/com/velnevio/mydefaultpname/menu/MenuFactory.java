/*
 * Maps a numeric menu type to a BaseMenu subclass bound to the conference, so a screen only passes
 * a number; MyScheduleSearchActivity passes 16.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Creates the action bar menu of a screen from its menu type.
 */
public class MenuFactory {

	/**
	 * The private constructor leaves the static createMenu as the only entry point.
	 */
	private MenuFactory() {
	}

	/**
	 * @param type 0 default, 4 share with send-info, 7 home, 9 news traversal, 14 share,
	 *             15 share (details), 16 standard, 18 map traversal, 23 search, 24 settings,
	 *             25 more info; any other type gets the null menu
	 */
	public static BaseMenu createMenu(int type, Conference conference) {
		switch (type) {
		case 0:
			return new DefaultMenu(conference);
		case 4:
			return new ShareReverseMenu(conference);
		case 7:
			return new HomeMenu(conference);
		case 9:
			return new NewsTraversalMenu(conference);
		case 14:
			return new ShareMenu(conference);
		case 15:
			return new ShareMenuV2(conference);
		case 16:
			return new StandardMenu(conference);
		case 18:
			return new NewsTraversalMenuV2(conference);
		case 23:
			return new SearchMenu(conference);
		case 24:
			return new SettingsMenu(conference);
		case 25:
			return new MoreInfoMenu(conference);
		// Unknown types get a NullMenu rather than null, so callers never need to check the result
		// for null.
		default:
			return new NullMenu(conference);
		}
	}
}
