package com.velnevio.mydefaultpname.presentations.query;

import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.List;

/**
 * The event's presentations (schedule code "P") whose searchable fields
 * (PresentationDao.searchFields) contain the filter text, ordered by start time and then title.
 */
public class PresentationQuery implements ItemsProvider<PresentationData> {

	private final PresentationDao dao;
	private final String eventId;
	private final CharSequence filter;

	protected PresentationQuery(Builder builder) {
		this.dao = builder.dao;
		this.eventId = builder.eventId;
		this.filter = builder.filter;
	}

	@Override
	public List<PresentationData> getItems() {
		QueryParams query = new QueryParams();
		query.put("appEventID", eventId);
		query.put("scheduleCode", "P");
		if (filter != null && filter.length() > 0) {
			for (String field : PresentationDao.searchFields) {
				query.orLike(field, filter.toString());
			}
		}
		query.orderBy("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE");
		return dao.query(query);
	}

	public static class Builder {
		private PresentationDao dao;
		private String eventId;
		private CharSequence filter;

		public Builder setDao(PresentationDao dao) {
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
		public ItemsProvider<PresentationData> build(int queryCode) {
			if (queryCode != 1) {
				throw new IllegalArgumentException("Unknown presentation query: " + queryCode);
			}
			return new PresentationQuery(this);
		}
	}
}
