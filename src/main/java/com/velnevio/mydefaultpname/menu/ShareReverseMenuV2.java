/*
 * Extends ShareMenu directly and changes only the resource, inflating R.menu.share_reverse_v2.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

public class ShareReverseMenuV2 extends ShareMenu {

	protected ShareReverseMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.share_reverse_v2;
	}
}
