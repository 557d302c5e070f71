/*
 * Builds the exhibitor search for one event. The Builder passes "booth" to the base builder and
 * creates a BoothQuery. addSearch then adds the text condition and the sort order to the
 * QueryParams that EventSearchQuery hands it.
 */
package com.velnevio.mydefaultpname.booths.query;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.database.EventSearchQuery;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;

/**
 * The event's exhibitors whose searchable fields (BoothDao.SEARCH_FIELDS) contain the filter
 * text, ordered by company name ignoring case.
 */
public class BoothQuery extends EventSearchQuery<BoothData> {

	protected BoothQuery(Builder builder) {
		super(builder);
	}

	@Override
	protected void addSearch(QueryParams query, CharSequence filter) {
		// Each search field is OR-ed as a LIKE on the filter text, so a row matches when any one
		// field matches. With no filter text, no text condition is added at all.
		if (AppUtils.hasText(filter)) {
			for (String field : BoothDao.SEARCH_FIELDS) {
				query.orLike(field, filter.toString());
			}
		}
		// The sort applies whether or not a filter was given. COLLATE NOCASE lets "apple" and
		// "Apple" sort together instead of all capitals first.
		query.orderBy(String.format("%s COLLATE NOCASE", "companyName"));
	}

	public static class Builder extends EventSearchQuery.Builder<BoothData, BoothDao, Builder> {

		public Builder() {
			super("booth");
		}

		@Override
		protected ItemsProvider<BoothData> create() {
			return new BoothQuery(this);
		}
	}
}
