/*
 * Adds a select-container item to the container search menu. hideUnavailableItems shows that item
 * only when the container info has text in getContainers, and tapping it opens
 * ContainerSelectActivity. Every other tap goes to ContainerSearchMenu, which handles settings.
 */
package com.velnevio.mydefaultpname.menu;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.ContainerSelectActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerInfo;

/**
 * Menu of the container's event list: the container settings of ContainerSearchMenu, and the
 * selection of another container when the container lists some ("id,name;…").
 */
public class ContainerSelectMenu extends ContainerSearchMenu {

	public ContainerSelectMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.container_select;
	}

	@Override
	public void hideUnavailableItems(Menu menu) {
		// The active-item hiding runs first, then the select item's visibility is set, so this
		// check decides that item even if it matched the active label.
		super.hideUnavailableItems(menu);
		ContainerInfo container = EventScribeApplication.getContainerInfo();
		// findItem expects select_container to exist in the inflated menu. A null container info
		// also hides the item.
		menu.findItem(R.id.select_container).setVisible(container != null && AppUtils.hasText(container.getContainers()));
	}

	@Override
	public boolean handleMenuItem(Context context, MenuItem item) {
		if (item.getItemId() == R.id.select_container) {
			context.startActivity(new Intent(context, ContainerSelectActivity.class));
			return true;
		}
		// super is ContainerSearchMenu, which handles settings and returns false for anything
		// else.
		return super.handleMenuItem(context, item);
	}
}
