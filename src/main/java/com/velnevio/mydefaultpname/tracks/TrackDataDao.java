/*
 * Stores TrackData rows through one ORMLite Dao, which the constructor gets from the BaseDao
 * helper. saveAll upserts a whole collection inside one callBatchTasks call. deleteMissingForEvent
 * removes an event's stored tracks whose ids are absent from a freshly supplied list. Both methods
 * log SQL or batch failures to Crashlytics rather than throwing them.
 */
package com.velnevio.mydefaultpname.tracks;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TrackDataDao extends BaseDao<TrackData, String> {

    private Dao<TrackData, String> dao = null;

    public TrackDataDao(Context context) {
        super(context);
        dao = getHelper().getDao(TrackData.class);
    }

    @Override
    protected String getIdColumnName() {
        // Must match the id column name declared on TrackData.id, because deleteMissingForEvent
        // builds its notIn filter from this value.
        return "t";
    }

    @Override
    protected Dao<TrackData, String> getDao() {
        return dao;
    }

    public void saveAll(final Iterable<TrackData> items) {
        try {
            // All upserts run as one batch task; an exception from any item stops the loop and is
            // only logged, so the items after it are not saved.
            dao.callBatchTasks(new Callable<Object>() {

                @Override
                public Object call() throws Exception {
                    for (TrackData item : items) {
                        dao.createOrUpdate(item);
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void deleteMissingForEvent(Iterable<TrackData> tracks, String eventId) {
        try {

            ArrayList<String> ids = new ArrayList<String>();
            for (TrackData track : tracks) {
                ids.add(track.getId());
            }
            QueryBuilder<TrackData, String> qb = dao.queryBuilder();
            // Example: if tracks a, b and c are stored for event E and the list holds a and c,
            // only b is selected and deleted.
            qb.where().eq("appEventID", eventId).and().notIn(getIdColumnName(), ids);
            List<TrackData> missing = dao.query(qb.prepare());

            dao.delete(missing);
        } catch (SQLException e) {
            Crashlytics.logException(e);
        }
    }
}
