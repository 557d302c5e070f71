/*
 * Supplies BaseDao with the ORMLite DAO for AdView, obtained from the shared DatabaseHelper.
 */
package com.velnevio.mydefaultpname.adview;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

public class AdViewDao extends BaseDao<AdView, Integer> {
	
	private Dao<AdView, Integer> dao = null;
	
	public AdViewDao(Context context) {
		super(context);
		this.dao = DatabaseHelper.getInstance(context).getDao(AdView.class);
	}

	@Override
	protected Dao<AdView, Integer> getDao() {
		return dao;
	}

	/**
	 * "id" is the column of the generated local key; the server id is stored in "serverId".
	 */
	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
