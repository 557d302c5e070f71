/*
 * Share menu variant that inflates R.menu.share_v2 and keeps ShareMenu's item handling and action
 * menu.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

public class ShareMenuV2 extends ShareMenu {

	protected ShareMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.share_v2;
	}
}
