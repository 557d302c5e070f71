/*
 * Formatter that wraps each AppInfo in an AppInfoListItem carrying the mode fixed at construction.
 */
package com.velnevio.mydefaultpname.apps;

import com.velnevio.mydefaultpname.listable.Formatter;
import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * How the events of a container list are shown: turns each AppInfo into its list row, tagged with
 * the section data of this mode (0 = one plain list).
 */
public class AppSortMode implements Formatter<AppInfo> {

	private final int mode;

	public AppSortMode(int mode) {
		this.mode = mode;
	}

	public ListableItem createItem(AppInfo appInfo) {
		return new AppInfoListItem(appInfo, mode);
	}

	@Override
	public ListableItem create(Object item) {
		return createItem((AppInfo) item);
	}
}
