/*
 * An EventSearchQuery subclass that adds the presentation conditions; its Builder registers the
 * name "presentation" and creates the query.
 */
package com.velnevio.mydefaultpname.presentations.query;

import com.velnevio.mydefaultpname.database.EventSearchQuery;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;

/**
 * The event's presentations (schedule code "P") whose searchable fields
 * (PresentationDao.searchFields) contain the filter text, ordered by start time and then title.
 */
public class PresentationQuery extends EventSearchQuery<PresentationData> {

	protected PresentationQuery(Builder builder) {
		super(builder);
	}

	@Override
	protected void addSearch(QueryParams query, CharSequence filter) {
		// This condition is always added, so an empty or null filter lists every presentation with
		// code P.
		query.put("scheduleCode", "P");
		if (filter != null && filter.length() > 0) {
			for (String field : PresentationDao.searchFields) {
				// One orLike per field means a match in any single searchable field is enough.
				query.orLike(field, filter.toString());
			}
		}
		// Ties in start time are ordered by sorting title without regard to case, so "apple" comes
		// before "Banana".
		query.orderBy("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE");
	}

	public static class Builder extends EventSearchQuery.Builder<PresentationData, PresentationDao, Builder> {

		public Builder() {
			super("presentation");
		}

		@Override
		protected ItemsProvider<PresentationData> create() {
			return new PresentationQuery(this);
		}
	}
}
