/*
 * ORMLite DAO for MapData rows, keyed by their integer id column.
 */
package com.velnevio.mydefaultpname.maps;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for the stored event maps.
 */
public class MapDao extends BaseDao<MapData, Integer> {

	private final Dao<MapData, Integer> dao;

	public MapDao(Context context) {
		super(context);
		// Looked up once from the DatabaseHelper singleton and returned by getDao.
		dao = DatabaseHelper.getInstance(context).getDao(MapData.class);
	}

	@Override
	protected Dao<MapData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Must match the column name declared on MapData's id field.
		return "id";
	}
}
