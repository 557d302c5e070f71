/*
 * News traversal menu that inflates R.menu.news_traversal_menu_v2 and leaves its parent's item
 * handling unchanged.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

public class NewsTraversalMenuV2 extends NewsTraversalMenu {

	protected NewsTraversalMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.news_traversal_menu_v2;
	}
}
