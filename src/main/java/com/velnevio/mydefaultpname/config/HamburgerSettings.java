/*
 * Side menu flags as Gson reads them. Both default to true, so the menu stays complete unless the
 * JSON sets showYourEvent or showEventGuide to false.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Side menu settings of the event JSON ("hamburgerSettings").
 */
public class HamburgerSettings implements Serializable {

	@SerializedName("showYourEvent")
	private boolean showYourEvent = true;
	@SerializedName("showEventGuide")
	private boolean showEventGuide = true;

	/** Whether the full "your event" part of the menu is shown. */
	public boolean showYourEvent() {
		return showYourEvent;
	}

	/** Whether the event guide entries are shown. */
	public boolean showEventGuide() {
		return showEventGuide;
	}
}
