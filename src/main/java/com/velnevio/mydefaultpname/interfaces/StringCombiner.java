package com.velnevio.mydefaultpname.interfaces;

/**
 * Interface for building a string from two.
 */	
public interface StringCombiner {
    /**
     * Builds a string from two strings.
     */
	String combine(String first, String last);
}
