package com.velnevio.mydefaultpname.interfaces;

/**
 * An item sorted by an alphanumeric key, where "10" comes after "9" (see AlphaNumEntryComparator).
 */
public interface AlphaNumSortable {

	/**
	 * @return the key to sort by
	 */
	String getAlphaNum();
}
