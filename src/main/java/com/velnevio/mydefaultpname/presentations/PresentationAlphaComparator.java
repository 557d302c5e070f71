/*
 * Orders presentations by start time, then alphanumeric code, then sorting title, then title,
 * comparing each case-insensitively as a string.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.AppUtils;

import java.util.Comparator;

public class PresentationAlphaComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		Presentation app1 = (Presentation) lhs;
		Presentation app2 = (Presentation) rhs;
		
		if (!app1.getStartUNIX().equals(app2.getStartUNIX())) {
			return app1.getStartUNIX().compareToIgnoreCase(app2.getStartUNIX());
		} else {
			// A key is used only when both sides have text. For example, if one item has no alpha
			// code, sorting titles are compared instead, and plain titles are the last fallback.
			if (AppUtils.hasText(app1.getAlphaNum()) && AppUtils.hasText(app2.getAlphaNum())){
				return app1.getAlphaNum().compareToIgnoreCase(app2.getAlphaNum());
		    } else if (AppUtils.hasText(app1.getTitleSorting()) && AppUtils.hasText(app2.getTitleSorting())) {
		      return app1.getTitleSorting().compareToIgnoreCase(app2.getTitleSorting());
		    }

		    return app1.getTitle().compareToIgnoreCase(app2.getTitle());
		}
		
	}

}
