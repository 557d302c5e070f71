/*
 * Holds fixed lists of field names for a presentation's schedule codes and custom fields.
 * Arrays.asList gives fixed-size lists, so adding or removing names throws, though set can still
 * replace entries.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Arrays;
import java.util.List;

public interface PresentationFieldNames {
	
	/**
	 * List of schedule fields
	 */
	final static List<String> scheduleCodeFields = Arrays.asList(
																	"scheduleCode",
																	"scheduleCode2",
																	"scheduleCode3",
																	"scheduleCodeApp"
																);
	
	/**
	 * List of the custom fields on the object.
	 */
	final static List<String> customFieldNames = Arrays.asList(
																"custom1",
																"custom2",
																"custom3",
																"custom4",
																"custom5"
															);	
	
}
