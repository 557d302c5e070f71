/*
 * Reads and writes PosterData rows for the conference's poster presenters through an ORMLite Dao
 * taken from the database helper. The lookup methods fill in a QueryParams with a not-empty
 * filter, the selected columns, an ordering, the event ID and distinct mode, then run it through
 * the base class's query. Results come back either as plain string lists or wrapped in a
 * PosterSpeakerList. SQL failures are logged to Crashlytics and reported through null or by being
 * swallowed, except in getSpeaker, which throws.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.BaseConferenceDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Used to retrieve PosterData objects from the database.
 */
public class PosterSpeakerDao extends BaseConferenceDao<PosterData, String> {
	/**
	 * Column names of the presenter fields stored on the poster table.
	 */
	public static final String[] SPEAKER_COLUMNS = {
		"posterPresenterName",
		"posterPresenterFirstName",
		"posterPresenterLastname",
		"country",
		"posterPresenterState",
		"posterPresenterPosition",
		"posterPresenterOrganization",
		"posterPresenterBiography"
	};
	
	/**
	 * Set once in the constructor and returned by getDao for the base class.
	 */
	private Dao<PosterData, String> dao = null;
	
	public PosterSpeakerDao(Context context, Conference conference) {
		super(context, conference);
		dao = getHelper().getPosterDao();
	}

	/**
	 * Updates the stored PosterData of the speakerItem.
	 * @param speakerItem
	 */
	public void updateSpeaker(PosterSpeakerItem speakerItem) {
		try {
			dao.update(speakerItem.posterData);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}
	
	public void updateBookmark(PosterSpeakerItem speakerItem){
		try {
			UpdateBuilder<PosterData, String> updateBuilder = dao.updateBuilder();
			// The item's presenter ID is matched against the posterPresenterID column only, so
			// every poster row for that presenter gets the same flag, whatever its event or
			// client.
			updateBuilder.where().eq("posterPresenterID", speakerItem.getHarvesterPresenterId());
			// Only the speakerBookmarked column is written, taken from the item's in-memory
			// PosterData, so the flag must be set on it before this call.
			updateBuilder.updateColumnValue("speakerBookmarked", speakerItem.posterData.getSpeakerBookmarked());
			updateBuilder.update();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}
	
	/**
	 * Retrieves a list of all the Countries associated with Posters presenters.
	 */
	public List<String> getCountries(QueryParams params) {
		params.notEqual("country", "");
		// Only the country column is selected, with distinct on. Each returned PosterData
		// therefore carries just a country, and the result is a sorted list of non-empty
		// countries.
		params.selectColumns(new String[]{"country"});
		params.orderBy("country");
		params.put("appEventID", getConference().getEventId());
		params.setDistinct(true);
		List<PosterData> sd = query(params);
		
		ArrayList<String> countries = new ArrayList<String>(sd.size());
		for (PosterData s : sd) {
			countries.add(s.getCountry());
		}

		return countries;
	}
	
	/**
	 * Retrieves a simple list of all posters presenters regardless of their search, sort, and filter settings
	 */
	public PosterSpeakerList getAllSpeakers() {
		PosterSpeakerList speakerList = null;
		
		try {
			QueryBuilder<PosterData, String> qb = dao.queryBuilder();
			Where<PosterData, String> w = qb.where();
		
			// Filters by both event and client, unlike the QueryParams lookups, which add only the
			// event ID. A query failure leaves the result null.
			w.eq("appEventID", getConference().getEventId());
			w.and().eq("appClientID", getConference().getClientId());
			
			List<PosterData> allPosterSpeakers = dao.query(qb.prepare());
			speakerList = new PosterSpeakerList(allPosterSpeakers, getConference());			
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
		
		return speakerList;
	}
	
	/**
	 * Retrieves a list of Cities associated with at least one poster presenter.
	 */
	public List<String> getCities(QueryParams params) {
		// Follows the same pattern as getCountries, but on the city column, returning distinct
		// non-empty cities in sorted order.
		params.notEqual("posterPresenterCity", "");
		params.selectColumns(new String[]{"posterPresenterCity"});
		params.orderBy("posterPresenterCity");
		params.put("appEventID", getConference().getEventId());
		params.setDistinct(true);
		List<PosterData> ps = query(params);
		
		ArrayList<String> cities = new ArrayList<String>(ps.size());
		for (PosterData s : ps) {
			cities.add(s.getPosterPresenterCity());
		}

		return cities;
	}
	
	/**
	 * Retrieves a list of poster presenters matching the filter parameters, with 
	 * all the details needed for showing on the details record.
	 * @param params
	 */
	public PosterSpeakerList getSpeakerListWithDetails(QueryParams params) {		
		// Rows with an empty last name are left out.
		params.notEqual("posterPresenterLastname", "");
		params.selectColumns(
				"posterPresenterName",
				"posterPresenterFirstName",
				"posterPresenterLastname",
				"posterPresenterPosition",
				"posterPresenterOrganization",
				"posterPresenterBiography",
				"posterPresenterPhoto",
				"posterPresenterCity",
				"posterPresenterState",
				"country",
				"posterPresenterID",
				"speakerBookmarked",
				"addedToContacts",
				"photoUrl",
				"cellPhone");
		params.orderBy("posterPresenterLastname");
		params.put("appEventID", getConference().getEventId());
		// Distinct over all the selected columns collapses poster rows whose presenter fields are
		// identical into one entry. The entries are ordered by last name.
		params.setDistinct(true);		
		List<PosterData> posterSpeakerDataList = query(params);
		return new PosterSpeakerList(posterSpeakerDataList, getConference());
	}

	/**
	 * Retrieves a list of State abbreviations associated with at least one 
	 * poster presenter.
	 */
	public List<String> getStates(QueryParams params) {
		// Follows the same pattern as getCountries, but on the state column.
		params.notEqual("posterPresenterState", "");
		params.selectColumns(new String[]{"posterPresenterState"});
		params.orderBy("posterPresenterState");
		params.put("appEventID", getConference().getEventId());
		params.setDistinct(true);		
		List<PosterData> s = query(params);
		
		ArrayList<String> states = new ArrayList<String>(s.size());
		for (PosterData sd : s) {
			states.add(sd.getPosterPresenterState());
		}

		return states;
	}
	
	public PosterSpeakerItem getSpeaker(String harvpresID){	
		try {
	        QueryBuilder<PosterData, String> qb = dao.queryBuilder();
	        // Matches the presenter ID within the current event and client.
	        qb.where().eq("posterPresenterID", harvpresID).and().eq("appEventID", getConference().getEventId()).and().eq("appClientID", getConference().getClientId());
			List<PosterData> speakerData = dao.query(qb.prepare());
			// When no row matches, get(0) throws IndexOutOfBoundsException. Rows are not loaded as
			// a list of several presenters; only the first match is used.
			return new PosterSpeakerItem(speakerData.get(0), getConference());
		} catch (SQLException e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		
		// Reached only after an SQLException has been logged, so a lookup never returns null.
		throw new RuntimeException();
	}
	
	/**
	 * Retrieves a list of Organizations associated with at least one poster presenter.
	 * @param params
	 */
	public List<String> getOrganizations(QueryParams params) {
		// Follows the same pattern as getCountries, but on the organization column.
		params.notEqual("posterPresenterOrganization", "");
		params.selectColumns(new String[]{"posterPresenterOrganization"});
		params.orderBy("posterPresenterOrganization");
		params.put("appEventID", getConference().getEventId());
		params.setDistinct(true);		
		List<PosterData> o = query(params);
		
		ArrayList<String> orgs = new ArrayList<String>(o.size());
		for (PosterData s : o) {
			orgs.add(s.getPresenterOrganization());
		}

		return orgs;
	}

	/**
	 * Retrieves the PosterData for the specified speakerIds, an empty list 
	 * if no speakers match the ids, or null if the query fails.
	 * @param ids
	 */
	public PosterSpeakerList getSpeakersByIds(String[] ids) {
		PosterSpeakerList speakerList = null;
		try {
			QueryBuilder<PosterData, String> qb = dao.queryBuilder();
			// An empty ids array matches no rows and yields an empty list.
			qb.where().in("posterPresenterID", ids).and().eq("appEventID", getConference().getEventId()).and().eq("appClientID", getConference().getClientId());
			List<PosterData> posterSpeakers = dao.query(qb.prepare());
			speakerList = new PosterSpeakerList(posterSpeakers, getConference());
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}

		return speakerList;
	}
	
	

	@Override
	protected Dao<PosterData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Rows are keyed by posterID, not by presenter ID.
		return "posterID";
	}
}
