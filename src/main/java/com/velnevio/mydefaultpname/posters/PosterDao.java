/*
 * ORMLite data access for PosterData keyed by posterID, building on the shared where-clause
 * builder in BaseDao. The constructor fetches the ORMLite DAO from the helper, and getDao hands
 * that DAO to BaseDao. On a SQL failure, the query methods log to Crashlytics and return null.
 * queryUpcoming differs: it returns an empty list without logging.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PosterDao extends BaseDao<PosterData, String> {

    private Dao<PosterData, String> dao = null;

    @Override
    protected Dao<PosterData, String> getDao() {
        return dao;
    }

    public PosterDao(Context context) {
        super(context);
        dao = getHelper().getPosterDao();
    }

    @Override
    protected String getIdColumnName() {
        return "posterID";
    }

    public List<PosterData> queryWithNotes(Map<String, String> queryData) {
        try {
            QueryBuilder<PosterData, String> qb = dao.queryBuilder();
            // Adds conditions to the filter so only posters with stored, non-empty notes come
            // back.
            buildWhere(qb, queryData)
                    .and().ne("notes", "")
                    .and().isNotNull("notes");
            return qb.query();
        } catch (SQLException e) {
            Crashlytics.logException(e);
        }
        return null;
    }

    public List<PosterData> queryUpcoming(QueryParams config) {
        try {
            QueryBuilder<PosterData, String> qb = dao.queryBuilder();
            // The raw ORDER BY text from the config goes into the SQL as it is.
            qb.orderByRaw(config.getOrderBy());
            Where<PosterData, String> where = buildWhere(qb, config.getEqualsMap());
            // Times are compared in Unix seconds. With dateNow 1000, a poster starting at 15999
            // and ending at 1001 matches, while one starting at 16000 does not.
            long dateNow = System.currentTimeMillis() / 1000;
            where.and().lt("posterStartTimeUNIX", dateNow + 15000L)
                    .and().gt("endUNIX", dateNow);

            PreparedQuery<PosterData> pq = qb.prepare();
            return dao.query(pq);
        } catch (SQLException e) {
            return Collections.emptyList();
        }
    }

    public List<PosterData> queryByFilter(Map<String, String> queryData) {
        try {
            QueryBuilder<PosterData, String> qb = dao.queryBuilder();
            buildWhere(qb, queryData);

            return qb.query();
        } catch (SQLException e) {
            Crashlytics.logException(e);
        }
        return null;
    }

    public PosterData findAndToggleBookmark(AccountDetails accountDetails, String posterID, Conference conference) {
        try {
            QueryBuilder<PosterData, String> qb = dao.queryBuilder();
            // The given id is matched against posterHarvesterPID, not the posterID key, and the
            // match is limited to the conference's client and event.
            qb.where()
                    .eq("posterHarvesterPID", posterID)
                    .and().eq("appClientID", conference.getAccount().getAppClientID())
                    .and().eq("appEventID", conference.getAccount().getAppEventID());
            PosterData posterData = dao.queryForFirst(qb.prepare());
            // Only the first match is toggled and saved. When no poster matches, null is returned
            // and nothing is written.
            if (posterData != null) {
                posterData.toggleBookmark(accountDetails, true);
                dao.update(posterData);
            }
            return posterData;

        } catch (SQLException e) {
            Crashlytics.logException(e);
        }
        return null;
    }
}
