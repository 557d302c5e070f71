package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.interfaces.AlphaNumSortable;

import java.util.Comparator;

/**
 * Orders entries by their alpha-numeric number ("2" before "10", "12a" before "12b"); entries
 * without a number go last.
 */
public class AlphaNumEntryComparator implements Comparator<AlphaNumSortable> {

    private final AlphaNumStringComparator strings = new AlphaNumStringComparator();

    @Override
    public int compare(AlphaNumSortable a, AlphaNumSortable b) {
        return strings.compare(a.getAlphaNum(), b.getAlphaNum());
    }
}
