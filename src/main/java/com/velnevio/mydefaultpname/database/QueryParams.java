/*
 * Collects query conditions in insertion-ordered maps for BaseDao to read back through the
 * getters; nothing here builds SQL. put sends collections to the IN map and everything else to the
 * equality map, and clear resets the whole object for reuse.
 */
package com.velnevio.mydefaultpname.database;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Conditions, columns and ordering for a query run through {@link BaseDao}.
 *
 * Keys are database column names. All conditions are AND-ed together; the or-like entries form one
 * group in which any single match is enough. Setters return this object so calls can be chained.
 */
public class QueryParams {

	/** column = value */
	private final Map<String, Object> equalsMap = new LinkedHashMap<String, Object>();
	/** column <> value, each value of a column AND-ed */
	private final Map<String, java.util.List<Object>> notEqualsMap = new LinkedHashMap<String, java.util.List<Object>>();
	/** column LIKE %value%, each one AND-ed */
	private final Map<String, String> likeMap = new LinkedHashMap<String, String>();
	/** column LIKE %value%, OR-ed together as one group */
	private final Map<String, String> orLikeMap = new LinkedHashMap<String, String>();
	/** column IN (values) */
	private final Map<String, Collection<?>> inMap = new LinkedHashMap<String, Collection<?>>();

	private String[] columns = null;
	private boolean distinct = false;
	private String groupBy = null;
	private String orderBy = null;

	public QueryParams() {
	}

	/**
	 * Adds an equality condition, or an IN condition for a collection; a second call with the same
	 * key replaces the value.
	 */
	public QueryParams put(String key, Object value) {
		// For example put("id", ids) with a List, a Set or any other Collection becomes IN; after
		// an earlier plain put for the same key, that key then sits in both maps.
		if (value instanceof Collection) {
			return addIn(key, (Collection<?>) value);
		}
		equalsMap.put(key, value);
		return this;
	}

	/**
	 * Adds a not-equal condition. With "" it keeps only rows whose column holds text.
	 */
	public QueryParams notEqual(String key, Object value) {
		// Values gather per column: notEqual("status", "a") then notEqual("status", "b") stores
		// [a, b] and both must differ.
		notEqualsMap.computeIfAbsent(key, k -> new java.util.ArrayList<Object>()).add(value);
		return this;
	}

	/**
	 * The column must contain the text (LIKE %text%).
	 */
	public QueryParams addLike(String key, String text) {
		// A second call for the same column replaces the text, so only one LIKE per column is
		// kept.
		likeMap.put(key, text);
		return this;
	}

	/**
	 * One of the or-like columns must contain the text (LIKE %text%).
	 */
	public QueryParams orLike(String key, String text) {
		// Same replacement rule as addLike; calling it for two columns with one text searches
		// both.
		orLikeMap.put(key, text);
		return this;
	}

	/**
	 * The column value must be one of the given values.
	 */
	public QueryParams addIn(String key, Collection<?> values) {
		// The collection is kept by reference, so changing it later changes the query.
		inMap.put(key, values);
		return this;
	}

	/**
	 * Only these columns are read into the returned objects.
	 */
	public QueryParams selectColumns(String... columns) {
		// The varargs array is stored, not copied; an array passed directly stays shared with the
		// caller.
		this.columns = columns;
		return this;
	}

	public QueryParams setDistinct(boolean distinct) {
		this.distinct = distinct;
		return this;
	}

	/**
	 * Raw SQL for the GROUP BY clause.
	 */
	public QueryParams setGroupBy(String groupBy) {
		this.groupBy = groupBy;
		return this;
	}

	/**
	 * Raw SQL for the ORDER BY clause, for example "lastName COLLATE NOCASE, firstName DESC".
	 */
	public QueryParams orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	/**
	 * Drops every condition, the selected columns, distinct, grouping and ordering.
	 */
	public QueryParams clear() {
		// Afterwards hasConditions is false and getColumns null, as for a new object.
		equalsMap.clear();
		notEqualsMap.clear();
		likeMap.clear();
		orLikeMap.clear();
		inMap.clear();
		columns = null;
		distinct = false;
		groupBy = null;
		orderBy = null;
		return this;
	}

	/**
	 * The live equality map; changes to it change the query.
	 */
	public Map<String, Object> getEqualsMap() {
		return equalsMap;
	}

	/**
	 * Also the live map, like the equality map; the getters below return their fields the same
	 * way.
	 */
	public Map<String, java.util.List<Object>> getNotEqualsMap() {
		return notEqualsMap;
	}

	public Map<String, String> getLikeMap() {
		return likeMap;
	}

	/**
	 * The live or-like map; changes to it change the query.
	 */
	public Map<String, String> getOrLikeMap() {
		return orLikeMap;
	}

	public Map<String, Collection<?>> getInMap() {
		return inMap;
	}

	public String[] getColumns() {
		return columns;
	}

	public boolean isDistinct() {
		return distinct;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public String getOrderBy() {
		return orderBy;
	}

	/**
	 * True when at least one condition is set.
	 */
	public boolean hasConditions() {
		// Columns, distinct, grouping and ordering do not count, so params with only orderBy set
		// return false.
		return !equalsMap.isEmpty() || !notEqualsMap.isEmpty() || !likeMap.isEmpty()
				|| !orLikeMap.isEmpty() || !inMap.isEmpty();
	}

	@Override
	public String toString() {
		// Columns, distinct and groupBy are left out of this text.
		return "QueryParams{equals=" + equalsMap + ", notEquals=" + notEqualsMap + ", like=" + likeMap
				+ ", orLike=" + orLikeMap + ", in=" + inMap + ", orderBy=" + orderBy + "}";
	}
}
