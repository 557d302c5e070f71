/*
 * Lists the distinct, non-empty states of shared, named app users at the current event, and a tap
 * swaps in a user list limited to that state. The expected order is search, which fills states,
 * then createAdapter, with setListener called before any selection. The filter shows no bookmark
 * toggle and is not top level.
 */
package com.velnevio.mydefaultpname.appusers.ui.filter;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.adapters.MenuListAdapter;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StateFilter extends AppUserFilter {
	
	public StateFilter(FilterFactory factory, Conference conference, boolean bookmarkedOnly, RoleChecker account) {
		super(factory, conference, bookmarkedOnly, account);
	}

	/**
	 * Filled by search and wrapped by createAdapter; it is null before the first search.
	 */
	private List<String> states = null;
	
	@Override
	public ListAdapter createAdapter(Context context) {
		return adapter = new MenuListAdapter(context, R.layout.menu_list_row, states);
	} 

	@Override
	public List search(CharSequence criteria, BaseDao dao, boolean isBookmarked) {
		// Starting from an empty query discards conditions from earlier calls. The bookmark
		// condition follows the constructor's bookmarkedOnly flag alone, and eventId comes from
		// FilterFactory.create.
		filterParams.clear();
		filterParams.put("appEventID", eventId);
		if (null != criteria) {
			filterParams.put("state", criteria.toString());
		}
		
 		if (bookmarkedOnly) {
    		filterParams.put("bookmarked", "1");
    	} 
    	
		// query the distinct states of shared users, ordered by name
		AppUserDao userDao = (AppUserDao) dao;
		filterParams.notEqual("state", "");
		filterParams.notEqual("lastName", "");
		filterParams.notEqual("firstName", "");
		filterParams.put("shareStatus", "1");
		filterParams.selectColumns(new String[]{"state"});
		// Grouping by state alongside the distinct flag yields one row per state, so each name is
		// added once.
		filterParams.setGroupBy("state");
		filterParams.orderBy(String.format("%s COLLATE NOCASE", "state"));
		filterParams.setDistinct(true);
		List<AppUser> found = userDao.query(filterParams);
		List<String> names = new ArrayList<>(found.size());
		for (AppUser user : found) {
			names.add(user.getState());
		}
		states = names;
		// The database sorts case-insensitively, then the Collator re-sorts by the default
		// locale's rules. states refers to the same list, so it is sorted too.
		Collections.sort(names, Collator.getInstance());
		return states;
	}
	
	@Override
	public void onItemSelected(Context context, int position) {
		// Needs the adapter from createAdapter and a listener from setListener.
		final String state = (String) adapter.getItem(position);
		
		final SearchFilter filter = factory.create("0");
		
		// A fresh params object, so the user filter gets only the state condition and
		// nothing is shared with this filter.
		QueryParams conditions = new QueryParams();
		conditions.put("state", state);
		filter.setQuery(conditions);
		listener.setFilter(filter);
	}

	@Override
	public boolean hasBookmark() {
		return false;
	}
	
	@Override
	public boolean isTopLevel() {
		return false;
	}
	
}
