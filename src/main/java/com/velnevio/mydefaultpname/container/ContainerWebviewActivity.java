/*
 * Web view screen for containers that installs a container menu built from the conference and page
 * URL.
 */
package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.menu.ContainerWebviewMenu;

public class ContainerWebviewActivity extends WebviewActivity {

	@Override
	protected void setUpViews() {
		menuHandler = new ContainerWebviewMenu(getConference(), webviewUrl);
	}

}
