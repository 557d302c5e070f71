/*
 * Adds nothing to DelimitedRecord: the constructor passes the line straight up, so fields are
 * split on "@@@" and read exactly as in the base class.
 */
package com.velnevio.mydefaultpname.records;

/**
 * <p>
 * A simple single record from a file which contains one or more delimited
 * records.
 * </p>
 * 
 * <p>
 * The record is split into fields using the "@@@" delimiter,
 * </p>
 * 
 * <p>
 * For generic behavior see DelimitedRecord.
 * </p>
 * 
 */
public class AlternateRecord extends DelimitedRecord {

	
	public AlternateRecord(String line) {
		super(line);
	}
}
