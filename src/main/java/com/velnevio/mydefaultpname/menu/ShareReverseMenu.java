/*
 * Share menu variant that inflates R.menu.share_reverse; everything else comes from ShareMenu.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

public class ShareReverseMenu extends ShareMenu {

	protected ShareReverseMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.share_reverse;
	}
}
