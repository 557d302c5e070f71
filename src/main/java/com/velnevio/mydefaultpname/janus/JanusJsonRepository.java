/*
 * Stores JanusJson records in the app database through BaseDao, using an ORMLite Dao taken from
 * the shared DatabaseHelper. BaseDao works on the Dao and the id column name that this class
 * supplies.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JanusJsonRepository extends BaseDao<JanusJson, String>
{
    private Dao<JanusJson, String> dao;

    @Inject
    public JanusJsonRepository(Context context)
    {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // The Dao is fetched once in the constructor and reused for the life of this repository.
        dao = helper.getDao(JanusJson.class);
    }

    @Override
    protected Dao<JanusJson, String> getDao()
    {
        return dao;
    }

    @Override
    protected String getIdColumnName()
    {
        // BaseDao treats the eventList column as the record id.
        return "eventList";
    }
}
