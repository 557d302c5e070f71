/*
 * Adapts one AppInfo to ListableItem, reading cover, date and name from it on each call; every
 * item is clickable and visible.
 */
package com.velnevio.mydefaultpname.apps;

import com.velnevio.mydefaultpname.listable.ListableItem;

public class AppInfoListItem extends ListableItem {

	private AppInfo appInfo = null;
	
	public AppInfoListItem(AppInfo appInfo, int itemSectionData) {
		super(itemSectionData);
		this.appInfo = appInfo;
	}

	@Override
	public String getImageUrl() {
		return appInfo.getEventAlbumCover();
	}

	@Override
	public String getDate() {
		return appInfo.getEventDate();
	}

	@Override
	public String getTitle() {
		// Wraps the name in bold HTML tags; a null name appends the text null.
		return new StringBuilder("<b>").append(appInfo.getEventName()).append("</b>").toString();
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

}
