/*
 * ExhibitorVisitedAction posts this right after saving the flipped visited flag, so getBooth
 * returns the booth with its new value.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Posted after a booth's visited flag changed on its display screen, carrying that booth.
 */
public class BoothUpdatedEvent {
	private BoothData booth = null;

	public BoothUpdatedEvent(BoothData booth) {
		this.booth = booth;
	}

	public BoothData getBooth() {
		return booth;
	}
}
