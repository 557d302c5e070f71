/*
 * Supplies BaseDao with the ORMLite DAO for MeetingData and the name of its key column, so that
 * BaseDao's shared query and replace operations work on meeting rows.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.BaseDao;

/**
 * Stores MeetingData rows keyed by "guid".
 */
public class MeetingDao extends BaseDao<MeetingData, String> {
	private Dao<MeetingData, String> dao;

	public MeetingDao(Context context) {
		super(context);
		dao = getHelper().getDao(MeetingData.class);
	}

	@Override
	protected Dao<MeetingData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Must match the columnName of MeetingData's id field, "guid".
		return "guid";
	}
}
