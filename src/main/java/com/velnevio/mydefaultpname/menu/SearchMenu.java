package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Used for search, need to display the home options though.
 */
public class SearchMenu extends HomeMenu {

	protected SearchMenu(Conference conference) {
		super(conference);
	}

	/**
	 * Only the resource changes; settings and base items are still handled by HomeMenu.
	 */
	@Override
	public int getMenuResId() {
		return R.menu.search;
	}
}
