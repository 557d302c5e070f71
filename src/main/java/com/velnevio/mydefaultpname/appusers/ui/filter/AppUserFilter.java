package com.velnevio.mydefaultpname.appusers.ui.filter;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.activities.FilterCallback;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.AppUserNameComparator;
import com.velnevio.mydefaultpname.appusers.AppUserSectionAdapter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.records.DelimitedRecord;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lists the app users of one event, narrowed by search text, bookmarks and share status. City,
 * state, country and organization filters extend it and open it with preset conditions.
 */
public class AppUserFilter implements SearchFilter {

	protected Conference conference = null;
	/**
	 * Set by FilterFactory.create after construction, so it stays null for instances built any
	 * other way and queries then carry a null appEventID.
	 */
	protected String eventId = null;
	
	ListAdapter adapter = null;
	FilterCallback listener = null;
	/**
	 * Reused across queryItems calls, and replaced wholesale by setFilterParams. Keys left by an
	 * earlier call or by a menu filter stay in force unless removed.
	 */
	QueryParams filterParams = new QueryParams();
	
	protected FilterFactory factory;
	protected boolean bookmarkedOnly;
	private final RoleChecker account;
	
	public AppUserFilter(FilterFactory factory, Conference conference, boolean bookmarkedOnly, RoleChecker account) {
		this.factory = factory;
		this.conference = conference;
		this.bookmarkedOnly = bookmarkedOnly;
		this.account = account;
	}

	/**
	 * Holds the last query result; createAdapter reads it, so queryItems must run first or the
	 * adapter gets a null list.
	 */
	private List<AppUser> users = null;
	
	// Creates the adapter that lists the queried app users
	@Override
	public ListAdapter createAdapter(Context context) {
		return adapter = new AppUserSectionAdapter(context, users, imageOptions, conference);
	} 

	// for this filter, this value is simply the opposite of whether the filter
	// is restricted to bookmarked items
	@Override
	public boolean hasBookmark() {
		return !bookmarkedOnly;
	}
	
	// If clicked, this filter should navigate to the individual item listed
	@Override
	public void onItemSelected(Context context, int position) {
		// Position indexes the adapter built by createAdapter, so a click before createAdapter
		// would dereference null.
		Navigator.openAppUserDetails(context, (AppUser) adapter.getItem(position));
		
	}
	
	// list items are labelled with the record's field at index 5
	@Override
	public String getLabel(DelimitedRecord item) {
		return item.getField(5);
	}

	@Override
	public List search(CharSequence criteria, BaseDao dao, boolean isBookmarked) {
    	// if the list is restricted to bookmarks OR the user is currently
    	// filtering based on the bookmarks filter, ensure that only bookmarked
    	// users are returned from the database
    	if (isBookmarked || bookmarkedOnly) {
    		filterParams.put("bookmarked", "1");
    	} else {
    		// The bookmark key must be dropped here; otherwise a restriction from an earlier call
    		// would survive on the reused params.
    		filterParams.getEqualsMap().remove("bookmarked");
    	}
    	
    	// if the filter bar is not empty, search users based on the text entered
    	if (AppUtils.hasText(criteria)) {
    		String value = criteria.toString();
    		// Each call with text rewrites these six keys, and the else branch clears the same six
    		// names. A column added here needs a matching remove there.
    		filterParams.orLike("firstName",    value);
    		filterParams.orLike("lastName",     value);
    		filterParams.orLike("organization", value);
    		filterParams.orLike("city",         value);
    		filterParams.orLike("state",        value);
    		filterParams.orLike("country",      value);
    	} else {
    		// the filter bar is empty, remove search terms from previous queries
    		final Map<String, String> params = filterParams.getOrLikeMap();
    		params.remove("firstName");
    		params.remove("lastName");
    		params.remove("organization");
    		params.remove("city");
    		params.remove("state");
    		params.remove("country");
    	}
    	
    	// restrict results to this event & order by user's last name
		filterParams.put("appEventID", eventId);
		// COLLATE NOCASE makes the database order case-insensitive. The comparator sort below sets
		// the final order anyway.
		filterParams.orderBy(String.format("%s COLLATE NOCASE", "lastName"));
		
		filterParams.notEqual("lastName", "");
		filterParams.notEqual("firstName", "");
		
		// unless the account may see all app users, only list users who share their profile
		if (!account.isAppUserAllowed()) { filterParams.put("shareStatus", "1"); }
		
    	// of the returned results, sort them by the user's name 
		users = ((AppUserDao) dao).query(filterParams);
		// Sorts the returned list in place. That same list is kept in users for the adapter.
		Collections.sort(users, new AppUserNameComparator());
		return users;
	}
	
	@Override
	public void setQuery(QueryParams params) {
		filterParams = params;
	}
	
	@Override
	public void setListener(FilterCallback listener) {
		this.listener = listener;
	}
	
	// used to free up memory associated with this filter
	@Override
	public void reset() {
		// Only params and listener are released; users and adapter keep their last values.
		filterParams.clear();
		listener = null;
	}
	
	@Override
	public boolean isTopLevel() {
		return true;
	}
	
	/**
	 * A field initializer, so it is set before the constructor body runs and is ready for
	 * createAdapter.
	 */
	private ImageOptions imageOptions = util.text.builder.helper.TextBuilder.imageOptions(true, true, true);	
}
