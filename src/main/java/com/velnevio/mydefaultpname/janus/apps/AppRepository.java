package com.velnevio.mydefaultpname.janus.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import javax.inject.Inject;

/**
 * Data access for JanusAppData, keyed by the string column appEventID.
 */
public class AppRepository extends BaseDao<JanusAppData, String> {

    /**
     * Package-visible so AppSaveTask and AppsXmlHandler can reach the DAO for batch writes.
     */
    Dao<JanusAppData, String> dao;

    @Inject
    public AppRepository(Context context) {
        super();
        this.dao = DatabaseHelper.getInstance(context).getDaoFor(JanusAppData.class);
    }

    @Override
    protected Dao<JanusAppData, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "appEventID";
    }

}
