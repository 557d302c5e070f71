/*
 * ExhibitorMenuAction posts this with the fragment's current booth. The booth is set once and read
 * through getBooth.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Asks the expo screen to show the map and highlight this booth.
 */
public class ShowMapEvent {
	private BoothData booth = null;

	public ShowMapEvent(BoothData booth) {
		this.booth = booth;
	}

	public BoothData getBooth() {
		return booth;
	}
}
