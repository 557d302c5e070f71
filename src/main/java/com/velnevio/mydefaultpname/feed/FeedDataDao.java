/*
 * Persists FeedData rows keyed by their guid column through an ORMLite DAO taken from the shared
 * database helper. saveAll inserts or updates each item inside a single batch task, so a whole
 * downloaded feed is written in one pass.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;

import java.util.concurrent.Callable;

public class FeedDataDao extends BaseDao<FeedData, String> {

	private Dao<FeedData, String> dao = null;

	public FeedDataDao(Context context) {
		super(context);
		dao = getHelper().getDao(FeedData.class);
	}

	public void saveAll(final Iterable<FeedData> items) {
		try {
			dao.callBatchTasks(new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					for (FeedData data : items) {
						dao.createOrUpdate(data);
					}
					return null;
				}
			});
		} catch (Exception e) {
			// Any exception from the batch, including one raised by a single item, is logged and
			// swallowed, so the caller gets no failure signal.
			Crashlytics.logException(e);
		}
	}

	@Override
	protected Dao<FeedData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "guid";
	}

}
