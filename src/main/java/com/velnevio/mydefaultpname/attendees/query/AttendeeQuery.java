package com.velnevio.mydefaultpname.attendees.query;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;

import java.util.List;

/**
 * The event's attendees whose name, company, city, state or country contains the filter text,
 * ordered by last name ignoring case.
 */
public class AttendeeQuery implements ItemsProvider<AttendeeData> {

	private final AttendeeDao dao;
	private final String eventId;
	private final CharSequence filter;

	protected AttendeeQuery(Builder builder) {
		this.dao = builder.dao;
		this.eventId = builder.eventId;
		this.filter = builder.filter;
	}

	@Override
	public List<AttendeeData> getItems() {
		QueryParams query = new QueryParams();
		query.put("appEventID", eventId);
		if (AppUtils.hasText(filter)) {
			String term = filter.toString();
			query.orLike("firstName", term);
			query.orLike("lastName", term);
			query.orLike("company", term);
			query.orLike("city", term);
			query.orLike("state", term);
			query.orLike("country", term);
		}
		query.notEqual("lastName", "");
		query.orderBy(String.format("%s COLLATE NOCASE", "lastName"));
		return dao.query(query);
	}

	public static class Builder {
		private AttendeeDao dao;
		private String eventId;
		private CharSequence filter;

		public Builder setDao(AttendeeDao dao) {
			this.dao = dao;
			return this;
		}

		public Builder setEventId(String eventId) {
			this.eventId = eventId;
			return this;
		}

		public Builder setFilter(CharSequence filter) {
			this.filter = filter;
			return this;
		}

		/**
		 * Query code 1 is the text search; it is the only one.
		 */
		public ItemsProvider<AttendeeData> build(int queryCode) {
			if (queryCode != 1) {
				throw new IllegalArgumentException("Unknown attendee query: " + queryCode);
			}
			return new AttendeeQuery(this);
		}
	}
}
