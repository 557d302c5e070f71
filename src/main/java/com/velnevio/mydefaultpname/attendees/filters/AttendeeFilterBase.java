/*
 * Searches the attendees of one event and lists them, and serves as the base for the city, state
 * and similar value lists. search adds the bookmark flag, the search text and the event ID to a
 * persistent QueryParams, drops blank names and "Deleted" status, queries AttendeeDao, and keeps
 * the name-sorted result. createAdapter shows the kept list, and onItemSelected opens the details
 * screen for the tapped row. Calls run in order: setEventId, then search, then createAdapter, then
 * onItemSelected. The subclasses reuse the eventId, conference, adapter, callback and query
 * fields.
 */
package com.velnevio.mydefaultpname.attendees.filters;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.activities.FilterCallback;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeListFactory;
import com.velnevio.mydefaultpname.attendees.AttendeeNameComparator;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listable.Formatter;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.records.DelimitedRecord;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base class for both attendee lists and attendee filter lists: cities, states, etc.
 *
 */
public class AttendeeFilterBase implements SearchFilter {
	
	/**
	 * Null until setEventId is called; search copies it into the query as appEventID.
	 */
	protected String eventId = null;
	protected Conference conference = null;
	ListAdapter adapter = null;
	FilterCallback callback = null;
	/**
	 * Kept between searches. search adds and removes only its own keys, so conditions passed in
	 * through setQuery, such as a city match, stay in force.
	 */
	QueryParams query = new QueryParams();
	
    public AttendeeFilterBase(Conference config) {
    	int abbreviateCompany = config.getConfig().showAttendeeOrg()?1073741824:0;
    	listHelper = new AttendeeListFactory(config, abbreviateCompany);    	
    }

	/**
	 * Null until search runs, so createAdapter called before search gets a null list.
	 */
	private List<AttendeeData> attendees = null;
	private ImageOptions imageOptions = ImageOptionsFactory.create(true, true, true);
	private Formatter<AttendeeData> listHelper = null;
	
	@Override
	public ListAdapter createAdapter(Context context) {
		
		adapter = new ListableAdapter<AttendeeData>(context, R.layout.universal_attendee_row, attendees, listHelper, ImageLoaderFactory.create(0), imageOptions);
		return adapter;
	}

	@Override
	public List search(CharSequence searchText,
			BaseDao dao, boolean bookmarked) {

		if (bookmarked) {
			// Limits results to attendees whose bookmarked column is "1".
			query.put("bookmarked", "1");
		} else {
			// Removing the key when the flag is off keeps an earlier bookmarked-only search from
			// carrying over.
			query.getEqualsMap().remove("bookmarked");
		}
		
		if (AppUtils.hasText(searchText)) {
			String term = searchText.toString();
			// A term such as "smi" matches an attendee if it appears in any one of the six
			// columns.
			query.orLike("firstName", term);
			query.orLike("lastName", term);
			query.orLike("company", term);
			query.orLike("city", term);
			query.orLike("state", term);
			query.orLike("country", term);
		} else {
			// An empty search box removes all six LIKE terms, so the next query is not narrowed by
			// an old term.
			Map<String, String> fields = query.getOrLikeMap();
			fields.remove("firstName");
			fields.remove("lastName");
			fields.remove("company");
			fields.remove("city");			
			fields.remove("state");			
			fields.remove("country");
		}
		
		query.put("appEventID", eventId);
		// SQL orders by last name ignoring case, and the comparator below then sets the final
		// order in Java.
		query.orderBy(String.format("%s COLLATE NOCASE", "lastName"));
		query.notEqual("lastName", "");
		query.notEqual("firstName", "");
		query.notEqual("status", "Deleted");

        attendees = ((AttendeeDao) dao).query(query);
        // Sorted in place, and the same list becomes the one shown by createAdapter.
        Collections.sort(attendees, new AttendeeNameComparator());
        return attendees;
	}
	
	@Override
	public String getLabel(DelimitedRecord record) {
		// The label comes from field 5 of the record.
		return record.getField(5);
	}

	@Override
	public void onItemSelected(Context context, int listPosition) {
		// Needs createAdapter to have run, since the tapped row comes from the adapter built
		// there.
		AttendeeData attendee = (AttendeeData) adapter.getItem(listPosition);
		Intent launchAttendeeDetail = new Intent(context, AttendeeDetailsActivity.class);
        launchAttendeeDetail.putExtra("attendeeData", attendee);
        context.startActivity(launchAttendeeDetail);
	}

	@Override
	public void setListener(FilterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void reset() {
		// Empties the whole query, including any conditions from setQuery, and drops the callback.
		query.clear();
		callback = null;
		
	}
	
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

    @Override
    public void setQuery(QueryParams query) {
        // Replaces the query object; later searches add their own conditions to it.
        this.query = query;
        
    }
    
	@Override
	public boolean isTopLevel() {
		return true;
	}

    @Override
	public boolean hasBookmark() {
		return true;
	}

}
