package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

public class SessionOrderComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		PresentationData app1 = (PresentationData) lhs;
		PresentationData app2 = (PresentationData) rhs;
		
		// If we have a Super Session order, we sort on that first
		if (app1.getSuperSessionLabel() != null && app2.getSuperSessionLabel() != null &&
				!app1.getSuperSessionOrder().equals(app2.getSuperSessionOrder())) {
			
			float superSession1;
			float superSession2;
			try {
				superSession1 = Float.parseFloat(app1.getSuperSessionOrder());
				superSession2 = Float.parseFloat(app2.getSuperSessionOrder());
			} catch (NumberFormatException e) {
				// not a numeric super session order, fall back to the times
				return compareTime(app1, app2);
			}
			// Strings like "1" and "1.0" differ but parse equal, so the sorting title decides.
			if (superSession1 == superSession2) {
				return app1.getTitleSorting().compareToIgnoreCase(app2.getTitleSorting());
			}
			
			// Numeric compare puts "2" before "10", which a string compare would reverse.
			return (superSession1 > superSession2) ? +1 : -1;
		}
		
		return compareTime(app1, app2);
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
