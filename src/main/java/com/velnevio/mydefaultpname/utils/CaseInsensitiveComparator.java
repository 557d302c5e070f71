/*
 * Delegates to String.compareToIgnoreCase, so both strings must be non-null or a
 * NullPointerException is thrown.
 */
package com.velnevio.mydefaultpname.utils;

import java.util.Comparator;

/**
 * Case-insensitive alphabetical order.
 */
public class CaseInsensitiveComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        return a.compareToIgnoreCase(b);
    }
}
