/*
 * Data access object for ExpoScheduleData rows. It gives BaseDao the ORMLite DAO from the helper
 * and names "id" as the key column.
 */
package com.velnevio.mydefaultpname.booths.hub;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class ExpoScheduleDao extends BaseDao<ExpoScheduleData, Integer> {

	private Dao<ExpoScheduleData, Integer> dao = null;

	public ExpoScheduleDao(Context c) {
		super(c);
		// Fetched once here and returned by getDao on every call.
		dao = getHelper().getDao(ExpoScheduleData.class);
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}

	@Override
	protected Dao getDao() {
		return dao;
	}
}
