/*
 * Holds the shared shape of a per-event text search. A subclass builder collects the dao, event id
 * and filter, and build(1) calls its create, which hands the builder to the subclass constructor.
 * getItems then starts from an equality on appEventID, lets addSearch add the filter conditions
 * and order, and runs the dao.
 */
package com.velnevio.mydefaultpname.database;

import com.velnevio.mydefaultpname.interfaces.ItemsProvider;

import java.util.List;

/**
 * Base of the text searches over one event's rows: the params hold the event's id, the subclass adds
 * its filter conditions and order, and the dao runs the query.
 *
 * @param <T> the table class
 */
public abstract class EventSearchQuery<T> implements ItemsProvider<T> {

	private final BaseDao<T, ?> dao;
	private final String eventId;
	private final CharSequence filter;

	protected EventSearchQuery(Builder<T, ?, ?> builder) {
		this.dao = builder.dao;
		this.eventId = builder.eventId;
		this.filter = builder.filter;
	}

	@Override
	public List<T> getItems() {
		// A fresh params object per call, so repeated getItems calls do not pile up conditions.
		QueryParams query = new QueryParams();
		query.put("appEventID", eventId);
		addSearch(query, filter);
		return dao.query(query);
	}

	/**
	 * Adds the conditions for the filter text (which may be null or empty) and the order.
	 */
	protected abstract void addSearch(QueryParams query, CharSequence filter);

	/**
	 * @param <T> the table class
	 * @param <D> the dao of the table
	 * @param <B> the builder itself, which the setters return
	 */
	public abstract static class Builder<T, D extends BaseDao<T, ?>, B extends Builder<T, D, B>> {
		private final String queryName;
		private D dao;
		private String eventId;
		private CharSequence filter;

		/**
		 * @param queryName what the query lists, named in the error on an unknown query code
		 */
		protected Builder(String queryName) {
			this.queryName = queryName;
		}

		public B setDao(D dao) {
			this.dao = dao;
			return self();
		}

		public B setEventId(String eventId) {
			this.eventId = eventId;
			return self();
		}

		public B setFilter(CharSequence filter) {
			this.filter = filter;
			return self();
		}

		@SuppressWarnings("unchecked")
		private B self() {
			// This cast holds only when each subclass names itself as B.
			return (B) this;
		}

		/**
		 * Query code 1 is the text search; it is the only one.
		 */
		public ItemsProvider<T> build(int queryCode) {
			// Any other code, such as 2, throws before create runs, with the message Unknown
			// <queryName> query: 2.
			if (queryCode != 1) {
				throw new IllegalArgumentException("Unknown " + queryName + " query: " + queryCode);
			}
			return create();
		}

		protected abstract ItemsProvider<T> create();
	}
}
