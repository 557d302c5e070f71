/*
 * Comparator for ordering presentations by number. compare reads each getAlphaNum and puts
 * numbered items before unnumbered ones. It then defers to compareAlphaNum, and a case-insensitive
 * title comparison breaks ties.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

/**
 * Orders presentations by their sort number (numberSorting, else the display number), comparing
 * digit runs as numbers so "2" comes before "10"; ties and missing numbers fall back to the title.
 */
public class ByNumberSorter implements Comparator<Presentation> {

	@Override
	public int compare(Presentation a, Presentation b) {
		String na = a.getAlphaNum();
		String nb = b.getAlphaNum();
		// A presentation with a number sorts before one without: "5" against null returns -1, and
		// two nulls go to the titles.
		if (na == null || nb == null) {
			if (na != null) {
				return -1;
			}
			if (nb != null) {
				return 1;
			}
			return compareTitles(a, b);
		}
		int result = compareAlphaNum(na, nb);
		return result != 0 ? result : compareTitles(a, b);
	}

	private static int compareTitles(Presentation a, Presentation b) {
		String ta = a.getTitle() == null ? "" : a.getTitle();
		String tb = b.getTitle() == null ? "" : b.getTitle();
		return ta.compareToIgnoreCase(tb);
	}

	/**
	 * Compares text chunk by chunk: runs of digits by numeric value, other runs ignoring case.
	 */
	static int compareAlphaNum(String s1, String s2) {
		int i = 0;
		int j = 0;
		while (i < s1.length() && j < s2.length()) {
			boolean digit1 = Character.isDigit(s1.charAt(i));
			boolean digit2 = Character.isDigit(s2.charAt(j));
			int end1 = i;
			while (end1 < s1.length() && Character.isDigit(s1.charAt(end1)) == digit1) {
				end1++;
			}
			int end2 = j;
			while (end2 < s2.length() && Character.isDigit(s2.charAt(end2)) == digit2) {
				end2++;
			}
			String chunk1 = s1.substring(i, end1);
			String chunk2 = s2.substring(j, end2);
			int result;
			if (digit1 && digit2) {
				// Leading zeros are stripped, but the lookahead keeps one digit, so "007" becomes
				// "7" and "000" becomes "0". A shorter run is then the smaller number: "7" against
				// "10" gives 1 - 2 = -1. This needs no parsing, so any run length works.
				String t1 = chunk1.replaceFirst("^0+(?=.)", "");
				String t2 = chunk2.replaceFirst("^0+(?=.)", "");
				result = t1.length() != t2.length() ? t1.length() - t2.length() : t1.compareTo(t2);
			} else {
				result = chunk1.compareToIgnoreCase(chunk2);
			}
			if (result != 0) {
				return result;
			}
			i = end1;
			j = end2;
		}
		// One string ran out, so the leftover lengths decide and a prefix sorts first: "A1"
		// against "A1b" gives 0 - 1 = -1.
		return (s1.length() - i) - (s2.length() - j);
	}
}
