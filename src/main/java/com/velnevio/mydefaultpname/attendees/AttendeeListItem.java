/*
 * Adapts one AttendeeData record into a list row with a "Last, First" title, an optional company
 * subtitle, an uppercase initial as the section header and a bookmark state.
 */
package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class AttendeeListItem extends ListableItem
{
	private AttendeeData attendee = null;
	
	public AttendeeListItem(AttendeeData attendee, Conference conference, int options) {
		super(conference, options);
		this.attendee = attendee;
	}
	
	@Override 
	public String getTitle() {
		final StringBuilder sb = new StringBuilder();
		sb.append(attendee.getLastName())
	 	  .append(", ")
	 	  .append(attendee.getFirstName());
			
		return sb.toString();
	}
	
	@Override
	public String getSubtitle() {
		// The subtitle and isCompanyShown test the same option flag, so they always agree; without
		// the flag the subtitle is null.
		return hasFlag(1073741824) 
				? attendee.getCompany()
				: null;
	}
	
	@Override
	public boolean isCompanyShown() {
		return hasFlag(1073741824);
	}

	@Override
	public String getSectionHeader() {
		// The section letter is the first character of the uppercased last name, so "smith" gives
		// "S".
		return attendee.getLastName().toUpperCase().charAt(0)+"";
	}

	@Override
	public boolean isBookmarked() {
		return AppUtils.isYesValue(attendee.getBookmarked());
	}
	
	@Override
	public boolean isSeparatorVisible() {
		return true;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public void toggleBookmark() {
		// The record is reloaded before the flag is flipped, so the toggle starts from the stored
		// value.
		BaseDao<AttendeeData, ?> dao = new AttendeeDao(EventScribeApplication.getInstance());
		dao.refresh(attendee);
		if(isBookmarked())
			attendee.setBookmarked("0");
		else
			attendee.setBookmarked("1");
		dao.update(attendee);
	}
}
