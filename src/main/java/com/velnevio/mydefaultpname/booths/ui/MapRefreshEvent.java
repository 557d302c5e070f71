/*
 * Carries the category name that CategoryListAdapter's map icon posts; it is set once in the
 * constructor.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the map to select a category's booths.
 */
public class MapRefreshEvent {
	private String category = null;

	public MapRefreshEvent(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}
}
