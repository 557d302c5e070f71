/*
 * ExhibitorMenuCallback posts this after saving the flipped bookmark, so getBooth returns the
 * booth with its new value.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Posted after a booth's bookmark changed on its display screen, carrying that booth.
 */
public class BoothBookmarkEvent {
	private BoothData booth = null;

	public BoothBookmarkEvent(BoothData booth) {
		this.booth = booth;
	}

	public BoothData getBooth() {
		return booth;
	}
}
