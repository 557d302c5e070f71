/*
 * Lists the distinct non-empty states among one event's attendees, narrowed by the search text and
 * sorted with the locale Collator. Picking a state builds a new attendee filter whose query
 * requires that state, and passes it to the callback.
 */
package com.velnevio.mydefaultpname.attendees.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.adapters.MenuListAdapter;
import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StateFilter extends AttendeeFilterBase {

	@Override
	public boolean hasBookmark() {
		return false;
	}

	private List<String> states = null;
	
	public StateFilter(Conference config) {
		super(config);
		this.conference = config;
	}

	@Override
	public ListAdapter createAdapter(Context context) {
		adapter = new MenuListAdapter(context, R.layout.menu_list_row, states);
		return adapter;
	}

	@Override
	public List search(CharSequence searchText,
			BaseDao dao, boolean bookmarked) {
		// Each call rebuilds the query from scratch; bookmarked is not used.
		query.clear();
		query.put("appEventID", eventId);
		// Null text means no LIKE term, so every state of the event is listed.
		if(searchText != null){
			query.addLike("state", searchText.toString());
		}
		AttendeeDao attendeeDao = (AttendeeDao) dao;
		query.notEqual("state", "");
		// The query selects only the state column, so each result carries only its state.
		query.selectColumns(new String[]{"state"});
		query.orderBy(String.format("%s COLLATE NOCASE", "state"));
		query.setDistinct(true);
		List<AttendeeData> matches = attendeeDao.query(query);
		List<String> values = new ArrayList<String>(matches.size());
		for (AttendeeData attendee : matches) {
			values.add(attendee.getState());
		}
		states = values;
		// states and values are one list, so this sort fixes the order createAdapter displays.
		Collections.sort(values, Collator.getInstance());
		return states;
	}

	@Override
	public void onItemSelected(Context context, int listPosition) {
		// Reads the row from the adapter, which must have been built by createAdapter after a
		// search.
		String stateName = (String) adapter.getItem(listPosition);
		SearchFilter searchFilter = AppUtils.createAppUserFilter("0", eventId, conference);
		QueryParams filterQuery = new QueryParams();
		filterQuery.put("state", stateName);
		searchFilter.setQuery(filterQuery);
		// A callback must have been set with setListener before a row is tapped.
		callback.setFilter(searchFilter);
	}

	@Override
	public boolean isTopLevel() {
		return false;
	}
}
