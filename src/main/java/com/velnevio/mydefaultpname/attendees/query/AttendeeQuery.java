/*
 * Adds this query's search terms to the QueryParams that EventSearchQuery builds for the current
 * event, and the nested Builder creates the query through create().
 */
package com.velnevio.mydefaultpname.attendees.query;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.database.EventSearchQuery;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;

/**
 * The event's attendees whose name, company, city, state or country contains the filter text,
 * ordered by last name ignoring case.
 */
public class AttendeeQuery extends EventSearchQuery<AttendeeData> {

	protected AttendeeQuery(Builder builder) {
		super(builder);
	}

	@Override
	protected void addSearch(QueryParams query, CharSequence filter) {
		// With a blank filter no LIKE terms are added, so the query returns every attendee of the
		// event whose last name is not empty.
		if (AppUtils.hasText(filter)) {
			String term = filter.toString();
			query.orLike("firstName", term);
			query.orLike("lastName", term);
			query.orLike("company", term);
			query.orLike("city", term);
			query.orLike("state", term);
			query.orLike("country", term);
		}
		// Applied whether or not there is a filter, so attendees with an empty last name never
		// appear.
		query.notEqual("lastName", "");
		// COLLATE NOCASE makes SQLite compare without case, so "de Vries" sorts with "Davis"
		// instead of after every upper-case name.
		query.orderBy(String.format("%s COLLATE NOCASE", "lastName"));
	}

	public static class Builder extends EventSearchQuery.Builder<AttendeeData, AttendeeDao, Builder> {

		public Builder() {
			super("attendee");
		}

		@Override
		protected ItemsProvider<AttendeeData> create() {
			return new AttendeeQuery(this);
		}
	}
}
