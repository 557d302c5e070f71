/*
 * Shared query, write and delete helpers over a subclass's ORMLite Dao, reached only through the
 * getDao and getIdColumnName hooks. buildQuery and applyWhere turn a QueryParams into SQL. Each
 * value is coerced to its column's Java type and bound as a SelectArg. query then removes
 * duplicates itself when a distinct select of chosen columns is asked for. Subclasses set their
 * dao after super(), so the base constructor must never call getDao.
 */
package com.velnevio.mydefaultpname.database;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.velnevio.mydefaultpname.EventScribeApplication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base class of the data stores. A subclass hands over its ORMLite Dao and the name of its id column;
 * the queries here turn a {@link QueryParams} into SQL.
 *
 * SQL errors are logged and never thrown: lists come back empty and single rows null.
 *
 * @param <T> the table class
 * @param <ID> the type of its id
 */
public abstract class BaseDao<T, ID> {

	private final DatabaseHelper helper;

	/**
	 * Uses the application context.
	 */
	public BaseDao() {
		this(EventScribeApplication.getInstance());
	}

	public BaseDao(Context context) {
		// The application context is preferred so the helper does not keep a shorter-lived context
		// alive. If getApplicationContext returns null, the given context is used as it is.
		this.helper = DatabaseHelper.getInstance(
				context.getApplicationContext() != null ? context.getApplicationContext() : context);
	}

	/**
	 * @return the ORMLite dao of the table
	 */
	protected abstract Dao<T, ID> getDao();

	/**
	 * @return the column that holds the row id, used by {@link #findById}
	 */
	protected abstract String getIdColumnName();

	public DatabaseHelper getHelper() {
		return helper;
	}

	/**
	 * Rows matching the params, in the params' order. Empty on error.
	 */
	public List<T> query(QueryParams params) {
		try {
			QueryBuilder<T, ID> qb = buildQuery(params);
			List<T> rows = qb.query();
			// Duplicates are removed after the database has sorted the rows, so the first row of
			// each value in ORDER BY order is kept.
			return distinctRows(rows, params);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		} catch (IllegalArgumentException e) {
			// unknown column name in the params
			Crashlytics.logException(e);
		}
		return new ArrayList<T>();
	}

	/**
	 * Every row of the table. Empty on error.
	 */
	public List<T> queryAll() {
		try {
			return getDao().queryForAll();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
		return new ArrayList<T>();
	}

	/**
	 * The first row matching the params, or null.
	 */
	public T findFirst(QueryParams params) {
		try {
			// queryForFirst already limits the select to one row
			return buildQuery(params).queryForFirst();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		} catch (IllegalArgumentException e) {
			Crashlytics.logException(e);
		}
		return null;
	}

	/**
	 * The row whose id column holds the id, or null.
	 */
	public T findById(ID id) {
		if (id == null) {
			return null;
		}
		// With no id column name, the Dao's own id lookup is used. Otherwise the id becomes an
		// equals condition, which also coerces it to the column type.
		String idColumn = getIdColumnName();
		if (idColumn == null) {
			try {
				return getDao().queryForId(id);
			} catch (SQLException e) {
				Crashlytics.logException(e);
				return null;
			}
		}
		QueryParams params = new QueryParams();
		params.put(idColumn, id);
		return findFirst(params);
	}

	public void create(T object) {
		try {
			getDao().create(object);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	public void update(T object) {
		try {
			getDao().update(object);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * Creates the row, or updates it when a row with its id exists.
	 */
	public void save(T object) {
		try {
			// ORMLite decides by the object's id field: an existing row with that id is updated,
			// otherwise a new row is inserted.
			getDao().createOrUpdate(object);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * Reloads the object's fields from its row.
	 */
	public void refresh(T object) {
		try {
			getDao().refresh(object);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	public void delete(T object) {
		try {
			getDao().delete(object);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * Deletes every row matching the conditions of the params; with no condition, every row.
	 */
	public void delete(QueryParams params) {
		try {
			DeleteBuilder<T, ID> db = getDao().deleteBuilder();
			// A null params also deletes every row, since db.delete runs without a where clause.
			if (params != null && params.hasConditions()) {
				applyWhere(db.where(), params, null);
			}
			db.delete();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		} catch (IllegalArgumentException e) {
			// a column of the params is not in this table: nothing is deleted
			Crashlytics.logException(e);
		}
	}

	/**
	 * Deletes the rows matching the params and saves the given ones in their place.
	 */
	public void replace(QueryParams params, List<T> objects) {
		// The delete and each save run separately, and every failure is only logged. A failed save
		// therefore leaves the matched rows already deleted. objects must not be null.
		delete(params);
		for (T object : objects) {
			save(object);
		}
	}

	/**
	 * Runs raw SQL; each row comes back as its column strings. Values are passed as arguments.
	 */
	public List<String[]> queryRaw(String sql, String... args) {
		try {
			// The args bind in order to the ? placeholders, and getResults reads the whole result
			// into memory.
			return getDao().queryRaw(sql, args).getResults();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
		return new ArrayList<String[]>();
	}

	/**
	 * Adds column = value for each entry, AND-ed, to the query's where and returns it so more
	 * conditions can be appended. Returns null and leaves the query without a where when there is
	 * nothing to filter.
	 */
	protected Where<T, ID> buildWhere(QueryBuilder<T, ID> qb, Map<String, ?> equals) throws SQLException {
		// For example, {a=1, b=null} gives a = ? AND b IS NULL. A single entry stands alone
		// without and().
		if (equals == null || equals.isEmpty()) {
			return null;
		}
		// Values are bound through SelectArg, not written into the SQL text.
		Where<T, ID> where = qb.where();
		for (Map.Entry<String, ?> e : equals.entrySet()) {
			if (e.getValue() == null) {
				where.isNull(e.getKey());
			} else {
				where.eq(e.getKey(), new SelectArg(coerce(e.getKey(), e.getValue())));
			}
		}
		// and(n) joins the last n clauses added, so it must come after all of them.
		if (equals.size() > 1) {
			where.and(equals.size());
		}
		return where;
	}

	/**
	 * Builds the select with columns, distinct, grouping, ordering and conditions of the params.
	 */
	protected QueryBuilder<T, ID> buildQuery(QueryParams params) throws SQLException {
		QueryBuilder<T, ID> qb = getDao().queryBuilder();
		// With null params the builder selects every row and column, with no ordering.
		if (params == null) {
			return qb;
		}
		if (params.getColumns() != null && params.getColumns().length > 0) {
			// selectColumns limits which fields are filled, but ORMLite still adds the id column;
			// distinctRows deals with that.
			qb.selectColumns(params.getColumns());
		}
		if (params.isDistinct()) {
			qb.distinct();
		}
		if (params.getGroupBy() != null && params.getGroupBy().length() > 0) {
			// groupBy and orderBy are inserted as raw SQL text, not bound, so they must be valid
			// SQL for this table.
			qb.groupByRaw(params.getGroupBy());
		}
		if (params.getOrderBy() != null && params.getOrderBy().length() > 0) {
			qb.orderByRaw(params.getOrderBy());
		}
		if (params.hasConditions()) {
			applyWhere(qb.where(), params, qb);
		}
		return qb;
	}

	/**
	 * Adds the conditions to the where: equals, not-equals, likes and ins AND-ed, the or-likes as
	 * one OR group.
	 */
	private void applyWhere(Where<T, ID> where, QueryParams params, QueryBuilder<T, ID> qb) throws SQLException {
		// Each clause added is counted, because ORMLite's and(n) and or(n) combine the last n
		// clauses on the where's stack.
		int clauses = 0;
		for (Map.Entry<String, Object> e : params.getEqualsMap().entrySet()) {
			if (e.getValue() == null) {
				where.isNull(e.getKey());
			} else {
				where.eq(e.getKey(), new SelectArg(coerce(e.getKey(), e.getValue())));
			}
			clauses++;
		}
		// Each listed value is its own clause; for example, {status=[1, null]} adds status <> ?
		// and status IS NOT NULL.
		for (Map.Entry<String, java.util.List<Object>> e : params.getNotEqualsMap().entrySet()) {
			for (Object value : e.getValue()) {
				if (value == null) {
					where.isNotNull(e.getKey());
				} else {
					where.ne(e.getKey(), new SelectArg(coerce(e.getKey(), value)));
				}
				clauses++;
			}
		}
		// The value is wrapped in % for a substring match, and any % or _ inside it keeps its LIKE
		// wildcard meaning.
		for (Map.Entry<String, String> e : params.getLikeMap().entrySet()) {
			where.like(e.getKey(), new SelectArg("%" + e.getValue() + "%"));
			clauses++;
		}
		for (Map.Entry<String, Collection<?>> e : params.getInMap().entrySet()) {
			// A null list is treated as empty before where.in.
			Collection<?> values = e.getValue() == null ? Collections.emptyList() : e.getValue();
			where.in(e.getKey(), values);
			clauses++;
		}
		// The or-likes are first folded into one OR clause, then counted as a single clause for
		// the final AND. For example, equals on a and b with or-likes on name and city gives a AND
		// b AND (name LIKE ? OR city LIKE ?).
		int orLikes = 0;
		for (Map.Entry<String, String> e : params.getOrLikeMap().entrySet()) {
			where.like(e.getKey(), new SelectArg("%" + e.getValue() + "%"));
			orLikes++;
		}
		if (orLikes > 1) {
			where.or(orLikes);
		}
		if (orLikes > 0) {
			clauses++;
		}
		// A single clause stands alone; and() is only needed to join two or more.
		if (clauses > 1) {
			where.and(clauses);
		}
	}

	/**
	 * Converts a value to the java type of the column, so "1" can be used for a boolean column and
	 * a number for a text column.
	 */
	private Object coerce(String column, Object value) {
		// Unknown columns and foreign fields keep the value exactly as given.
		FieldType fieldType = fieldType(column);
		if (fieldType == null || fieldType.isForeign()) {
			return value;
		}
		Class<?> type = fieldType.getType();
		// A value already of the column's type passes unchanged; any other value is converted from
		// its string form.
		if (type.isInstance(value)) {
			return value;
		}
		String text = String.valueOf(value);
		try {
			if (type == String.class) {
				return text;
			} else if (type == boolean.class || type == Boolean.class) {
				// "1" or "true" in any case gives true, and anything else false; for example,
				// "yes" gives false.
				return "1".equals(text) || "true".equalsIgnoreCase(text);
			} else if (type == int.class || type == Integer.class) {
				// Numbers are trimmed first, so " 42 " gives 42 for an int column, while "4.2"
				// throws and the original value is kept.
				return Integer.valueOf(text.trim());
			} else if (type == long.class || type == Long.class) {
				return Long.valueOf(text.trim());
			} else if (type == double.class || type == Double.class) {
				return Double.valueOf(text.trim());
			} else if (type == float.class || type == Float.class) {
				return Float.valueOf(text.trim());
			}
		} catch (NumberFormatException e) {
			return value;
		}
		return value;
	}

	private FieldType fieldType(String column) {
		Dao<T, ID> dao = getDao();
		// Table info is only reachable through BaseDaoImpl; other Dao types get no coercion and no
		// distinct filtering. An unknown column name makes getFieldTypeByColumnName throw, which
		// is turned into null here.
		if (dao instanceof BaseDaoImpl) {
			try {
				return ((BaseDaoImpl<T, ID>) dao).getTableInfo().getFieldTypeByColumnName(column);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * ORMLite always reads the id column along with the selected ones, so a distinct select of some
	 * columns is made distinct here on those columns, keeping the first row of each value.
	 */
	private List<T> distinctRows(List<T> rows, QueryParams params) throws SQLException {
		// Only a distinct select of explicit columns is filtered; in every other case the rows
		// come back as queried.
		if (params == null || !params.isDistinct() || params.getColumns() == null || params.getColumns().length == 0) {
			return rows;
		}
		List<FieldType> fields = new ArrayList<FieldType>();
		for (String column : params.getColumns()) {
			FieldType fieldType = fieldType(column);
			// One unknown column turns the filtering off, and all rows are returned.
			if (fieldType == null) {
				return rows;
			}
			fields.add(fieldType);
		}
		// List keys compare element by element, so rows are matched on their selected values
		// alone. For example, column city with rows Rome(1), Oslo(2), Rome(3) keeps rows 1 and 2.
		Set<List<Object>> seen = new HashSet<List<Object>>();
		List<T> result = new ArrayList<T>(rows.size());
		for (T row : rows) {
			Object[] key = new Object[fields.size()];
			for (int i = 0; i < key.length; i++) {
				key[i] = fields.get(i).extractJavaFieldValue(row);
			}
			if (seen.add(Arrays.asList(key))) {
				result.add(row);
			}
		}
		return result;
	}
}
