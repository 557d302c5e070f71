/*
 * ORMLite data access for Subwidget rows keyed by Integer. It takes the DAO from the shared
 * DatabaseHelper and hands it, with the id column name, to BaseDao's common operations.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

public class SubwidgetDao extends BaseDao<Subwidget, Integer> {

	private Dao<Subwidget, Integer> subwidgetDao = null;
	
	public SubwidgetDao(Context context) {
		
		super(context);
		
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		
		subwidgetDao = helper.getDao(Subwidget.class);
		
	}

	@Override
	protected Dao<Subwidget, Integer> getDao() {
		return subwidgetDao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
	
}
