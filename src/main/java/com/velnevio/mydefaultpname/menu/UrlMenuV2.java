/*
 * Menu bound to one page address. share sends the address as plain text through a chooser, browser
 * passes it to Navigator.openWebLink, and every other item falls through to BaseMenu's home and
 * search handling.
 */
package com.velnevio.mydefaultpname.menu;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Menu of the in-app browser: share the page address or open it in the device browser.
 */
public class UrlMenuV2 extends BaseMenu {

	protected final String url;

	public UrlMenuV2(Conference conference, String url) {
		super(conference);
		this.url = url;
	}

	@Override
	public int getMenuResId() {
		return R.menu.url_menu_v2;
	}

	@Override
	public boolean hasActionMenu() {
		return true;
	}

	@Override
	public boolean handleMenuItem(Context context, MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.share) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, url);
			// createChooser makes the system show the app picker on every share, titled with the
			// tapped item's title.
			context.startActivity(Intent.createChooser(send, item.getTitle()));
			return true;
		} else if (id == R.id.browser) {
			Navigator.openWebLink(context, url);
			return true;
		}
		return super.handleMenuItem(context, item);
	}
}
