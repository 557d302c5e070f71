/*
 * Gives BaseDao the ORMLite Dao for TimeSaver rows, looked up once in the constructor, with "id"
 * as the id column; ReportingCounts queries it to sum active time.
 */
package com.velnevio.mydefaultpname.reporting;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class TimeSaverDao extends BaseDao<TimeSaver, Integer> {

    private Dao<TimeSaver, Integer> dao = null;

    public TimeSaverDao(Context c) {
        super(c);
        dao = getHelper().getDao(TimeSaver.class);
    }

    @Override
    protected Dao<TimeSaver, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}
