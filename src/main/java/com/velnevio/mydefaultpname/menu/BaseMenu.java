/*
 * Gives every screen's action bar menu its starting state and default behaviour: a title, the
 * label of the current screen's item, and the default menu resource. getMenuResId names the
 * resource to inflate, hideUnavailableItems trims the inflated menu, and handleMenuItem answers
 * taps. Subclasses override these methods and fall back to this class for home and search.
 */
package com.velnevio.mydefaultpname.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * The action bar behaviour of a screen: its title, which menu resource is inflated and what the
 * shared items (home, search) do. Subclasses pick the resource and add their own items.
 */
public class BaseMenu {

	protected Conference conference;
	/**
	 * Both fields start as "", and the setters turn null into "", so neither field is ever null.
	 */
	private String title = "";
	private String activeItem = "";

	public BaseMenu(Conference conference) {
		this.conference = conference;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title == null ? "" : title;
	}

	/**
	 * Marks the entry of the current screen, which is then left out of the menu.
	 */
	public void setActiveItem(String activeItem) {
		this.activeItem = activeItem == null ? "" : activeItem;
	}

	public boolean hasActionMenu() {
		return true;
	}

	public int getMenuResId() {
		return R.menu.default_menu;
	}

	/**
	 * Hides the entry of the current screen (see setActiveItem).
	 */
	public void hideUnavailableItems(Menu menu) {
		// Without this return, an empty label would match and hide every item whose title is
		// empty.
		if (activeItem.length() == 0) {
			return;
		}
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Matches the visible title ignoring case, and only among top-level items; an active
			// label "Search" hides an item titled "search".
			if (item.getTitle() != null && activeItem.equalsIgnoreCase(item.getTitle().toString())) {
				item.setVisible(false);
			}
		}
	}

	/**
	 * Handles the items every menu shares.
	 *
	 * @return true if the item was handled
	 */
	public boolean handleMenuItem(Context context, MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.home) {
			Navigator.openHome(context);
			return true;
		} else if (id == R.id.search) {
			Navigator.openUniversalSearch(context);
			return true;
		}
		// false tells the caller that this menu did not handle the tap.
		return false;
	}
}
