/*
 * Posted from ExhibitorMapJsInterface.showBooth on a WebView thread, carrying the id string the
 * page passed.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * Posted when a booth is tapped on the exhibitor map, carrying its boothID.
 */
public class ShowBoothEvent {
	private String boothId = null;

	public ShowBoothEvent(String boothId) {
		this.boothId = boothId;
	}

	public String getBoothId() {
		return boothId;
	}
}
