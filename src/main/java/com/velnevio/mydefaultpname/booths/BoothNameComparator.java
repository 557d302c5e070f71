/*
 * Sorts booths alphabetically by trimmed company name without the booth number, with case ignored.
 */
package com.velnevio.mydefaultpname.booths;

import java.util.Comparator;

/**
 * Orders booths by display name, ignoring case.
 */
public class BoothNameComparator implements Comparator<BoothData> {

	@Override
	public int compare(BoothData lhs, BoothData rhs) {
		// A null company name compares as "", so such booths sort before named ones.
		return lhs.getCompanyDisplayName(false).compareToIgnoreCase(rhs.getCompanyDisplayName(false));
	}
}
