/*
 * A BaseDao for CoordsData that looks up its ORMLite dao once in the constructor and matches
 * findById on the generated "id" column.
 */
package com.velnevio.mydefaultpname.coords;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.BaseDao;

/**
 * Stores the strokes drawn on slides.
 */
public class CoordsDao extends BaseDao<CoordsData, Integer> {

	private final Dao<CoordsData, Integer> dao;

	public CoordsDao(Context context) {
		super(context);
		dao = getHelper().getDao(CoordsData.class);
	}

	@Override
	protected Dao<CoordsData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
