/*
 * Supplies the shared BaseDao code with its table access for ConfigInfo rows: the constructor
 * fetches the config Dao from the helper once, and both overrides return fixed values.
 */
package com.velnevio.mydefaultpname.config;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.BaseDao;

/**
 * Loads and stores the ConfigInfo rows, one per event and client.
 */
public class ConfigInfoLoader extends BaseDao<ConfigInfo, Integer> {

	private final Dao<ConfigInfo, Integer> dao;

	public ConfigInfoLoader(Context context) {
		super(context);
		dao = getHelper().getConfigDao();
	}

	@Override
	protected Dao<ConfigInfo, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Column name given to BaseDao for id-based work on this table.
		return "id";
	}
}
