package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import java.util.Comparator;

/**
 * Used to sort presentations objects based on:
 * First: starting time
 * Second: number, compared numerically
 * Third: sorting title, or title if either has no sorting title
 */
public class PresentationComparator implements Comparator {

    public int compare(Object object1, Object object2) {
        int order = 0;
        Presentation item1 = (Presentation)object1;
        Presentation item2 = (Presentation)object2;

        // Compare start times first.
        if (item1.getStartUNIX().equals(item2.getStartUNIX())) {
            // If they are equivalent compare numbers as numbers, not strings.
            if (ShareHelper.hasDistinctValues(item1.getAlphaNum(), item2.getAlphaNum())) {
                // A non-numeric number throws NumberFormatException, a subclass of
                // IllegalArgumentException. Numeric numbers then sort first, and the rest by title.
                try {
                    // Numbers are parsed first, so "9" sorts before "10", giving -1, where string
                    // order would put "10" first.
                    order = Integer.parseInt(item1.getAlphaNum()) - Integer.parseInt(item2.getAlphaNum());
                } catch (IllegalArgumentException iae) {
                    // Ok we are just trying to parse, don't stop because of an exception.
                    boolean numeric1 = isNumber(item1.getAlphaNum());
                    boolean numeric2 = isNumber(item2.getAlphaNum());
                    if (numeric1 != numeric2) {
                        order = numeric1 ? -1 : 1;
                    } else if (!AppUtils.hasText(item1.getTitleSorting()) || !AppUtils.hasText(item2.getTitleSorting())) {
                        order = item1.getTitle().compareToIgnoreCase(item2.getTitle());
                    } else {
                        order = item1.getTitleSorting().compareToIgnoreCase(item2.getTitleSorting());
                    }
                }
            }
            // If either sorting title is empty, just compare titles.
            else if (!AppUtils.hasText(item1.getTitleSorting()) || !AppUtils.hasText(item2.getTitleSorting())) {
                // If either side lacks a sorting title, both sides fall back to plain titles, so
                // the two are always compared on the same field.
                order = item1.getTitle().compareToIgnoreCase(item2.getTitle());
            } else {
                order = item1.getTitleSorting().compareToIgnoreCase(item2.getTitleSorting());
            }
        } else {
            // Start times are compared as text, so equal-length values are needed for this to
            // match time order.
            order = item1.getStartUNIX().compareToIgnoreCase(item2
                    .getStartUNIX());
        }

        return order;
    }

    private static boolean isNumber(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (IllegalArgumentException iae) {
            return false;
        }
    }
}
