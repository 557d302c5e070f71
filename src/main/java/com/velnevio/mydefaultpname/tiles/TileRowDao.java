/*
 * Supplies BaseDao with an ORMLite Dao for TileRow records keyed by Integer, fetched from the
 * DatabaseHelper instance, with "id" as the key column.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

/**
 * Database access for {@link TileRow} records.
 */
public class TileRowDao extends BaseDao<TileRow, Integer>
{

	Dao<TileRow, Integer> dao;
	
	public TileRowDao(Context c) {
		super(c);
		
		DatabaseHelper h = DatabaseHelper.getInstance(c);
		dao = h.getDao(TileRow.class);
	}

	@Override
	protected Dao<TileRow, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
	
}
