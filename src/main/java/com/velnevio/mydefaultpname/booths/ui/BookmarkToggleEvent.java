/*
 * Carries the booth given to the constructor. There is no setter, so subscribers read the booth as
 * it was posted.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Posted after a booth's bookmark is toggled in the list, carrying that booth.
 */
public class BookmarkToggleEvent {
	private BoothData booth = null;

	public BookmarkToggleEvent(BoothData booth) {
		this.booth = booth;
	}

	public BoothData getBooth() {
		return booth;
	}
}
