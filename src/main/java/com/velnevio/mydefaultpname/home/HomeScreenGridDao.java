/*
 * Stores HomeScreenGrid rows through an ORMLite Dao taken from the shared DatabaseHelper; both
 * write methods log any SQLException to Crashlytics rather than throw it, so callers cannot tell
 * that a write failed.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class HomeScreenGridDao extends BaseDao<HomeScreenGrid, Integer> {

	Dao<HomeScreenGrid, Integer> dao;
	
	public HomeScreenGridDao(Context context) {
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		dao = helper.getDao(HomeScreenGrid.class);
	}

	@Override public void create(HomeScreenGrid grid) {
		
		try {
			dao.create(grid);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	@Override protected String getIdColumnName() {
		return "id";
	}

	@Override protected Dao getDao() {
		return dao;
	}
	
	public void saveGrid(HomeScreenGrid grid) {
		try {
			// createOrUpdate inserts the grid or updates the row that has the same id, so saving
			// the same grid again adds no duplicate.
			dao.createOrUpdate(grid);
		} catch (SQLException e) {
			 Crashlytics.logException(e);
		}
	}

}
