/*
 * Connects SettingsInfo to the shared ORMLite helper. The DAO is fetched once in the constructor
 * and handed to BaseDao through getDao, and "id" matches SettingsInfo's generated key column.
 */
package com.velnevio.mydefaultpname.settings;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.BaseDao;

/**
 * Stores the SettingsInfo row.
 */
public class SettingsDao extends BaseDao<SettingsInfo, Integer> {

	private final Dao<SettingsInfo, Integer> dao;

	public SettingsDao(Context context) {
		super(context);
		dao = getHelper().getDao(SettingsInfo.class);
	}

	@Override
	protected Dao<SettingsInfo, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
