package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

public class PresentationSessionNumberComparator implements Comparator<Presentation> {

	public int compare(Presentation a, Presentation b) {
		boolean useOriginalSort = true;
		// Compares session numbers as text, ignoring case. It falls back to session name when
		// either number is null or when both numbers are equal.
		if (b.getPresentationData().getSessionNumber() != null && a.getPresentationData().getSessionNumber() != null) {
			useOriginalSort = false;
		}
		

		if (useOriginalSort) {
			// If either doesn't have a session number, sort normally (name)
			return a.getSessionName().compareToIgnoreCase(
					b.getSessionName());
		} else {
			if (a.getPresentationData().getSessionNumber().equals(b.getPresentationData().getSessionNumber())) {
				// If they're equal, do the normal comparison (name)
				return a.getSessionName().compareToIgnoreCase(
						b.getSessionName());
			} else {
				// Judge based on session number
				return a.getPresentationData().getSessionNumber().compareToIgnoreCase(b.getPresentationData().getSessionNumber());
			}
		}
	}

}
