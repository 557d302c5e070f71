/*
 * Turns each raw object from a listable source into an AttendeeListItem, casting it to
 * AttendeeData and passing on the conference and option flags.
 */
package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableFactory;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class AttendeeListFactory extends ListableFactory
{
	public AttendeeListFactory(Conference conference, int options) {
		super(conference, options);
	}

	@Override
	public ListableItem create(Object object) {
		final AttendeeData data = (AttendeeData) object;
		return new AttendeeListItem(data, conference, options);
	}
}
