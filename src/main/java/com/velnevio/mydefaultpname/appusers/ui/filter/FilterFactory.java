/*
 * Builds the app-user search filters from a string id, passing each one this factory so a category
 * filter can create a user-list filter when a row is tapped. The conference, bookmark flag and
 * role checker given here are copied into every filter built.
 */
package com.velnevio.mydefaultpname.appusers.ui.filter;

import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.activities.EmptyFilter;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

public class FilterFactory {

	private final Conference conference;
	private final boolean bookmarkedOnly;
	private final RoleChecker account;
	
	public FilterFactory(Conference conference, boolean bookmarkedOnly, RoleChecker account) {
		this.conference = conference;
		this.bookmarkedOnly = bookmarkedOnly;
		this.account = account;
	}

	public SearchFilter create(String filterId) {
		AppUserFilter filter = null;
		
		switch(filterId) {
		case "0":
			filter = new AppUserFilter(this, conference, bookmarkedOnly, account);
			break;
		case "4":
			filter = new CityFilter(this, conference, bookmarkedOnly, account);
			break;
		case "2":
			filter = new StateFilter(this, conference, bookmarkedOnly, account);
			break;
		case "1":
			filter = new CountryFilter(this, conference, bookmarkedOnly, account);
			break;
		case "8":
			filter = new OrganizationFilter(this, conference, bookmarkedOnly, account);
			break;
		}
		
		// An id with no case leaves filter null. It is logged to Crashlytics and an EmptyFilter is
		// returned instead of throwing.
		if (filter == null) { 
			Crashlytics.logException(new ReportingException(
				util.text.builder.helper.TextBuilder.join("App User Filter does not exist: ", filterId)));
			return new EmptyFilter(); 
		}
		
		// The event id is set here rather than in the constructors, so a filter built without this
		// factory has a null eventId in its queries.
		filter.eventId = conference.getEventId();
		return filter;
	}
}
