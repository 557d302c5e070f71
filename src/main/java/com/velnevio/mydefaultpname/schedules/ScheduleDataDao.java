/*
 * Stores schedule rows through an ORMLite DAO obtained from the database helper. saveSchedules
 * upserts a batch inside one batch task. While doing so it notes which existing rows changed their
 * slide stamp or pscusu value, then hands those ids to ScheduleUpdaterService. deleteMissing
 * removes an event's rows that are absent from the latest download.
 */
package com.velnevio.mydefaultpname.schedules;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ScheduleDataDao extends BaseDao<ScheduleData, String> {

	public ScheduleDataDao(Context context) {
		super(context);
		DatabaseHelper helper = getHelper();
		scheduleDao = helper.getDao(ScheduleData.class);
	}

	/**
	 * Java runs this initializer after super() and before the constructor body, so the assignment
	 * made in the constructor is not overwritten.
	 */
	private Dao<ScheduleData, String> scheduleDao = null;

	@Override
	protected Dao<ScheduleData, String> getDao() {
		return scheduleDao;
	}

	public void saveSchedules(final Iterable<ScheduleData> schedules) {
		try {
			// Failures inside the batch are caught below, logged and sent to Crashlytics rather
			// than rethrown to the caller.
			scheduleDao.callBatchTasks(new Callable<Object>() {

				@Override
				public Object call() throws Exception {
					String appEventId = null;
					ArrayList<String> updateIds = new ArrayList<String>();
					ArrayList<String> pscusuIds = new ArrayList<String>();

					for (ScheduleData data : schedules) {
						// Only rows already stored are compared; new schedules are inserted but
						// never queued for a slide refresh.
						ScheduleData scheduleData = scheduleDao.queryForSameId(data);
						if (scheduleData != null) {
							if (!scheduleData.getPresentationSlidesChangeUnixStamp().equals(
									data.getPresentationSlidesChangeUnixStamp())) {
								updateIds.add(scheduleData.getScheduleID());
							}

							if (!scheduleData.getPscusu().equals(data.getPscusu())) {
								pscusuIds.add(scheduleData.getScheduleID());
							}
						}
						// The event id comes from the last record saved; an empty input still
						// starts the service, with a null event id and empty lists.
						appEventId = data.getAppEventID();
						scheduleDao.createOrUpdate(data);
					}

					Intent intent = new Intent(EventScribeApplication.getInstance(), ScheduleUpdaterService.class);
					intent.putExtra("eventId", appEventId);
					intent.putStringArrayListExtra("scheduleIds", updateIds);
					intent.putStringArrayListExtra("updatedScheduleIds", pscusuIds);
					EventScribeApplication.getInstance().startService(intent);

					return null;
				}
			});
		} catch (Exception e) {
			AppUtils.logWithTimestamp("Schedule dao create or update failed: " + e.getMessage());
			Crashlytics.logException(e);
		}
	}

	public void deleteMissing(Iterable<ScheduleData> schedules, String eventId) {
		try {
			List<String> ids = new ArrayList<String>();

			for (ScheduleData schedule : schedules) {
				ids.add(schedule.getScheduleID());
			}
			QueryBuilder<ScheduleData, String> qb = scheduleDao.queryBuilder();
			// Selects this event's rows whose scheduleID is not among the downloaded ones, so
			// other events' schedules are left untouched.
			qb.where().eq("appEventID", eventId).and().notIn("scheduleID", ids);

			List<ScheduleData> deleteues = scheduleDao.query(qb.prepare());

			scheduleDao.delete(deleteues);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	protected String getIdColumnName() {
		return "scheduleID";
	}
}
