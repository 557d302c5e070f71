/*
 * Tests case-sensitively whether a value contains the fixed substring; a null value throws
 * NullPointerException.
 */
package com.velnevio.mydefaultpname.presentations;

public class SubstringMatcher {

	private final String substring;
	public SubstringMatcher(String substring) {
		this.substring = substring;
	}
	
	public boolean contains(String value) {
		return value.contains(substring);
	}
}
