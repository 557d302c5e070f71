/*
 * Orders PresentationData by title and places null titles first; two null titles compare equal.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

/**
 * Super simple sorter to order presentations by title.
 */
public class PresentationTitleComparator implements Comparator {

    public int compare(Object o, Object oo) {
        PresentationData lhs = (PresentationData) o;
        PresentationData rhs = (PresentationData) oo;

        if (lhs.getTitle() == null && rhs.getTitle() == null) {
            return 0;
        } else if (lhs.getTitle() == null) {
            return -1;
        } else if (rhs.getTitle() == null) {
            return 1;
        } else {
            // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha" because uppercase
            // letters have lower char values.
            return lhs.getTitle().compareTo(rhs.getTitle());
        }
    }
}
