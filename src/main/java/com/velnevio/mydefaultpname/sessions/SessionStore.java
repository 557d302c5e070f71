package com.velnevio.mydefaultpname.sessions;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.BaseConferenceDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * This class is used as a CRUD access interface
 * to keep all session data for an event in SQL.
 */
public class SessionStore extends BaseConferenceDao<SessionData, String> {

	/**
	 * DAO that interfaces with SQL and persists the session data.
	 */
	private Dao<SessionData, String> dao = null;

	/**
	 * Constructor
	 * @param context The context in which to invoke this object.
	 * @param event The event from which to pull the data needed to access the SQL table.
	 */
	public SessionStore(Context context, Conference event) {
		super(context, event);

		// The DAO is looked up once here; every query below runs through it and filters by this
		// conference's client and event IDs.
		dao = getHelper().getDao(SessionData.class);
	}

	/**
	 * This method is used as a shortcut to pull all
	 * session dates and times from the SQL.
	 * @return A field populated list of SessionData, ordered by session start.
	 */

	public List<SessionData> getSessionTimes(){
		// Selecting only date and start time with distinct gives one row per time slot. Three
		// sessions starting at 9:00 on one date come back as a single row. The returned objects
		// hold only those two fields.
		try {
			QueryBuilder<SessionData, String> qb = dao.queryBuilder();
			// only select the columns we need
			qb.selectColumns("date");
			qb.selectColumns("sessionTimeStartUnixTime");
			qb.where().eq("appClientID", getConference().getAccount().getAppClientID())
			.and().eq("appEventID", getConference().getAccount().getAppEventID());
			qb.orderBy("sessionTimeStartUnixTime", true).distinct();

			return dao.query(qb.prepare());

		} catch (SQLException e) {
			Crashlytics.logException(e);
			// Returns null rather than an empty list on SQL errors, so callers must check for
			// null.
			return null;
		}
	}

	/**
	 * Create a SessionData object in the SQL.
	 * @param object The SessionData to be written to the SQL table.
	 */
	@Override public void create(SessionData object) {
		// Throws ClassCastException for anything but SessionData. SQL errors are only logged and
		// never reach the caller.
		SessionData session = object;
		try {
			dao.create(session);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}

	}

	/**
	 * This method deletes SessionData records out of SQL that coincide
	 * with IDs not reflected in newSessions.
	 * @param newSessions The list of SessionData for which to check against SQL
	 */
	public void deleteMissing(Iterable<SessionData> newSessions) {
		try {
			// Stored rows for this client and event whose sessionID is absent here are deleted.
			// Example: stored A, B, C and new A, C deletes B.
			List<String> newSessionIDs = new ArrayList<String>();

			for(SessionData session : newSessions) {
				newSessionIDs.add(session.getSessionID());
			}

			QueryBuilder<SessionData, String> queryBuilder = dao.queryBuilder();
			Where<SessionData, String> where = queryBuilder.where();
			where.eq("appClientID", getConference().getClientId())
			.and().eq("appEventID", getConference().getEventId())
			.and().notIn("sessionID", newSessionIDs);
			List<SessionData> oldSessions = dao.query(queryBuilder.prepare());

			dao.delete(oldSessions);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * This method writes all the objects in sessions to SQL.
	 * @param sessions The list of SessionData to save to SQL.
	 */
	public void saveAll(final Iterable<SessionData> sessions) {
		try {
			// Every createOrUpdate runs inside one batch. Each session is stamped with the
			// conference's client and event IDs before saving, which changes the passed objects,
			// so the ID-filtered queries here find them. Any exception stops the remaining items
			// and is only logged.
			dao.callBatchTasks(new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					for (SessionData s : sessions) {
						s.setAppClientID(getConference().getClientId());
						s.setAppEventID(getConference().getEventId());
						dao.createOrUpdate(s);
					}
					// The batch result is never read.
					return null;
				}
			});
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * This method returns the session in the SQL that coincides with the given sessionID.
	 * @param sessionID The string value of the session's identifying ID.
	 * @return The Session in the SQL that has the given ID, or null if there is none.
	 */
	public Session getSession(String sessionID) {
		try {

			QueryBuilder<SessionData, String> queryBuilder = dao.queryBuilder();
			Where<SessionData, String> where = queryBuilder.where();
			where.eq("sessionID", sessionID)
			.and().eq("appEventID", getConference().getEventId())
			.and().eq("appClientID", getConference().getClientId());
			List<SessionData> list = dao.query(queryBuilder.prepare());

			if(list.size() == 0) {
				return null;
			}

			// If several rows match, only the first is used.
			return new Session(list.get(0), getConference());
		} catch (SQLException e) {
			Crashlytics.logException(e);
			// Null means either no match or an SQL error.
			return null;
		}
	}

	/**
	 * This method returns the session DAO.
	 * @return session DAO
	 */
	@Override protected Dao getDao() {
		return dao;
	}

	/**
	 * This method returns the String name of the column used to identify individual 
	 * sessions (this is sessionID).
	 * @return sessionID
	 */
	@Override protected String getIdColumnName() {
		// Must equal the column name used in the queries above.
		return "sessionID";
	}

}
