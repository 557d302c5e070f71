/*
 * Standard menu variant that inflates R.menu.standard_menu_v2 and inherits everything else from
 * StandardMenu.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

public class StandardMenuV2 extends StandardMenu {

	protected StandardMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.standard_menu_v2;
	}
}
