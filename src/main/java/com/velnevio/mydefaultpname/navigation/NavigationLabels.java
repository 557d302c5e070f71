/*
 * Wraps the hamburger label string as a DelimitedRecord for lookup by field index.
 */
package com.velnevio.mydefaultpname.navigation;

import com.velnevio.mydefaultpname.records.DelimitedRecord;

public class NavigationLabels extends DelimitedRecord {
	
	public NavigationLabels(String labels) {
		super(labels);
	}
}
