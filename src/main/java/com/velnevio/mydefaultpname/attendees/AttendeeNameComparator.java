/*
 * Orders AttendeeData objects by last name alone with the default locale's Collator, so equal last
 * names compare as equal.
 */
package com.velnevio.mydefaultpname.attendees;

import java.text.Collator;
import java.util.Comparator;

public class AttendeeNameComparator implements Comparator
{
	private Collator collator = Collator.getInstance();
	public int compare(Object obj1, Object obj2) {
		final AttendeeData s1 = (AttendeeData) obj1;
		final AttendeeData s2 = (AttendeeData) obj2;
		return collator.compare(s1.getLastName(), s2.getLastName());
	}
}
