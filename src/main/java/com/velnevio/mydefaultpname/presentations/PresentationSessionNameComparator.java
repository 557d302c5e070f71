/*
 * Orders presentations alphabetically by session name, ignoring case; equal names compare as 0.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

public class PresentationSessionNameComparator implements Comparator<Presentation> {

	public int compare(Presentation a, Presentation b) {
		return a.getSessionName().compareToIgnoreCase(b.getSessionName());
		
	}

}
