/*
 * Holds one category name, set in the constructor and read through getCategory; nothing changes it
 * afterwards.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * Posted when a category is picked in the exhibitor list.
 */
public class CategorySelectedEvent {
	private String category = null;

	public CategorySelectedEvent(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}
}
