/*
 * Gives BaseDao an ORMLite Dao for HomeScreenIcon rows, taken from the shared DatabaseHelper, and
 * names "id" as the id column; the class adds no query or write methods of its own.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

public class HomeScreenIconDao extends BaseDao<HomeScreenIcon, Integer> {

	Dao<HomeScreenIcon, Integer> dao;
	
	public HomeScreenIconDao(Context context) {
		super(context);
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		dao = helper.getDao(HomeScreenIcon.class);
	}

	@Override protected String getIdColumnName() {
		return "id";
	}

	@Override protected Dao getDao() {
		return dao;
	}

}
