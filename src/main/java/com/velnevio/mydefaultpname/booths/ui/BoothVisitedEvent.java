/*
 * Carries a booth whose visited flag changed from the list adapter to the map fragment.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

public class BoothVisitedEvent {
	private BoothData booth = null;

	public BoothVisitedEvent(BoothData inBooth) {
		this.booth = inBooth;
	}
	
	public BoothData getBooth() {
		return booth;
	}
}
