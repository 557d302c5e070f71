/*
 * Lists the distinct, non-empty cities of shared, named app users at the current event, and when
 * one is tapped it hands the listener a plain user list limited to that city. Calls must come in
 * order: search fills the cities list, createAdapter wraps that list, and setListener must have
 * run before a row is selected. The filter never offers a bookmark toggle and reports itself as
 * not top level.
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

public class CityFilter extends AppUserFilter {
	
	public CityFilter(FilterFactory factory, Conference conference, boolean bookmarkedOnly, RoleChecker account) {
		super(factory, conference, bookmarkedOnly, account);
	}

	/**
	 * Filled by search and read by createAdapter; until search runs it is null, and createAdapter
	 * passes that null to the adapter.
	 */
	private List<String> cities = null;
	
	@Override
	public ListAdapter createAdapter(Context context) {
		return adapter = new MenuListAdapter(context, R.layout.menu_list_row, cities);
	} 

	@Override
	public List search(CharSequence criteria, BaseDao dao, boolean isBookmarked) {
		// Clearing first drops every condition left by an earlier search, so each call builds the
		// query from scratch. eventId is set by FilterFactory.create. Only the constructor's
		// bookmarkedOnly flag adds the bookmark condition; the isBookmarked argument is not read.
		filterParams.clear();
		filterParams.put("appEventID", eventId);
		if (null != criteria) {
			filterParams.put("city", criteria.toString());
		}
		
 		if (bookmarkedOnly) {
    		filterParams.put("bookmarked", "1");
    	} 
    	
		// query the distinct cities of shared users, ordered by name
		AppUserDao userDao = (AppUserDao) dao;
		filterParams.notEqual("city", "");
		filterParams.selectColumns(new String[]{"city"});
		filterParams.notEqual("lastName", "");
		filterParams.notEqual("firstName", "");
		filterParams.put("shareStatus", "1");
		filterParams.orderBy("city");
		filterParams.orderBy(String.format("%s COLLATE NOCASE", "city"));
		filterParams.setDistinct(true);
		List<AppUser> found = userDao.query(filterParams);
		List<String> names = new ArrayList<>(found.size());
		for (AppUser user : found) {
			names.add(user.getCity());
		}
		cities = names;
		// The database already orders the rows case-insensitively, and the Collator then re-sorts
		// them by the default locale's rules. Because cities is the same list object, the stored
		// list ends up sorted too.
		Collections.sort(names, Collator.getInstance());
		return cities;
	}
	
	@Override
	public void onItemSelected(Context context, int position) {
		final String city = (String) adapter.getItem(position);
		
		// factory.create("0") returns a user-list filter that already carries this event's id.
		final SearchFilter filter = factory.create("0");
		
		// A fresh params object, so the user filter gets only the city condition and
		// nothing is shared with this filter.
		QueryParams conditions = new QueryParams();
		conditions.put("city", city);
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
