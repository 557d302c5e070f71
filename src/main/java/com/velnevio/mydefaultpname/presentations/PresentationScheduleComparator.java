/*
 * Orders presentations by start time string, compared ignoring case, and breaks ties by number or
 * title. Tied rows use their numeric sort numbers when ShareHelper.hasDistinctValues returns true.
 * Otherwise they use the title sort keys, or the plain titles when either sort key is blank.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import java.util.Comparator;

public class PresentationScheduleComparator implements Comparator<PresentationData> {

	public int compare(PresentationData a, PresentationData b) {
		boolean useNumber = true;
		int result = 0;
		
		if (a.getStartUNIX().equals(b.getStartUNIX())) {
			if (! ShareHelper.hasDistinctValues(a.getNumberSorting(), b.getNumberSorting())) {
				useNumber = false;
			}
			if (useNumber) {
				String aNumber = a.getNumberSorting();
				String bNumber = b.getNumberSorting();
				try {
					// A non-numeric number throws NumberFormatException, which is caught here,
					// leaving result 0 so the pair counts as equal.
					result = Integer.parseInt(aNumber) - Integer.parseInt(bNumber);
				} catch (IllegalArgumentException iae) {
					// do nothing
				}
			} else if (!AppUtils.hasText(a.getTitleSorting()) || !AppUtils.hasText(b.getTitleSorting())) {
				result = a.getTitle().compareToIgnoreCase(
						b.getTitle());
			} else {
				result = a.getTitleSorting().compareToIgnoreCase(
						b.getTitleSorting());
			}
 		} else {
			result = a.getStartUNIX().compareToIgnoreCase(
					b.getStartUNIX());
		}
		return result;
	}
	
}
