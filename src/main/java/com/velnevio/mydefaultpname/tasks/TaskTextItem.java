/*
 * Delimited label record; the list adapter reads fields 13 and 14.
 */
package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.records.DelimitedRecord;

public class TaskTextItem extends DelimitedRecord {
	public TaskTextItem(String rawRecord) {
		super(rawRecord);
	}
}
