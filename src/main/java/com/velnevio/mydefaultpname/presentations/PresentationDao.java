/*
 * Reads and writes presentation rows for one conference through an ORMLite DAO, and scopes most
 * queries by the conference's client and event IDs. The search methods share applyFilters. It
 * opens a where clause, adds keyword LIKE tests and the caller's filter map, and returns the Where
 * so callers can chain more conditions. The grouping methods walk a query result in order and
 * collapse consecutive presentations with the same session ID into header rows built by
 * createSessionHeader. They then sort by session order or by a comparator chosen from the sort
 * string. The sync and cleanup methods merge downloaded rows with stored local data and delete
 * rows missing from a download.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.BaseConferenceDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionStore;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Gives the base class its DAO and ID column through getDao and getIdColumnName; presentation
 * queries, updates and deletes all go through the single dao field.
 */
public class PresentationDao extends BaseConferenceDao<PresentationData, String> {
	
	/**
	 * Set once by the constructor from the helper, typed for PresentationData rows keyed by a
	 * String ID.
	 */
	private Dao<PresentationData, String> dao = null;

	public PresentationDao(Context c, Conference conference) {
		super(c, conference);
		dao = getHelper().getDao(PresentationData.class);
	}

	@SuppressWarnings({"unchecked","unused"})
	public PresentationList searchWithSlides(String sort,
			CharSequence keywords,
			HashMap<String, String> filters)
					throws SQLException {
		QueryBuilder qb = dao.queryBuilder();
		// sort is passed through as a raw ORDER BY fragment; null leaves the row order to the
		// database.
		if (sort != null) {
			qb.orderByRaw(sort);
		}
		
		// The slide count is compared as text, so both "0" and the empty string are excluded;
		// under SQL semantics a NULL count also fails the <> test and is dropped.
		applyFilters(qb, keywords, filters)
			.and().ne("presentationSlidesCount", "0")
			.and().ne("presentationSlidesCount", "");
		
		return new PresentationList(dao.query(qb.prepare()), getConference());
	}
	
	@SuppressWarnings({"unchecked","unused"})
	public PresentationList getDistinctCourses()
			throws SQLException {
		QueryBuilder qb = dao.queryBuilder();
		// Only these three columns are selected, so each returned PresentationData carries just
		// the course name and schedule codes; distinct collapses rows that agree on all three.
		qb.selectColumns("courseName", 
				         "scheduleCodeApp",
				         "scheduleCode2").distinct();
		
		qb.orderBy("courseName", true);
		// Scoped by the account's IDs rather than by getClientId/getEventId, which most other
		// methods here use.
		qb.where()
			.eq("scheduleCode", "P")
			.and().eq("appClientID", getConference().getAccount().getAppClientID())
			.and().eq("appEventID", getConference().getAccount().getAppEventID());
		return new PresentationList(dao.query(qb.prepare()), getConference());
	}

	@SuppressWarnings({"unchecked","unused"})
	public PresentationList getScheduleTimes() {
		try {
			QueryBuilder qb = dao.queryBuilder();
			qb.selectColumns("presentationDate", 
							 "presentationTimeStartUNIX", 
							 "scheduleCode2",
							 "scheduleCodeApp");
			qb.where()
				.eq("scheduleCode", "P")
				.and().eq("appClientID", getConference().getAccount().getAppClientID())
				.and().eq("appEventID", getConference().getAccount().getAppEventID());
			// distinct covers the four selected columns together, giving one entry per start time
			// and schedule-code combination, in ascending start time.
			qb.orderBy("presentationTimeStartUNIX", true).distinct();
			return new PresentationList(dao.query(qb.prepare()), getConference());
		} catch (SQLException e1) {
			// A failed query yields an empty list instead of an exception, unlike
			// getDistinctCourses and getDistinctTracks, which throw.
			return new PresentationList(Collections.<PresentationData> emptyList(), getConference());
		}
	}
	
	@SuppressWarnings({"unchecked","unused"})
	public PresentationList getAllForEvent() {
		try {
			QueryBuilder qb = dao.queryBuilder();
			qb.where().eq("appEventID", getConference().getEventId())
			.and().eq("appClientID", getConference().getClientId());
			List<PresentationData> data = dao.query(qb.prepare());
			PresentationList allForEvent = new PresentationList(data, getConference());
			return allForEvent;
		} catch (SQLException e1) {
			Crashlytics.logException(e1);
			// Returns null on failure, so callers must check the result before use.
			return null;
		}
	}
	
	@SuppressWarnings({"unchecked","unused"})
	public PresentationList getDistinctTracks()
			throws SQLException {
		QueryBuilder qb = dao.queryBuilder();
		qb.selectColumns("trackName", 
						 "scheduleCode2", 
						 "scheduleCodeApp").distinct();
		
		qb.orderBy("trackName", true);
		qb.where()
			.eq("scheduleCode", "P")
			.and().eq("appClientID", getConference().getAccount().getAppClientID())
			.and().eq("appEventID", getConference().getAccount().getAppEventID())
			.and().ne("trackName", "")
			.and().ne("trackName", " ");
		return new PresentationList(dao.query(qb.prepare()), getConference());
	}
	
	@Override
	protected Dao getDao() {
		// The base class works on this same dao, so its operations act on PresentationData rows.
		return dao;
	}
	
	public void refresh(Presentation p) {
		try {
			// Reloads the wrapped data object's fields from its stored row; a failure is swallowed
			// without logging.
			dao.refresh(p.getPresentationData());
		} catch (SQLException e) {
		}
	}
	
	public void update(Presentation p) {
		try {
			// Writes the wrapped data back by its ID; failures are logged to Crashlytics and not
			// rethrown.
			dao.update(p.getPresentationData());
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	@SuppressWarnings({"unchecked","unused"})
	public PresentationList searchWithNumbers(String sort,
			CharSequence keywords, HashMap<String, String> filters)
					throws SQLException {
		QueryBuilder qb = dao.queryBuilder();
		if (sort != null) {
			qb.orderByRaw(sort);
		}
		
		// Rows with an empty presentation number are left out.
		applyFilters(qb, keywords, filters)
			.and().ne("presentationNumber", "");
		
		return new PresentationList(dao.query(qb.prepare()), getConference());
	}
		
	// Stores the given presentations for this event in one batch, keeping the
	// local data of rows that already exist.
	@SuppressWarnings("unused")
	public void syncPresentations(final Iterable<PresentationData> presentations) {
		try {
			// All rows are written inside one callBatchTasks call; an exception inside the loop
			// stops the remaining rows and is logged below.
			Callable<Void> task = new Callable<Void>()
			{
				public Void call() throws Exception
				{
					for (PresentationData p : presentations)
					{
						// Looks up the stored row with the same ID; when one exists, its local
						// values are carried into the incoming object before that object
						// overwrites the row.
						PresentationData result = dao.queryForSameId(p);
						if (result != null) {
							p.copyLocalData(result);
						}
						
						String appClientID = getConference().getClientId();
						String appEventID = getConference().getEventId();
						// Every incoming row is stamped with this conference's IDs, so the
						// event-scoped queries in this class find it.
						p.setAppClientID(appClientID);
						p.setAppEventID(appEventID);
						// Inserts when the ID is new, and otherwise updates the existing row.
						dao.createOrUpdate(p);
					}
					return null;
				}
			};
			dao.callBatchTasks(task);
		}
		catch (Exception e)
		{
			Crashlytics.logException(e);
		}
	}
	
	@SuppressWarnings("unchecked")
	public Presentation getById(String presentationID) {
		try {
			QueryBuilder qb = dao.queryBuilder();
			qb.where().eq("presentationID", presentationID)
			.and().eq("appEventID", getConference().getEventId())
			.and().eq("appClientID", getConference().getClientId());
			List<PresentationData> presentations = dao.query(qb.prepare());
			// Exactly one match is required. Zero or several rows are logged and surface as an
			// unchecked RuntimeException, so callers never receive null.
			if (presentations.size() == 0 || presentations.size() > 1) {
				throw new SQLException("Invalid number of rows returned: "
						+ presentations.size() + ".  Should be one");
			} else {
				PresentationData pData = presentations.get(0);
				return new Presentation(pData, getConference());
			}
		} catch (SQLException se) {
			Crashlytics.log("SQLException from PresentationData retrieve");
			Crashlytics.logException(se);
			throw new RuntimeException();
		}
	}

	@SuppressWarnings({"unchecked","unused"})
	public PresentationList getByIds(String[] presentationIDs) {
		try {
			QueryBuilder qb = dao.queryBuilder();
			// Matches any of the given IDs within this event and client; there is no ORDER BY, so
			// the result order is not tied to the array's order.
			qb.where().in("presentationID", presentationIDs)
			.and().eq("appEventID", getConference().getEventId())
			.and().eq("appClientID", getConference().getClientId());
			List<PresentationData> presentations = dao.query(qb.prepare());
			PresentationList presentationList = new PresentationList(presentations, getConference());
			return presentationList;
		} catch (SQLException e) {
			Crashlytics.logException(e);
			// Returns null on failure instead of an empty list.
			return null;
		}
	}

	@SuppressWarnings({"unchecked","unused"})
	public PresentationList search(String sort,
			CharSequence keywords,
			HashMap<String, String> filters)
					throws SQLException {
		QueryBuilder qb = dao.queryBuilder();
		// With null, no ORDER BY is added and rows come back in database order.
		if (sort != null) {
			qb.orderByRaw(sort);
		}
		
		applyFilters(qb, keywords, filters);
		return new PresentationList(dao.query(qb.prepare()), getConference());
	}

	public void removeNotIn(Iterable<PresentationData> presentations) {
		// Collects the incoming IDs; rows of this client and event whose ID is outside that set
		// are then queried and deleted.
		List<String> presentationIds = new ArrayList<String>();
		for (PresentationData p : presentations) {
			presentationIds.add(p.getId());
		}
		
		try {
			QueryBuilder qb = dao.queryBuilder();
			qb.where()
		        .eq("appClientID", getConference().getClientId())
		        .and().eq("appEventID", getConference().getEventId())
				.and().notIn("presentationID", presentationIds);
	        List<PresentationData> old = dao.query(qb.prepare());
	        // An SQLException from the query or the delete is ignored without logging.
	        dao.delete(old);
		} catch (SQLException e) {
		}
	}
	
	/**
	 * Builds the where clause shared by the search methods and returns it still open, so callers
	 * can append "and" conditions. filters must not be null, because it is read without a check.
	 */
	private Where<PresentationData, String> applyFilters(QueryBuilder<PresentationData, String> qb,
			                                             CharSequence keywords,
			                                             HashMap<String, String> filters) throws SQLException {
		Where<PresentationData, String> where = qb.where();
		
		// cannot apply any filters until the first where clause. This makes
		// it so we can add the where clause and then any number of filters
		// after this
		where.isNotNull("presentationID");
			
		if (keywords != null) {
			// The % signs make LIKE match the keywords anywhere in a field; for example "heart"
			// becomes "%heart%".
			String formattedKeywords = new StringBuilder("%").append(keywords.toString()).append("%").toString();
			// The first search field is joined to the clause with and, and each later field with
			// or, which chains LIKE tests over every entry of searchFields.
			boolean and = true;
			for (int i = 0; i < searchFields.length; i++) {
				if (and) {
					where.and().like(searchFields[i], formattedKeywords);
					and = false;
				} else {
					where.or().like(searchFields[i], formattedKeywords);
				}
			}
		}
		
		// Defined Fields
		for (String key : PresentationFieldNames.scheduleCodeFields) {
			String value = filters.get(key);
			// Keys whose value has no text add nothing. A value containing @@@ is treated as a
			// list: "A@@@B" becomes in(key, {"A","B"}). A single value is bound as a SelectArg for
			// an equality test.
			if (AppUtils.hasText(value)) {
				if (value.contains("@@@")) {
					where.and().in(key, value.split("@@@"));
				} else {
					where.and().eq(key, new SelectArg(value));
				}
			}
		}
		// Custom Fields
		for (String key : filters.keySet()) {
			// Every remaining map entry is applied too. Custom fields get a %value% LIKE, and
			// other keys get an exact match, with the key used as the column name. Schedule-code
			// keys are skipped here because the loop above already handled them.
			if (PresentationFieldNames.customFieldNames.contains(key)) {
				where.and().like(key, new SelectArg(
						new StringBuilder("%").append(filters.get(key)).append("%").toString()));
			} else if (! PresentationFieldNames.scheduleCodeFields.contains(key)) {
				where.and().eq(key, new SelectArg(filters.get(key)));
			}
		}
		
		return where;
	}

	/**
	 * Columns tested by keyword in applyFilters, in this order.
	 */
	public static final String[] searchFields = {
			"presentationTitle",
			"presentationNumber",
			"presentationKeywords", 
			"presentationRoom",
			"authorsDisplay", 
			"courseName",
			"sessionName",
			"sessionType", 
			"custom1",
			"custom2", "custom2",
			"custom3", "custom3",
			"custom4", "custom5",
			"trackName", 
			"category",
			"multiTracks",
			"presentationAbstractText"
	};

	@SuppressWarnings({"unchecked","unused"})
	public PresentationList searchUpcoming(String sort, CharSequence keywords,
			HashMap<String, String> filters) throws SQLException {
		QueryBuilder qb = dao.queryBuilder();
		// sort is applied as a raw ORDER BY fragment.
		qb.orderByRaw(sort);

		Where where = applyFilters(qb, keywords, filters);
		
		// Times are seconds since the epoch. A presentation qualifies when it starts less than 900
		// seconds from now and has not yet ended: with now = 10000, start < 10900 and end > 10000.
		// Both running presentations and those about to start are included.
		long now = System.currentTimeMillis() / 1000;
		long fifteenMinutes = 900;
		where.and().lt("presentationTimeStartUNIX", now + fifteenMinutes)
			.and().gt("presentationTimeEndUNIX", now);
		
		return new PresentationList(dao.query(qb.prepare()), getConference());
	}


	@SuppressWarnings({"unchecked","unused"})
	public PresentationList getPresenterPresentations(String presenterid,
			CharSequence keywords, HashMap<String, String> filters,
			String sort, boolean grouped, boolean allPresentations) throws SQLException {
		
		// Grab the presentationIDs for this presenter
		String query = "select "
				+ "SchedulePresentationID "
				+ "from PresenterData, ScheduleData "
				+ "where scheduleData.SchedulePresenterID=?"
				+ " and scheduleData.SchedulePresenterID = presenterData.PresenterID "
				+ " and PresenterData.appEventID = ?"
				+ " and PresenterData.appClientID = ?";
		// Raw SQL joins presenter and schedule rows to get this presenter's presentation IDs for
		// the account's event and client; the first column of each result row is the ID.
		List<String[]> results = dao.queryRaw(query,
				String.valueOf(presenterid),
				String.valueOf(getConference().getAccount().getAppEventID()),
				String.valueOf(getConference().getAccount().getAppClientID())).getResults();

		// Extract the presentationIDs
		List<String> presentationIDs = new ArrayList<String>();
		for (String[] result : results) {
			presentationIDs.add(result[0]);
		}
		
		// Build the presentation query
		QueryBuilder qb = dao.queryBuilder();
		// Filters, the ID list and the event ID narrow the main query. sort is applied as a raw
		// ORDER BY, and the same string later picks the comparator.
		Where where = applyFilters(qb, keywords, filters);
		where.and().in("presentationID", presentationIDs);
		// Filter by the right event 
		where.and().eq("appEventID", getConference().getEventId());
		// Sort as described
		qb.orderByRaw(sort);
		PresentationList initSessionList = new PresentationList(dao.query(qb.prepare()),
				getConference());
		
		// without grouping, the plain list is returned
		if (!grouped) {
			return initSessionList;
		}
		
		
		// Grouping counts runs of consecutive rows with the same session ID. The list is ordered
		// by sort rather than by session ID, so one session can form more than one run.
		List<PresentationData> sessionList = initSessionList.getPresentationData2();
		Conference conf = getConference();
		List<PresentationData> grouppedSessionList = new ArrayList<PresentationData>();
		PresentationData currPres;
		SessionStore sessionDao = new SessionStore(EventScribeApplication.getInstance(), getConference());
		int count = 1;
		String last_id = "";
		// first ends up holding the last presentation seen, and that row stands for the run when
		// it is emitted.
		PresentationData first = null;
		for (int i = 0; i < sessionList.size(); i++) {
			currPres = sessionList.get(i);

			// Nothing is compared until last_id has text, so the first row only primes last_id and
			// first. A row whose session ID is blank is replaced by the next row without being
			// added.
			if (AppUtils.hasText(last_id)) {
				if (last_id.equals(currPres.getSessionID())) {
					count++;
				} else {
					// When a run ends, isGroupedSession chooses between a header and the
					// presentation itself. Example: session IDs S1, S1, S2 give count 2 when S2
					// arrives, so a header for S1 is added and count resets to 1.
					if (isGroupedSession(first, count)) {
						grouppedSessionList.add(createSessionHeader(first, sessionDao));
					} else {
						// An ungrouped presentation still takes its super-session order and label
						// from its Session, or "-1" and "@" when none is found, so the
						// super-session sort below can place it.
						Session session = sessionDao.getSession(first.getSessionID());
						if (session != null) {
							first.setSuperSessionOrder(session.getSuperSessionOrder());
							first.setSuperSessionLabel(session.getSuperSessionLabel());
						} else {
							first.setSuperSessionOrder("-1");
							first.setSuperSessionLabel("@");
						}
						grouppedSessionList.add(first);
					}
					count = 1;
				}
			}
			last_id = currPres.getSessionID();
			first = currPres;
		}
		// stick the last one on there - if still the same, make a heading
		if (AppUtils.hasText(last_id)) {
			if (first != null) {
				if (isGroupedSession(first, count)) {
					grouppedSessionList.add(createSessionHeader(first, sessionDao));
				} else {
					Session session = sessionDao.getSession(first.getSessionID());
					if (session != null) {
						first.setSuperSessionOrder(session.getSuperSessionOrder());
						first.setSuperSessionLabel(session.getSuperSessionLabel());
					} else {
						first.setSuperSessionOrder("-1");
						first.setSuperSessionLabel("@");
					}
					grouppedSessionList.add(first);
				}
			}
		}
		PresentationList grouppedList;
		// With super sessions the raw list is sorted by SessionOrderComparator. Otherwise the
		// wrapped list uses PresentationEndComparator when sort is exactly "1", and
		// PresentationAlphaComparator in every other case.
		if (conf.getConfig().hasSuperSessions()) {
			Collections.sort(grouppedSessionList, new SessionOrderComparator());
			grouppedList = new PresentationList(grouppedSessionList,
					conf);

		} else {
			grouppedList = new PresentationList(grouppedSessionList,
					conf);
			if ("1".equals(sort)) {
				Collections.sort(grouppedList, new PresentationEndComparator());
			} else {
				Collections.sort(grouppedList, new PresentationAlphaComparator());
			}
		}

		return grouppedList;
	}

	
	public PresentationList getPresentationsWithNotes (CharSequence keywords, HashMap<String, String> filters) throws SQLException {
		// Two steps: collect the presentation IDs of notes whose text is neither empty nor null,
		// then fetch the filtered presentations whose ID is among them.
		Dao<NotesData, Integer> notesDao = getHelper().getNotesDao();
		
		QueryBuilder noteQb = notesDao.queryBuilder();
		noteQb.where().ne("notesText", "").and().isNotNull("notesText");
		List<NotesData> presentationsWithNotes = notesDao.query(noteQb.prepare());
		
		List<String> ids = new ArrayList<String>();
		for (NotesData n : presentationsWithNotes) {
			ids.add(n.getNotesPresentationID());
		}
		
		QueryBuilder qb = dao.queryBuilder();
		applyFilters(qb, keywords, filters)
			.and().in("presentationID", ids);
		// The order is fixed: start time, then the title sort key ignoring case.
		qb.orderByRaw("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE");
		return new PresentationList(dao.query(qb.prepare()), getConference());
	}
	
	@SuppressWarnings({"unused","unchecked"})
	public PresentationList getPresentationsWithSlides(
			CharSequence keywords, HashMap<String, String> filters)
					throws SQLException {

		// Runs the plain search ordered by start time and title, then filters the result in
		// memory.
		PresentationList allPresentations = search(
				"presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE",
				keywords, filters);
		PresentationList returnList = new PresentationList(getConference());
		for (int i = 0; i < allPresentations.size(); i++) {
			Presentation currPres = allPresentations.get(i);
			// Keeps a presentation only if it reports a non-zero slide count and
			// slidesDownloaded(false, -1) is true; both checks run per presentation after the
			// query.
			if (currPres.getSlidesCount(false) != 0) {
				if (currPres.slidesDownloaded(false, -1)) {
					returnList.add(currPres);
				}
			}
		}
		return returnList;
	}
	
	/**
	 * Bookmarks the presentation with the given harvPresID.
	 * @param harvPresID
	 */
	@SuppressWarnings("unchecked")
	public Presentation bookmarkByHarvId(String harvPresID) {
		try {
			QueryBuilder qb = dao.queryBuilder();
			// queryForFirst takes only the first match for this harvPresID within the conference's
			// client and event.
			qb.where().eq("harvPresID", harvPresID).and()
			.eq("appClientID", getConference().getClientId()).and()
			.eq("appEventID", getConference().getEventId());
			PresentationData d = dao.queryForFirst(qb.prepare());
			if (d != null) {
				// only a stored presentation can be bookmarked
				Presentation p = new Presentation(d, getConference());
				// The change is persisted by updating d, the object p was built from.
				p.toggleBookmark(true);
				dao.update(d);
				return p;
			}
			// No matching row and a query failure both yield null.
			return null;
		} catch (SQLException e1) {
			Crashlytics.logException(e1);
			return null;
		} 
	}

	/*
	 * This function groups presentations into sessions based on sessionID 
	 */
	@SuppressWarnings({"unchecked","unused"})
	public PresentationList getGroupedPresentations(
			CharSequence keywords, String sort, Conference conf,
			HashMap<String, String> filters, boolean followHeader) throws SQLException {

		QueryBuilder qb = dao.queryBuilder();
		
		// order by session so the presentations of a session come together
		qb.orderByRaw("sessionID");
		
		applyFilters(qb, keywords, filters);
		
		// Because rows are ordered by session ID, each run gathers every matching presentation of
		// one session.
		List<PresentationData> sessionList = dao.query(qb.prepare());
		
		List<PresentationData> grouppedSessionList = new ArrayList<PresentationData>();
		
		// now for each presentation, check the sessionID
		String last_id = "";
		// count is the length of the current run; first ends up as the run's last presentation and
		// is what gets emitted or used for the header.
		int count = 1;
		PresentationData first = null;
		PresentationData currPres;
		SessionStore sessionDao = new SessionStore(EventScribeApplication.getInstance(), getConference());
		for (int i = 0; i < sessionList.size(); i++) {
			// grab the current presentation
			currPres = sessionList.get(i);
			
			// count the presentations in a row with the same session;
			// if last_id is blank, this is the first time through
			if (AppUtils.hasText(last_id)) {
				if (last_id.equals(currPres.getSessionID())) {
					count++;
				} else {
					// A run of two or more always becomes a header, and a single presentation
					// becomes one only when followHeader is set. Unlike isGroupedSession, this
					// check ignores the session number and the strict-session setting.
					if (count > 1 || (count == 1 && followHeader)) {
						grouppedSessionList.add(createSessionHeader(first, sessionDao));
					} else {
						// Same fallback as in getPresenterPresentations: order "-1" and label "@"
						// when no Session exists.
						Session session = sessionDao.getSession(first.getSessionID());
						if (session != null) {
							first.setSuperSessionOrder(session.getSuperSessionOrder());
							first.setSuperSessionLabel(session.getSuperSessionLabel());
						} else {
							first.setSuperSessionOrder("-1");
							first.setSuperSessionLabel("@");
						}
						grouppedSessionList.add(first);
					}
					count = 1;
				}
			}
			last_id = currPres.getSessionID();
			first = currPres;
		}
		// stick the last one on there - if still the same, make a heading
		if (AppUtils.hasText(last_id)) {
			if (first != null) {
				if (count > 1 || (count == 1 && followHeader)) {
					grouppedSessionList.add(createSessionHeader(first, sessionDao));
				} else {
					Session session = sessionDao.getSession(first.getSessionID());
					if (session != null) {
						first.setSuperSessionOrder(session.getSuperSessionOrder());
						first.setSuperSessionLabel(session.getSuperSessionLabel());
					} else {
						first.setSuperSessionOrder("-1");
						first.setSuperSessionLabel("@");
					}
					grouppedSessionList.add(first);
				}
			}
		}
		PresentationList grouppedList;
		// The sorting rules match getPresenterPresentations, but they read the caller's conf,
		// while the session store uses getConference().
		if (conf.getConfig().hasSuperSessions()) {
			// super sessions are sorted by their session order
			Collections.sort(grouppedSessionList, new SessionOrderComparator());
			grouppedList = new PresentationList(grouppedSessionList,
					conf);

		} else {
			// sort the grouped list with the comparators
			grouppedList = new PresentationList(grouppedSessionList,
					conf);
			if ("1".equals(sort)) {
				Collections.sort(grouppedList, new PresentationEndComparator());
			} else {
				Collections.sort(grouppedList, new PresentationAlphaComparator());
			}
		}

		return grouppedList;
	}
	
	/**
	 * Determines if the session is to be grouped.
	 * 
	 * @param pData - A presentation of the grouping.
	 * @param count - The number of presentations in the grouping.
	 * @return Returns true if the session should be grouped.
	 */
	private boolean isGroupedSession(PresentationData pData, int count) {
		// Example: a single presentation with session number "12" is grouped, while one with "0"
		// is grouped only when strict sessions are enforced. getSessionNumber() must not return
		// null, because it is dereferenced.
		return ( 
				(count > 1) || 
				// a session with a session number is always grouped
				!pData.getSessionNumber().equalsIgnoreCase("0") ||
				(count == 1 && (getConference().getConfig().enforceStrictSessions()))
				);
	}
	
	/**
	 * Creates a presentation entry that stands for the header of a session.
	 * 
	 * @param pData - A presentation in the session.
	 * @param sDao - The store the session is looked up in.
	 * @return Returns a new presentation data object for the session header.
	 */
	private PresentationData createSessionHeader(PresentationData pData, SessionStore sDao) {
		// The header is a new PresentationData that is never saved, built from the session fields
		// of pData.
		PresentationData p = new PresentationData();
		p.setTitle(pData.getSessionName());
		p.setSessionID(pData.getSessionID());
		p.setSessionName(pData.getSessionName());
		// Start is left empty and the session start goes into the header-specific field. startUNIX
		// takes the session start, so sorting by start time places the header at its session's
		// time.
		p.setStart("");
		p.setSessionHeaderStart(pData.getSessionStart());
		p.setDate(pData.getDate());
		p.setStartUNIX(pData.getSessionStartUnix());
		// set the number to be the session number (instead of blank)
		if (!"0".equals(pData.getSessionNumber())) {
			p.setNumber(pData.getSessionNumber());
		}
		p.setEnd(pData.getSessionEnd());
		p.setEndUNIX(pData.getSessionEndUnix());
		p.setScheduleCodeApp(pData.getScheduleCodeApp());
		p.setScheduleCode(pData.getScheduleCode());
		p.setScheduleCode2(pData.getScheduleCode2());
		
		// Super-session fields and session times come from the stored Session; without one, the
		// header gets label "@", order "-1" and times "0".
		Session s = sDao.getSession(pData.getSessionID());
		if (s != null) {
			p.setSuperSessionLabel(s.getSuperSessionLabel());
			p.setSuperSessionOrder(s.getSuperSessionOrder());
			p.setSessionStartUnix(s.getSessionTimeStartUnixTime());
			p.setSessionEndUnix(s.getSessionEndUnix());
		} else {
			p.setSuperSessionLabel("@");
			p.setSuperSessionOrder("-1");
			p.setSessionStartUnix("0");
			p.setSessionEndUnix("0");
		}
		
		// The session name doubles as the title sort key, so alphabetical sorting places the
		// header by its session name.
		p.setTitleSorting(pData.getSessionName());
		p.setTrackName(pData.getTrackName());
		p.setPresenters(pData.getPresenters());
		return p;
	}

	@Override
	protected String getIdColumnName() {
		// Tells the base class which column holds the ID.
		return "presentationID";
	}

	public List<String> getDistinctValues(final String column,
			final boolean splitCustomFields, final String scheduleCode1,
			final String scheduleCode2, final String scheduleCode3) {
		// Each schedule-code argument becomes an optional IN clause, or an empty string when it
		// has no text.
		final String sc1 = buildScheduleFilter(scheduleCode1, "scheduleCodeApp");
		final String sc2 = buildScheduleFilter(scheduleCode2, "scheduleCode2");
		final String sc3 = buildScheduleFilter(scheduleCode3, "scheduleCode3");
		
		// column is inserted as text, so it must be a real column name; only the event ID is bound
		// as a parameter. Nulls are excluded, and rows come back ordered by that column.
		final String query = String.format(
				"select distinct %s from PresentationData "
				+ "where appEventID = ? and %s is not null %s"
				+ "order by %s",
					column, column,
					sc1+sc2+sc3,
					column);
		
		try {
			List<String[]> results = dao.queryRaw(query,
					String.valueOf(getConference().getEventId())).getResults();
			
			List<String> data = new ArrayList<String>(results.size());
			for(String[] row : results) {
				// With splitCustomFields, each stored value is split on @@@, and a piece is added
				// only when AppUtils.containsIgnoreCase does not find it in data already. For
				// example, "A@@@B" then "B@@@C" yield A, B, C.
				if (splitCustomFields) {
					final String orig = row[0];
					final String[] split = orig.split("@@@");
					
					for (int i = 0; i < split.length; i++) {
						final String current = split[i];
						if (AppUtils.containsIgnoreCase(data, current) == false) {
							data.add(current);
						}
					}
				} else {
					// Without splitting, values are added as they are; distinct in the SQL has
					// already removed exact duplicates.
					data.add(row[0]);
				}
			}
			
			// Re-sorted in natural String order, which is case-sensitive and replaces the SQL
			// order.
			Collections.sort(data);
				
			return data;
		} catch (SQLException e) {
			// Any query failure returns an immutable empty list.
			return Collections.emptyList();
		} 
	}
	
	private String buildScheduleFilter(final String value,
			final String fieldName) {
		final StringBuilder q = new StringBuilder();
		if (AppUtils.hasText(value)) { 
			final String[] filters = value.split("@@@");
			q.append(" and ");
			q.append(fieldName);
			q.append(" in (");
			// first suppresses the separator before the first item.
			boolean first = true;
			for (int i = 0; i < filters.length; i++) {
				if (first) {
					first = false;
				} else {
					q.append(", ");
				}
				q.append("\"");
				// double quotes inside a value are escaped by doubling them
				q.append(filters[i].replace("\"", "\"\""));
				q.append("\"");
			}
			q.append(") ");
		}
		return q.toString();
	}

}
