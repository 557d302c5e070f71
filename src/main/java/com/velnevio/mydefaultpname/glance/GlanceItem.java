/*
 * Value for one hour column. Its labels are formatted on each call with a new formatter in the
 * default locale and zone.
 */
package com.velnevio.mydefaultpname.glance;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One hour column of the glance grid: its start time, labelled with the hour ("9 AM") and grouped
 * under its day ("Monday, March 4"). Two items are equal when they start at the same time.
 */
public class GlanceItem {

	/**
	 * Package-private, so GlanceActivity formats its day keys the same way as getSectionKey.
	 */
	static final String DAY_FORMAT = "EEEE, MMMM d";
	private static final String HOUR_FORMAT = "h a";

	private final long startMillis;

	public GlanceItem(long startMillis) {
		this.startMillis = startMillis;
	}

	public String getLabel() {
		return new SimpleDateFormat(HOUR_FORMAT, Locale.getDefault()).format(new Date(startMillis));
	}

	public String getSectionKey() {
		return new SimpleDateFormat(DAY_FORMAT, Locale.getDefault()).format(new Date(startMillis));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlanceItem && ((GlanceItem) o).startMillis == startMillis;
	}

	@Override
	public int hashCode() {
		// The same mix of the two 32-bit halves as Long.hashCode, so equal start times give equal
		// hashes, as equals requires.
		return (int) (startMillis ^ (startMillis >>> 32));
	}
}
