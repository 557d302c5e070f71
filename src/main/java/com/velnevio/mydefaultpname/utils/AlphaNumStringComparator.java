/*
 * Walks both labels with one index each. Where both point at digits it compares the whole digit
 * runs as numbers without parsing; otherwise it compares one character pair. The first difference
 * decides, and leftover length breaks ties.
 */
package com.velnevio.mydefaultpname.utils;

import java.util.Comparator;

/**
 * Natural order for labels that mix digits and letters: runs of digits compare by value, the rest
 * case-insensitively ("9" before "10", "A2" before "a10"). Null or empty labels go last.
 */
public class AlphaNumStringComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        boolean aEmpty = a == null || a.length() == 0;
        boolean bEmpty = b == null || b.length() == 0;
        if (aEmpty || bEmpty) {
            // Two empty labels are equal; one empty label sorts after any non-empty one.
            return aEmpty == bEmpty ? 0 : (aEmpty ? 1 : -1);
        }
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int si = i;
                int sj = j;
                while (i < a.length() && Character.isDigit(a.charAt(i))) {
                    i++;
                }
                while (j < b.length() && Character.isDigit(b.charAt(j))) {
                    j++;
                }
                // Leading zeros are stripped, but the lookahead keeps one digit, so "007" becomes
                // "7" and "000" becomes "0"; runs of any length work since nothing is parsed into
                // a number.
                String na = a.substring(si, i).replaceFirst("^0+(?=.)", "");
                String nb = b.substring(sj, j).replaceFirst("^0+(?=.)", "");
                // A longer run is the larger number: "9" against "10" gives 1 - 2 = -1.
                if (na.length() != nb.length()) {
                    return na.length() - nb.length();
                }
                int cmp = na.compareTo(nb);
                if (cmp != 0) {
                    return cmp;
                }
            } else {
                int cmp = Character.toLowerCase(ca) - Character.toLowerCase(cb);
                if (cmp != 0) {
                    return cmp;
                }
                i++;
                j++;
            }
        }
        // Both prefixes matched, so the label with more left over sorts later: "12" against "12a"
        // gives 0 - 1 = -1.
        return (a.length() - i) - (b.length() - j);
    }
}
