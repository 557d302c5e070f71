/*
 * Stores the list reference it is given, without copying it. getBooths returns that same list, so
 * later changes by the poster are visible to subscribers.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

import java.util.List;

/**
 * Posted by the exhibitor list with the booths it shows, so the map can draw them.
 */
public class BoothListEvent {
	private List<BoothData> booths = null;

	public BoothListEvent(List<BoothData> booths) {
		this.booths = booths;
	}

	public List<BoothData> getBooths() {
		return booths;
	}
}
