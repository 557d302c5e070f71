/*
 * DAO for BackgroundLog rows, which supplies BaseDao with the ORMLite Dao for that class and the
 * "id" key column.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class BackgroundLogDao extends BaseDao<BackgroundLog, Integer> {

	public BackgroundLogDao(Context c) {
		super(c);
        this.dao = getHelper().getDao(BackgroundLog.class);
	}

    /**
     * This initializer runs right after super(c) returns and before the rest of the constructor
     * body, so the Dao assigned in the constructor is the value that remains.
     */
    private Dao<BackgroundLog, Integer> dao = null;

    @Override
    protected String getIdColumnName() {
        return "id";
    }

    @Override
    protected Dao<BackgroundLog, Integer> getDao() {
        return this.dao;
    }

}
