/*
 * Splits one text line into fields on "@@@" when constructed, then returns fields by zero-based
 * index, trimmed, through getField.
 */
package com.velnevio.mydefaultpname.records;

/**
 * <p>
 * A single record from a file which contains one or more delimited records.
 * 
 * The record is split into fields using the "@@@" delimiter.
 * 
 * Fields are trimmed for whitespace when accessed.
 * </p>
 * 
 * 
 */
public class DelimitedRecord {

	protected String[] fields = null;

	/**
	 * @param line - a single line (or record) from a file.
	 */
	public DelimitedRecord(String line) {
		
		
		// split drops trailing empty fields, so "a@@@b@@@@@@" yields two fields. A null line
		// throws NullPointerException here.
		fields = line.split("@@@");

	}

	/**
	 * Get the trimmed contents of the field at the given "zero-based" index, or
	 * an empty string if no field exists at that index
	 * 
	 * @param index
	 * @return trimmed field contents, or empty string
	 */
	public String getField(int index) {
		// Any exception, such as a negative or out-of-range index, maps to the empty string. For
		// example, index 5 on a two-field record returns "".
		try {
			return fields[index].trim();
		} catch (Exception e) {

		}
		return "";
	}
}
