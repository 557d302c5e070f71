/*
 * Gives BaseDao the ORMLite Dao for ReportingData, with "id" as the id column, and adds two
 * lookups. findViewedItems builds an explicit where clause for viewed or tapped items, and
 * findByFields turns a field map into equality conditions through BaseDao.buildWhere.
 */
package com.velnevio.mydefaultpname.reporting;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReportingDao extends BaseDao<ReportingData, Integer> {

	/**
	 * Looked up once in the constructor and returned by getDao, so every query in this class runs
	 * on the same Dao.
	 */
	private Dao<ReportingData, Integer> dao = null;

	public ReportingDao(Context c) {
		super(c);
		dao = getHelper().getDao(ReportingData.class);
	}

	@Override
	protected Dao<ReportingData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}

	/**
	 * Finds all viewed and tapped items with the passed in eventId
	 * @param eventId String
	 * @return list of ReportingData, empty on a database error
	 */
	public List<ReportingData> findViewedItems(String eventId){
		try{
			QueryBuilder<ReportingData, Integer> queryBuilder = dao.queryBuilder();
			// The clause reads appEventID = eventId AND (dataType = ItemViewed OR dataType =
			// ItemTapped).
			Where<ReportingData, Integer> where = queryBuilder.where();
			where.and(
					where.eq("appEventID", eventId),
					where.or(
							where.eq("dataType", ReportingData.ITEM_VIEWED),
							where.eq("dataType", ReportingData.ITEM_TAPPED)
					)
			);
			return queryBuilder.query();
		}
		catch(SQLException e){
			Crashlytics.logException(e);
		}

		return Collections.emptyList();
	}

	/**
	 * Unlike findViewedItems, this returns null rather than an empty list on SQLException, so
	 * callers must check before calling size().
	 */
	public List<ReportingData> findByFields(Map<String,String> fields) {
		try {
			QueryBuilder<ReportingData, Integer> queryBuilder = dao.queryBuilder();
			buildWhere(queryBuilder, fields);
			return queryBuilder.query();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}

		return null;
	}
}
