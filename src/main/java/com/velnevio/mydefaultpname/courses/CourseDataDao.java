/*
 * Stores course rows with string ids and offers two batch saves. One only upserts; the other then
 * also removes the event's courses that are absent from the list. Both log errors and do not throw
 * them.
 */
package com.velnevio.mydefaultpname.courses;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for CourseData rows, keyed by the string id in column "courseID".
 */
public class CourseDataDao extends BaseDao<CourseData, String> {

    private Dao<CourseData, String> dao = null;

    public CourseDataDao(Context context) {
        super(context);
        dao = getHelper().getDao(CourseData.class);
    }

    @Override
    protected String getIdColumnName() {
        return "courseID";
    }

    @Override
    protected Dao<CourseData, String> getDao() {
        return dao;
    }

    /**
     * Writes all items in one batch with createOrUpdate. Failures are logged, not thrown.
     */
    public void saveAll(final Iterable<CourseData> items) {
        if (items == null) {
            return;
        }
        try {
            // callBatchTasks groups all writes into one batch. Because createOrUpdate is used, a
            // repeated courseID overwrites the stored row instead of failing.
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (CourseData item : items) {
                        dao.createOrUpdate(item);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Saves the given courses and then deletes this event's stored courses missing from them, so
     * the stored set for the event matches the list.
     */
    public void saveAll(Iterable<CourseData> items, String eventId) {
        if (items == null) {
            return;
        }
        // items is walked twice, once to save and once to collect ids, so it must be an Iterable
        // that can be iterated more than once.
        saveAll(items);
        try {
            List<String> ids = new ArrayList<String>();
            for (CourseData item : items) {
                ids.add(item.getCourseID());
            }
            QueryBuilder<CourseData, String> qb = dao.queryBuilder();
            // For example, with A, B and C stored for the event and a list of A and C, only B is
            // deleted; rows of other events are untouched.
            qb.where().eq("appEventID", eventId).and().notIn(getIdColumnName(), ids);
            // The stale rows are first selected, then deleted as objects, in a separate step after
            // the batch save.
            dao.delete(dao.query(qb.prepare()));
        } catch (SQLException e) {
            Crashlytics.logException(e);
        }
    }
}
