/*
 * Orders presentations by start time, compared as strings ignoring case, and falls back to the
 * case-insensitive session name when start times are equal.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

public class PresentationStartComparator implements Comparator<Presentation> {

	public int compare(Presentation a, Presentation b) {
		if (a.getStartUNIX().equals(b.getStartUNIX())) {
			return a.getSessionName().compareToIgnoreCase(
					b.getSessionName());
		} else {
			return a.getStartUNIX().compareToIgnoreCase(
					b.getStartUNIX());
		}
	}

}
