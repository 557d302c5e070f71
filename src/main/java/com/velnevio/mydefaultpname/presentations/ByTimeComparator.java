/*
 * Sorts presentations chronologically by parsing each start time to a long; the session name
 * breaks ties.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

/**
 * Orders presentations by start time (Unix seconds, compared as numbers), then by session name
 * ignoring case. Missing or non-numeric start times sort last.
 */
public class ByTimeComparator implements Comparator<Presentation> {

	@Override
	public int compare(Presentation a, Presentation b) {
		long ta = parse(a.getStartUNIX());
		long tb = parse(b.getStartUNIX());
		if (ta != tb) {
			return ta < tb ? -1 : 1;
		}
		String sa = a.getSessionName() == null ? "" : a.getSessionName();
		String sb = b.getSessionName() == null ? "" : b.getSessionName();
		return sa.compareToIgnoreCase(sb);
	}

	private static long parse(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			// A null value fails at trim and lands here too, so missing and unparsable times tie
			// at Long.MAX_VALUE and then order by session.
			return Long.MAX_VALUE;
		}
	}
}
