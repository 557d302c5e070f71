/*
 * Home menu that inflates R.menu.home_v2 and keeps HomeMenu's title, settings handling and action
 * menu.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

public class HomeMenuV2 extends HomeMenu {

	protected HomeMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.home_v2;
	}
}
