/*
 * Data access for JanusSyncRequest rows. It hands BaseDao the ORMLite DAO, fetched once from the
 * shared DatabaseHelper in the constructor, so BaseDao's generic operations run on the events the
 * user entered.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;

import javax.inject.Inject;

/**
 * Data access for the events the user has entered (JanusSyncRequest rows).
 */
public class AppEventStore extends BaseDao<JanusSyncRequest, Integer> {

    private final Dao<JanusSyncRequest, Integer> dao;

    @Inject
    public AppEventStore(Context context) {
        super(context);
        this.dao = DatabaseHelper.getInstance(context).getDao(JanusSyncRequest.class);
    }

    @Override
    protected Dao<JanusSyncRequest, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        // ORMLite names a generated id field's column after the field, so this matches
        // JanusSyncRequest.id.
        return "id";
    }
}
