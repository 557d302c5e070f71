/*
 * Keeps UrlMenuV2's share and open-in-browser handling of the given address but inflates the
 * container_webview resource.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Browser menu of the container app; same handling as UrlMenuV2 without the event items.
 */
public class ContainerWebviewMenu extends UrlMenuV2 {

	public ContainerWebviewMenu(Conference conference, String url) {
		super(conference, url);
	}

	@Override
	public int getMenuResId() {
		return R.menu.container_webview;
	}
}
