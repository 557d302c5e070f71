/*
 * Gives BaseDao the PhotoData dao, fetched once from the helper at construction, and "id" as the
 * key column.
 */
package com.velnevio.mydefaultpname.photos;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.BaseDao;

/**
 * Stores PhotoData rows keyed by their generated "id".
 */
public class PhotoDataDao extends BaseDao<PhotoData, Integer> {
	private Dao<PhotoData, Integer> dao;

	public PhotoDataDao() {
		super();
		dao = getHelper().getDao(PhotoData.class);
	}

	@Override
	protected Dao<PhotoData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
