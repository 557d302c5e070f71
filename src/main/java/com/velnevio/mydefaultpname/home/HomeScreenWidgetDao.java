/*
 * Supplies BaseDao with the ORMLite Dao for HomeScreenWidget rows from the shared DatabaseHelper
 * and reports "id" as the id column; all querying comes from BaseDao.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

public class HomeScreenWidgetDao extends BaseDao<HomeScreenWidget, Integer> {

	Dao<HomeScreenWidget, Integer> dao;
	
	public HomeScreenWidgetDao(Context context) {
		super(context);
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		dao = helper.getDao(HomeScreenWidget.class);
	}

	@Override protected String getIdColumnName() {
		return "id";
	}

	@Override protected Dao getDao() {
		return dao;
	}

}
