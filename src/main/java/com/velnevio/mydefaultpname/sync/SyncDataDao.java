/*
 * ORMLite DAO for SyncData rows tied to one conference. Creating a row stamps it with the
 * conference's client and event ids and marks it unsynced ("0"), and createForEvent does the same
 * with ids given by the caller. The finders filter on those same ids plus data type and select
 * synced state "0" or "1", the values PendingSyncTask and SyncNowService write. The inherited
 * update and query, which those classes call, run on the Dao returned by getDao.
 */
package com.velnevio.mydefaultpname.sync;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.BaseConferenceDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class SyncDataDao extends BaseConferenceDao<SyncData, Integer> {

    private Dao<SyncData, Integer> syncDao = null;

    public SyncDataDao(Context context, Conference conference) {
        super(context, conference);

        syncDao = getHelper().getDao(SyncData.class);
    }

    @Override
    public void create(SyncData syncData) {
        try {
            syncData.setAppClientID(getConference().getClientId());
            syncData.setAppEventID(getConference().getEventId());
            syncData.setSynced("0");

            // An SQLException is logged to Crashlytics and swallowed, so the caller gets no sign
            // that the row was not stored.
            syncDao.create(syncData);
        } catch (SQLException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns this conference's unsynced rows for one item, matched by data type and data id;
     * unlike create, SQL errors reach the caller.
     */
    public List<SyncData> findUnsynced(String dataType, String dataId) throws SQLException {
        Conference conf = getConference();

        QueryBuilder<SyncData, Integer> qb = syncDao.queryBuilder();
        qb.where()
                .eq("appEventID", conf.getEventId())
                .and()
                .eq("appClientID", conf.getClientId())
                .and()
                .eq("dataType", dataType)
                .and()
                .eq("dataId", dataId)
                .and()
                .eq("synced", "0");

        return syncDao.query(qb.prepare());
    }

    public List<SyncData> findSynced(String dataType) throws SQLException {
        Conference conf = getConference();

        QueryBuilder<SyncData, Integer> qb = syncDao.queryBuilder();
        qb.where()
                .eq("appEventID", conf.getEventId())
                .and()
                .eq("appClientID", conf.getClientId())
                .and()
                .eq("dataType", dataType)
                .and()
                .eq("synced", "1");

        return syncDao.query(qb.prepare());
    }

    /**
     * Creates the data with the passed in event and client ids instead of the ones of the dao's conference.
     */
    public void createForEvent(SyncData syncData, String eventId, String clientId) {
        try {
            syncData.setAppClientID(clientId);
            syncData.setAppEventID(eventId);
            syncData.setSynced("0");

            syncDao.create(syncData);
        } catch (SQLException e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected Dao<SyncData, Integer> getDao() {
        return syncDao;
    }

    @Override
    protected String getIdColumnName() {
        // Primary key column name handed to BaseConferenceDao.
        return "id";
    }
}
