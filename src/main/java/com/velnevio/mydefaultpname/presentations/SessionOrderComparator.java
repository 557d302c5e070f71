package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

public class SessionOrderComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		PresentationData app1 = (PresentationData) lhs;
		PresentationData app2 = (PresentationData) rhs;
		
		// If we have a Super Session order, we sort on that first
		Float superSession1 = superSessionKey(app1);
		Float superSession2 = superSessionKey(app2);
		if (superSession1 != null && superSession2 != null) {
			// Numeric compare puts "2" before "10", which a string compare would reverse.
			int order = Float.compare(superSession1, superSession2);
			// Equal orders (including "1" and "1.0") fall back to the times.
			return order != 0 ? order : compareTime(app1, app2);
		}
		if (superSession1 != null || superSession2 != null) {
			// Presentations with a numeric super session order come first
			return superSession1 != null ? -1 : +1;
		}
		
		return compareTime(app1, app2);
	}

	private static Float superSessionKey(PresentationData app) {
		if (app.getSuperSessionLabel() == null || app.getSuperSessionOrder() == null) {
			return null;
		}
		try {
			return Float.parseFloat(app.getSuperSessionOrder());
		} catch (NumberFormatException e) {
			// not a numeric super session order, sorted by the times
			return null;
		}
	}

	/**
	 * Tie-breaks in order: presentation start, session start, session end, then sorting title.
	 */
	private int compareTime(PresentationData app1, PresentationData app2) {
		if (!app1.getStartUNIX().equals(app2.getStartUNIX())) {
			return app1.getStartUNIX().compareToIgnoreCase(app2.getStartUNIX());
		}
		int tStart = app1.getSessionStartUnix().equals(app2.getSessionStartUnix()) ? 0 : app1.getSessionStartUnix().compareTo(app2.getSessionStartUnix());
		
		if (tStart == 0) {
			tStart = app1.getSessionEndUnix().equals(app2.getSessionEndUnix()) ? 0 : app1.getSessionEndUnix().compareTo(app2.getSessionEndUnix());			
		}
		
		if (tStart == 0) {
			tStart = app1.getTitleSorting().compareTo(app2.getTitleSorting());
		}
		
		return tStart;
	}
		
}
