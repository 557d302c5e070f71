/*
 * ORMLite DAO for SyncParam rows, not scoped to a conference: the constructor fetches the helper's
 * Dao for SyncParam, BaseDao uses it through getDao, and no id column name is given.
 */
package com.velnevio.mydefaultpname.sync;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class SyncParamDao extends BaseDao<SyncParam, Integer> {

    private Dao<SyncParam, Integer> paramDao = null;

    public SyncParamDao(Context context) {
        super(context);
        paramDao = getHelper().getDao(SyncParam.class);
    }

    @Override
    protected Dao<SyncParam, Integer> getDao() {
        return paramDao;
    }

    @Override
    protected String getIdColumnName() {
        return null;
    }
}
