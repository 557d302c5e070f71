/*
 * Every method fetches the ORMLite DAO from the shared DatabaseHelper and handles SQLException
 * itself by printing the stack trace.
 */
package com.velnevio.mydefaultpname.banners;

import android.content.Context;

import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the stored {@link BannerData} rows.
 */
public class BannerManager {

    private final Context context;

    public BannerManager(Context context) {
        // Keeps the application context, so a manager held for a long time does not keep an
        // Activity alive.
        this.context = context.getApplicationContext();
    }

    private Dao<BannerData, Integer> getDao() {
        return DatabaseHelper.getInstance(context).getDao(BannerData.class);
    }

    public void deleteAll() {
        try {
            // Deletes every banner row of every event, not just one event's.
            getDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insertAll(List<BannerData> banners) {
        if (banners == null) {
            return;
        }
        try {
            Dao<BannerData, Integer> dao = getDao();
            // If one insert fails, the loop stops; rows created before the failure remain, because
            // no transaction is shown here.
            for (BannerData banner : banners) {
                dao.create(banner);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the banners of one event for one section, never null
     */
    public List<BannerData> getBanners(String appEventID, String section) {
        try {
            QueryBuilder<BannerData, Integer> query = getDao().queryBuilder();
            // SelectArg binds the values as query parameters instead of splicing them into the
            // SQL.
            query.where().eq("appEventID", new SelectArg(appEventID)).and().eq("bType", new SelectArg(section));
            return query.query();
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed query looks the same to callers as a section with no banners.
            return new ArrayList<BannerData>();
        }
    }
}
