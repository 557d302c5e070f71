/*
 * Gives BaseDao the ORMLite DAO for AppInfo rows and their key column name.
 */
package com.velnevio.mydefaultpname.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class AppInfoDao extends BaseDao<AppInfo, Integer> {

	/**
	 * Initialised after BaseDao's constructor returns, from the helper it provides.
	 */
	private Dao<AppInfo, Integer> dao = this.getHelper()
			.getDao(AppInfo.class);

	public AppInfoDao(Context context) {
		super(context);
	}

	@Override
	protected Dao<AppInfo, Integer> getDao() {
		return this.dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
