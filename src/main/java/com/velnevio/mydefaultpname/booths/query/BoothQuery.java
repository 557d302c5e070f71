package com.velnevio.mydefaultpname.booths.query;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;

import java.util.List;

/**
 * The event's exhibitors whose searchable fields (BoothDao.SEARCH_FIELDS) contain the filter
 * text, ordered by company name ignoring case.
 */
public class BoothQuery implements ItemsProvider<BoothData> {

	private final BoothDao dao;
	private final String eventId;
	private final CharSequence filter;

	protected BoothQuery(Builder builder) {
		this.dao = builder.dao;
		this.eventId = builder.eventId;
		this.filter = builder.filter;
	}

	@Override
	public List<BoothData> getItems() {
		QueryParams query = new QueryParams();
		query.put("appEventID", eventId);
		if (AppUtils.hasText(filter)) {
			for (String field : BoothDao.SEARCH_FIELDS) {
				query.orLike(field, filter.toString());
			}
		}
		query.orderBy(String.format("%s COLLATE NOCASE", "companyName"));
		return dao.query(query);
	}

	public static class Builder {
		private BoothDao dao;
		private String eventId;
		private CharSequence filter;

		public Builder setDao(BoothDao dao) {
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
		public ItemsProvider<BoothData> build(int queryCode) {
			if (queryCode != 1) {
				throw new IllegalArgumentException("Unknown booth query: " + queryCode);
			}
			return new BoothQuery(this);
		}
	}
}
