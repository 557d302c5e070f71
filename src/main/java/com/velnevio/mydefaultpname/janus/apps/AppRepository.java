/*
 * Database access for JanusAppData rows keyed by a String ID, built on BaseDao with a DAO from the
 * shared DatabaseHelper; findApps drops hidden rows from a query's result.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AppRepository extends BaseDao<JanusAppData, String> {

    /**
     * Package-private so AppSaveTask and AppsXmlHandler can call createOrUpdate and callBatchTasks
     * on it directly.
     */
    Dao<JanusAppData, String> dao;

    @Inject
    public AppRepository(Context context) {
        super();
        this.dao = DatabaseHelper.getInstance(context).getDao(JanusAppData.class);
    }

    @Override
    protected Dao<JanusAppData, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "appEventID";
    }

    /**
     * Apps matching the query, leaving out the hidden ones, which open only through their key.
     */
    public List<JanusAppData> findApps(QueryParams params) {
        List<JanusAppData> visible = new ArrayList<JanusAppData>();
        // Hidden rows are removed in memory after the database query, so the list keeps the
        // query's order but may hold fewer rows than matched.
        for (JanusAppData app : query(params)) {
            if (!app.isHidden()) {
                visible.add(app);
            }
        }
        return visible;
    }
}
