/*
 * Keeps HomeMenu's behaviour, including the settings handling, but inflates R.menu.moreinfo
 * instead.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

public class MoreInfoMenu extends HomeMenu {

	protected MoreInfoMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.moreinfo;
	}
}
