/*
 * ORMLite-backed data access for AppUser rows keyed by a String. The constructor fetches the Dao
 * once from the helper, and BaseDao reaches it through getDao, with "accountID" as the id column.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class AppUserDao extends BaseDao<AppUser, String> {

	private Dao<AppUser, String> dao = null;
	
	public AppUserDao(Context context) {
		super(context);
		
		dao = getHelper().getDao(AppUser.class);
	}
	
	@Override
	protected Dao<AppUser, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "accountID";
	}

}
