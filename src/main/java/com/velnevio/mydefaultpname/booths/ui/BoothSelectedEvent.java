/*
 * Holds a single boothID string, set in the constructor and read through getBoothId; nothing
 * changes it afterwards.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * Posted when a booth is picked in the exhibitor list, carrying its boothID.
 */
public class BoothSelectedEvent {
	private String boothId = null;

	public BoothSelectedEvent(String boothId) {
		this.boothId = boothId;
	}

	public String getBoothId() {
		return boothId;
	}
}
