/*
 * Reads and writes presenter rows of the local ORMLite database for one conference. Most queries
 * are narrowed by the conference's event id, and several also by its client id. The filter-list
 * methods (cities, organizations, states, countries, credentials) add constraints to a caller's
 * QueryParams and run them through the base-class query. The presentation lookups join
 * ScheduleData in raw SQL to get presenter ids in schedule order, then load each full presenter
 * row with findFirst. Sync code saves downloaded presenters in one batch and deletes stored ones
 * that the download no longer contains.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.BaseConferenceDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.schedules.ScheduleCacheKey;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class PresenterDao extends BaseConferenceDao<PresenterData, String> {
	
	private Dao<PresenterData, String> dao = null;
	
	public PresenterDao(Context context, Conference conference) {
		super(context, conference);
		// Held for the lifetime of this object; getDao hands the same instance to the base class.
		dao = getHelper().getDao(PresenterData.class);
	}
	
	@Override
	protected Dao<PresenterData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "presenterID";
	}
	
	/**
	 * Fills the caller's QueryParams in place, so the same object should not be reused for another
	 * filter list without clearing it. SQL DISTINCT compares case-sensitively, so "Boston" and
	 * "boston" both come back; the NOCASE ordering puts them next to each other and the loop keeps
	 * only the first, giving one entry per city ignoring case.
	 */
	public List<String> getCities(QueryParams params) {
		params.notEqual("city", "");
		params.selectColumns(new String[] { "city" });
		params.orderBy(String.format("%s COLLATE NOCASE", "city"));
		params.put("appEventID", getConference().getEventId());
		params.setDistinct(true);
		List<PresenterData> presenterList = query(params);
		List<String> cityList = new ArrayList<String>(presenterList.size());
		for (PresenterData presenter : presenterList) {
			if (!AppUtils.containsIgnoreCase(cityList, presenter.getCity())) {
				cityList.add(presenter.getCity());
			}
		}
		return cityList;
	}
	
	/**
	 * Same steps as getCities on the presenterOrganization column: non-empty values only,
	 * case-insensitive order, one entry per organization ignoring case.
	 */
	public List<String> getOrganizations(QueryParams params) {
		params.put("appEventID", getConference().getEventId());
		params.notEqual("presenterOrganization", "");
		params.selectColumns(new String[] { "presenterOrganization" });
		params.orderBy(String.format("%s COLLATE NOCASE", "presenterOrganization"));
		params.setDistinct(true);
		List<PresenterData> presenterList = query(params);
		List<String> organizationList = new ArrayList<String>(presenterList.size());
		for (PresenterData presenter : presenterList) {
			if (!AppUtils.containsIgnoreCase(organizationList, presenter.getOrg())) {
				organizationList.add(presenter.getOrg());
			}
		}
		return organizationList;
	}
	
	/**
	 * Unlike getCities, values differing only in case are both kept, e.g. "NY" and "ny" give two
	 * entries, adjacent because of the NOCASE ordering.
	 */
	public List<String> getStates(QueryParams params) {
		params.notEqual("state", "");
		params.selectColumns(new String[] { "state" });
		params.orderBy(String.format("%s COLLATE NOCASE", "state"));
		params.put("appEventID", getConference().getEventId());
		params.setDistinct(true);
		List<PresenterData> presenterList = query(params);
		List<String> stateList = new ArrayList<String>(presenterList.size());
		for (PresenterData presenter : presenterList) {
			stateList.add(presenter.getState());
		}
		return stateList;
	}
	
	/**
	 * Distinct non-empty countries for this event in case-insensitive order; as in getStates,
	 * spellings differing only in case stay separate.
	 */
	public List<String> getCountries(QueryParams params) {
		params.notEqual("country", "");
		params.selectColumns(new String[] { "country" });
		params.orderBy(String.format("%s COLLATE NOCASE", "country"));
		params.put("appEventID", getConference().getEventId());
		params.setDistinct(true);
		List<PresenterData> presenterList = query(params);
		List<String> cityList = new ArrayList<String>(presenterList.size());
		for (PresenterData presenter : presenterList) {
			cityList.add(presenter.getCountry());
		}
		return cityList;
	}
	
	/**
	 * Ordered by the column's default collation instead of NOCASE, so case affects the order;
	 * DISTINCT removes exact duplicates only.
	 */
	public List<String> getCredentials(QueryParams params) {
		params.notEqual("presenterCredentials", "");
		params.selectColumns(new String[] {"presenterCredentials"});
		params.orderBy("presenterCredentials");
		params.put("appEventID", getConference().getEventId());
		params.setDistinct(true);
		List<PresenterData> credentials = query(params);

		List<String> credList = new ArrayList<String>(credentials.size());
		for(PresenterData data : credentials) {
			credList.add(data.getCred());
		}
		return credList;
	}
	
	/**
	 * Loads every presenter of this conference's event and client. On SQLException the error is
	 * logged and null is returned, so callers get null rather than an empty list.
	 */
	public PresenterList getPresenters() {
		PresenterList presenters = null;
		try {
			QueryBuilder<PresenterData, String> qb = dao.queryBuilder();
			Where<PresenterData, String> where = qb.where();
			where.eq("appEventID", getConference().getEventId()).and().eq("appClientID", getConference().getClientId());
			PreparedQuery<PresenterData> pq = qb.prepare();
			List<PresenterData> rawPresenters = dao.query(pq);

			presenters = new PresenterList(rawPresenters, getConference());
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
		return presenters;
	}
	
	/**
	 * Limits getPresenters to the given presenterID values; the cast passes the ids as the varargs
	 * array, so each id is its own IN value. Returns null on SQLException.
	 */
	public PresenterList getPresentersByIds(String[] ids) {
		PresenterList presenters = null;
		try {
			QueryBuilder<PresenterData, String> qb = dao.queryBuilder();
			Where<PresenterData, String> where = qb.where();
			where.in("presenterID", (Object[])ids).and().eq("appEventID", getConference().getEventId()).and().eq("appClientID", getConference().getClientId());
			PreparedQuery<PresenterData> pq = qb.prepare();
			List<PresenterData> rawPresenters = dao.query(pq);
			
			presenters = new PresenterList(rawPresenters, getConference());
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
		return presenters;
	}
	
	/**
	 * Joins ScheduleData to PresenterData to get, for one presentation, each presenter id with its
	 * pdf token, pdf URL and role, filtered by the account's client and event ids. CAST to INTEGER
	 * sorts the stored order numerically, so "10" comes after "2"; ties fall back to last name.
	 * DISTINCT covers whole rows, so a presenter scheduled with two different roles appears twice.
	 */
	public List<PresenterData> getPresentersForPresentation(Context context, DatabaseHelper tdb, AccountDetails account, Presentation presentation) {
		List<PresenterData> presenters = new ArrayList<PresenterData>();
		try {
			List<String[]> rows = tdb
					.getDao(PresenterData.class)
					.queryRaw("select distinct PresenterID, pdfToken, pdfUrl, schedulePresenterRole from PresenterData, ScheduleData "
									+ "where "
									+ "scheduleData.SchedulePresentationID=?"
									+ " and scheduleData.SchedulePresenterID = presenterData.PresenterID  "
									+ "and PresenterData.appClientID = ?"
									+ " and PresenterData.appEventID = ?"
									+ " order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData.presenterLastName",
							String.valueOf(presentation.getId()),
							String.valueOf(account.getAppClientID()),
							String.valueOf(account.getAppEventID()))
					.getResults();
			
			PresenterDao dao = new PresenterDao(context, getConference());
			
			QueryParams qp = new QueryParams();
			
			for (String[] row : rows) {
				qp.clear();
				qp.put("appEventID", getConference().getEventId());
				qp.put("presenterID", row[0]);
				// Loads the full stored record for the joined id within the conference's event,
				// since the raw query returns only four columns.
				PresenterData data = dao.findFirst(qp);
				
				// A pdf entry is attached only when both token and URL have text, as a one-entry
				// map keyed by the presenter's own id.
				if (AppUtils.hasText(row[1]) && AppUtils.hasText(row[2])) {
					HashMap<String, ScheduleCacheKey> uriMap = new HashMap<String, ScheduleCacheKey>();
					uriMap.put(
							data.getId(), 
							new ScheduleCacheKey(row[1], row[2])
							);
					data.setPdf(uriMap);
				}
				
				// An empty role leaves the loaded record's role as it is.
				if (AppUtils.hasText(row[3])) {
					data.setRole( row[3] );
				}
				
				presenters.add(data);
			}
		} catch (SQLException e) {
			// The stack trace is printed and the list built so far is returned, empty if the join
			// itself failed.
			e.printStackTrace();
		}
		return presenters;
	}
	
	/**
	 * Same join without client or event filters, returning ids only in numeric schedule order; the
	 * event filter is applied when each id is looked up. Returns null if the query throws
	 * SQLException.
	 */
	public PresenterList getPresentersByPresentationId(String presentationId) {
		List<String[]> results;
		try {
			results = dao.queryRaw("select presenterID from PresenterData, ScheduleData where scheduleData.SchedulePresentationID=? and scheduleData.SchedulePresenterID = presenterData.PresenterID order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER)", presentationId).getResults();
			List<PresenterData> newPresenters = new ArrayList<PresenterData>();
			List<Presenter> presenters = new ArrayList<Presenter>();
			QueryParams qp = new QueryParams();
			
			for (String[] row : results) {
				qp.clear();
				qp.put("appEventID", getConference().getEventId());
				qp.put("presenterID", row[0]);
				newPresenters.add(findFirst(qp));
			}
			return new PresenterList(newPresenters, getConference());

		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
		return null;

	}
		
	/**
	 * Runs the same join as getPresentersForPresentation through the base-class queryRaw with
	 * caller-supplied ids, but collects pdf keys in one map shared by all presenters instead of
	 * setting them on each record. If a presenter appears in two rows with pdf data, the later
	 * row's key replaces the earlier one.
	 */
	public PresentersWithPdf getPresenterSchedules(String presentationId, String clientId, String appEventId) {
		
		List<PresenterData> presenters = new ArrayList<PresenterData>();
		
		List<String[]> rows = this.queryRaw(
				"select distinct PresenterID, pdfToken, pdfUrl, schedulePresenterRole from PresenterData, ScheduleData "
						+ "where "
						+ "scheduleData.SchedulePresentationID=?"
						+ " and scheduleData.SchedulePresenterID = presenterData.PresenterID  "
						+ "and PresenterData.appClientID = ?"
						+ " and PresenterData.appEventID = ?"
						+ " order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData.presenterLastName",
				new String[] { presentationId, clientId, appEventId }
		);
		
		QueryParams qp = new QueryParams();
		
		Map<String, ScheduleCacheKey> uriMap = new HashMap<String, ScheduleCacheKey>(rows.size());
		
		for (String[] row : rows) {
			qp.clear();
			qp.put("appEventID", getConference().getEventId());
			qp.put("presenterID", row[0]);
			PresenterData data = findFirst(qp);
			
			if (AppUtils.hasText(row[1]) && AppUtils.hasText(row[2])) {
				uriMap.put(
						data.getId(), 
						new ScheduleCacheKey(row[1], row[2])
						);
			}
			
			if (AppUtils.hasText(row[3])) {
				data.setRole( row[3] );
			}
			
			presenters.add(data);
		}
		
		return new PresentersWithPdf(presenters, uriMap);
	
	}
	
	/**
	 * Returns the first presentation whose harvPresID matches, using a PresentationDao bound to
	 * this conference and the given context.
	 */
	public PresentationData getPresentationByHarvestId(String presentationHarvestId, Context context) {
		QueryParams qp = new QueryParams();
		PresentationDao dao = new PresentationDao(context, getConference());
		qp.put("harvPresID", presentationHarvestId);
		return dao.findFirst(qp);
	}
	
	/**
	 * Writes through update only, so a presenter without a stored row is not inserted; the
	 * favorites handler uses this to persist bookmark changes. Errors are printed, not rethrown.
	 */
	public void savePresenter(Presenter presenter) {
		try {
			dao.update(presenter.getPresenterData());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores downloaded presenters in one ORMLite batch. For each, the stored row with the same
	 * id, if any, is passed to copyLocalData on the incoming object; then the conference's client
	 * and event ids are set and createOrUpdate inserts or replaces the row. Any exception from the
	 * batch is logged, not rethrown.
	 */
	public void savePresenters(final Iterable<PresenterData> presenters) {
		try {
			dao.callBatchTasks(new Callable<Void>() {			
				@Override
				public Void call() throws Exception {
					for (PresenterData presender : presenters) {
						PresenterData current = dao.queryForSameId(presender);
						if (current != null) {
							presender.copyLocalData(current);
						}
						
						presender.setAppClientID(getConference().getClientId());
						presender.setAppEventID(getConference().getEventId());
						dao.createOrUpdate(presender);
					} 
					
					return null;
				}
			});	
			
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
	
	/**
	 * Requires exactly one row for the id within this event and client; zero or several matches
	 * raise an SQLException that is logged, and null is returned.
	 */
	public Presenter getPresenter(String presenterId) {
		try {
			QueryBuilder<PresenterData, String> qb = dao.queryBuilder();
			Where<PresenterData, String> where = qb.where();
			
			where.eq("presenterID", presenterId)
			.and()
			.eq("appEventID", getConference().getEventId())
			.and()
			.eq("appClientID", getConference().getClientId());
			
			List<PresenterData> results = dao.query(qb.prepare());
			
			if (results.size() == 0 || results.size() > 1) {
				throw new SQLException("Invalid number of rows returned: " + results.size() + ".  Should be one");
			}
			
			return new Presenter(results.get(0), getConference());
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
		
		return null;
	}
	
	/**
	 * Deletes stored presenters of this client and event whose id is not among the given records,
	 * so after a full download only presenters present in it remain.
	 */
	public void deleteMissing(Iterable<PresenterData> data) {
		List<String> presenterIds = new ArrayList<String>();
		for (PresenterData presenter : data) {
			presenterIds.add(presenter.getId());
		}

		List<PresenterData> missing;
		try {
			QueryBuilder<PresenterData, String> qb = dao.queryBuilder();
			Where<PresenterData, String> where = qb.where();
			
			where.eq("appClientID", getConference().getClientId())
			.and()
			.eq("appEventID", getConference().getEventId())
			.and()
			.notIn("presenterID", presenterIds);
			
			missing = dao.query(qb.prepare());
			dao.delete(missing);
		} catch (SQLException e) {
		}

	}
}
