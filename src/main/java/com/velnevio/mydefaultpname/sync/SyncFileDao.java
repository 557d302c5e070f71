/*
 * ORMLite DAO for SyncFile rows with no conference scoping: the constructor fetches the helper's
 * Dao for SyncFile, BaseDao reaches it through getDao, and no id column name is given.
 */
package com.velnevio.mydefaultpname.sync;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class SyncFileDao extends BaseDao<SyncFile, Integer> {

    private Dao<SyncFile, Integer> fileDao = null;

    public SyncFileDao(Context context) {
        super(context);

        fileDao = getHelper().getDao(SyncFile.class);
    }

    @Override
    protected Dao<SyncFile, Integer> getDao() {
        return fileDao;
    }

    @Override
    protected String getIdColumnName() {
        return null;
    }
}
