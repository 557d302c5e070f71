/*
 * Lists the events stored for one container, with footer radio buttons switching between the
 * events and lists of years, topics or audiences to filter by. A checked button sets orderingState
 * and starts a search: filterItems runs the query for the current state and filters, and
 * displayResults picks a string or event adapter for what comes back. In the year, topic and
 * audience states the first result is a list of distinct values; tapping one sets that filter and
 * lists matching events, and Back returns to the values. orderingState, showEvents, allowBack and
 * the three filters carry this state between the methods.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.apps.AppSortMode;
import com.velnevio.mydefaultpname.apps.LoginService2;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.container.ContainerInfoDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageOptions.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.menu.ContainerSelectMenu;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Lists the events of a container, filtered by the container's event id, the
 * bucket and the event filter code. The footer switches between the event list
 * and lists of years, topics and audiences to filter by.
 */
public class ContainerSearchActivity extends BaseSearchListActivity
		implements android.widget.RadioGroup.OnCheckedChangeListener {

	/** The list adapter. */
	ListAdapter listAdapter = null;

	/** The ordering state. */
	int orderingState = ContainerInfo.ALL;

	/** The container info. */
	ContainerInfo containerInfo = null;

	/** The filter map. */
	LinkedHashMap<String, String> filterMap = null;

	/** The year filter. */
	String yearFilter = null;

	/** The topic filter. */
	String topicFilter = null;

	/** The audience filter. */
	String audienceFilter = null;

	/** The show events. */
	boolean showEvents = false;

	/** The allow back. */
	boolean allowBack = true;

	/** The image options. */
	private ImageOptions imageOptions = null;

	/** The bucket. */
	private String bucket = null;

	/** The sort mode. */
	private AppSortMode sortMode = new AppSortMode(0);

	/** The app dao. */
	private AppInfoDao appDao = null;

	/** The event filter code. */
	private String eventFilterCode = null;

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#getLayoutResId()
	 */
	@Override
	protected int getSearchLayoutResId() {
		return R.layout.container_search;
	}

	/** The container dao. */
	private ContainerInfoDao containerDao = null;

	/** The container event id. */
	private String containerEventId;

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		clearSession();

		containerDao = new ContainerInfoDao(this);
		QueryParams params = new QueryParams();
		containerEventId = getIntent().getStringExtra("containerEventIdExtra");
		if (AppUtils.hasText(containerEventId)) {
			// Without an id the query has no condition, so findFirst takes whichever container row
			// it yields first; containerInfo is used later without a null check, so a row must
			// exist.
			params.put("containerEventId", containerEventId);
		}
		containerInfo = containerDao.findFirst(params);

		bucket = getIntent().getStringExtra("bucketExtra");
		eventFilterCode = getIntent().getStringExtra("eventFilterCodeExtra");
		if (bucket != null) {
			// "Other Events" becomes an empty bucket: filterItems still adds an eventBucket
			// condition for it because only null is skipped there, but hasText fails, so the title
			// falls back to the container title.
			if (bucket.equals("Other Events")) {
				bucket = "";
			}
		}

		super.onCreate(savedInstanceState);

		// A recreated screen keeps its ordering state and back flag but starts with no filter, so
		// the year, topic and audience states show their value list again.
		if (savedInstanceState != null) {
			orderingState = savedInstanceState.getInt("orderingState");
			yearFilter = null;
			topicFilter = null;
			audienceFilter = null;
			showEvents = false;
			allowBack = savedInstanceState.getBoolean("allowBackState");
		}
		appDao = new AppInfoDao(this);

		// These options serve the event rows that ListableAdapter builds in displayResults,
		// caching images in memory and on disk.
		ImageOptionsBuilder optionsBuilder = new ImageOptionsBuilder();
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.resetViewBeforeLoading(true);
		optionsBuilder.considerExifParams(true);
		imageOptions = optionsBuilder.build();

		// initialize the events array
		if (filterMap == null) {
			// Keys of this map are ordering states written as strings and values are the button
			// labels; onCheckedChanged parses a key back with Integer.valueOf.
			filterMap = containerInfo.getFilterMap();
		}

		// setup the footer
		boolean footerResults = (filterMap.size() > 0);
		boolean firstRow = true;

		RadioButton rad;
		// With an empty map no footer is built and orderingState keeps its default or restored
		// value.
		if (footerResults) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View footerView = inflater.inflate(R.layout.filter_footer_group, null);

			RadioGroup filterGroup = (RadioGroup) footerView.findViewById(R.id.footer_filter_group);

			// set footer to bottom
			ViewGroup mFrame = (ViewGroup) findViewById(R.id.default_search_layout);
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

			// The footer is pinned to the bottom of the search layout and the list holder is
			// placed above it, so the list ends where the buttons begin.
			params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mFrame.addView(footerView, params3);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.holder);
			RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
			holderParams.addRule(RelativeLayout.ABOVE, footerView.getId());

			layout.setLayoutParams(holderParams);

			final Map<String, String> eventsMap = containerInfo.getFilterMap();
			Iterator<Map.Entry<String, String>> iterator = eventsMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> events = iterator.next();

				rad = (RadioButton) inflater.inflate(R.layout.filter_footer_radio_button, filterGroup, false);
				rad.setText(events.getValue());
				// The tag carries the map key; onCheckedChanged turns it into orderingState and
				// onRestoreInstanceState finds the button again by String.valueOf(orderingState).
				rad.setTag(events.getKey());
				filterGroup.setOnCheckedChangeListener(this);

				filterGroup.addView(rad);
				if (firstRow) {
					// The listener is attached before this check, so checking the first button
					// calls onCheckedChanged: the first entry's key becomes orderingState and a
					// first search starts, replacing any ordering state restored above.
					filterGroup.check(rad.getId());
					firstRow = false;
				}

			}
		}

		findViewById(R.id.manage_content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openSearchContentApps(ContainerSearchActivity.this);
			}
		});

		findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoSettings(v);
			}
		});

		// The title follows the same rule as the menu title in setUpViews: the bucket if it has
		// text, otherwise the container title.
		if (AppUtils.hasText(bucket)) {
			((TextView) findViewById(R.id.title)).setText(bucket);
		} else {
			((TextView) findViewById(R.id.title)).setText(containerInfo.getTitle());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#displayResults(java.util.List)
	 */
	@Override
	public void displayResults(@SuppressWarnings("rawtypes") List results) {

		// Filters are cleared whenever results are shown, so a filter set by onItemClick lasts
		// only until the next results arrive.
		clearFilters();

		// ordering states 1 and 5 list events, the others list filter values first
		if (orderingState != ContainerInfo.ALL && orderingState != ContainerInfo.MY_EVENTS && !showEvents) {
			// showEvents turns true as the value list is shown, so the next results, the events
			// for a tapped value, fall to the else branch. Example: Year checked gives the years
			// with showEvents true; tapping a year gives event rows in a ListableAdapter.
			showEvents = true;
			listAdapter =
				new ArrayAdapter<String>(this, R.layout.menu_list_row, R.id.list_content,
					results);
		} else {
			// Event rows use sortMode (mode 0) and the cached image options built in onCreate.
			listAdapter =
				new ListableAdapter<AppInfo>(this, R.layout.listable_container_row, results,
					sortMode, imageLoader, imageOptions);
			results.size();

		}

		setListAdapter(listAdapter);

	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#filterItems(java.lang.CharSequence)
	 */
	@Override
	public List filterItems(CharSequence cs) {
		QueryParams params = new QueryParams();
		if (AppUtils.hasText(containerEventId)) {
			// Every query is limited to the container's event id when it has text, the bucket when
			// non-null (an empty bucket included) and the event filter code when it has text.
			params.put("janusEventId", containerEventId);
		}
		if (bucket != null) {
			params.put("eventBucket", bucket);
		}
		if (AppUtils.hasText(eventFilterCode)) {
			params.put("eventFilterCode", eventFilterCode);
		}

		List<?> events;
		// Years, no filter is set
		if (orderingState == ContainerInfo.YEAR && yearFilter == null) {
			showEvents = false;
			// Only the start time is read, newest first, so the distinct years below come out in
			// descending order.
			params.selectColumns(new String[] {"startUnixTimeStamp"});
			params.orderBy("startUnixTimeStamp DESC");

			events = appDao.query(params);
			final Calendar cal = Calendar.getInstance();

			final ArrayList<String> yearList = new ArrayList<String>();

			for (AppInfo result : (List<AppInfo>) events) {
				// Start times are treated as seconds; appending "000" makes milliseconds, e.g.
				// 1500000000 becomes 1500000000000, and the year is read in the device's default
				// time zone.
				cal.setTimeInMillis(Long.valueOf(result.getStartUnixTimeStamp() + "000"));
				String iAYear = "" + cal.get(Calendar.YEAR);

				// Duplicates are skipped and first occurrences kept, so the list keeps the
				// descending order of the query.
				if (!yearList.contains(iAYear)) {
					yearList.add(iAYear);
				}
			}

			return yearList;

		}
		// Audiences, no filter is set
		else if (orderingState == ContainerInfo.AUDIENCE && audienceFilter == null) {
			showEvents = false;
			params.selectColumns(new String[] {"eventAudience"});

			events = appDao.query(params);
			ArrayList<String> audienceList = new ArrayList<String>();
			for (AppInfo event : (List<AppInfo>) events) {

				// Audiences of one event are joined by @@@; each part is added once and blank
				// parts are dropped, e.g. "Staff@@@@@@Guests" yields Staff and Guests. Parts are
				// not trimmed, so " Staff" and "Staff" would both be kept.
				for (String eventAudience : event.getEventAudience().split("@@@")) {
					if (!audienceList.contains(eventAudience) && !"".equals(eventAudience.trim())) {
						audienceList.add(eventAudience);
					}
				}

			}
			// String order is case-sensitive, so "Zeta" sorts before "alpha".
			Collections.sort(audienceList);
			return audienceList;

		}
		// Topics, no filter is set
		else if (orderingState == ContainerInfo.TOPIC && topicFilter == null) {
			showEvents = false;
			params.selectColumns(new String[] {"eventTopic"});

			events = appDao.query(params);
			ArrayList<String> topicList = new ArrayList<String>();
			for (AppInfo event : (List<AppInfo>) events) {

				// Topics are split, deduplicated and sorted the same way as audiences above.
				for (String eventTopic : event.getEventTopic().split("@@@")) {
					if (!topicList.contains(eventTopic) && !"".equals(eventTopic.trim())) {
						topicList.add(eventTopic);
					}
				}

			}
			Collections.sort(topicList);
			return topicList;
		}

		// Events, filtered if a filter is set
		else {
			// Only rows with skipEvent "0" are listed, and the my-events state also requires
			// loggedIn.
			params.put("skipEvent", "0");

			if (orderingState == ContainerInfo.MY_EVENTS) {
				params.put("loggedIn", true);
			}

			// Filter by Year
			if (yearFilter != null) {
				// Filters match as substrings, so a tapped topic "Art" also matches a row whose
				// topics include "Artificial"; a year is matched inside the eventDate text.
				params.addLike("eventDate", "%" + yearFilter + "%");
			}
			if (topicFilter != null) {
				params.addLike("eventTopic", "%" + topicFilter + "%");
			}
			if (audienceFilter != null) {
				params.addLike("eventAudience", "%" + audienceFilter + "%");
			}
			params.orderBy("startUnixTimeStamp DESC");
			events = appDao.query(params);

			// The rows are re-sorted by their order text, descending; Collections.sort is stable,
			// so rows with equal order keep the newest-first order from the query.
			Collections.sort(events, new ContainerSearchActivity.OrderComparator());

			String listedEventId = getIntent().getStringExtra("containerEventIdExtra");
			LinkedList<AppInfo> filteredEventList = new LinkedList<AppInfo>();

			for (Object item : events) {
				// The container's own event is dropped from the list; when the extra is missing,
				// equals(null) is false for every row and nothing is removed.
				if (!((AppInfo) item).getEventID().equals(listedEventId)) {
					filteredEventList.add((AppInfo) item);
				}
			}

			return filteredEventList;

		}
	}

	/**
	 * Clear filters.
	 */
	private void clearFilters() {
		yearFilter = null;
		audienceFilter = null;
		topicFilter = null;
	}

	/**
	 * Goto settings.
	 * 
	 * @param v
	 *            the v
	 */
	public void gotoSettings(View v) {
		Navigator.openSettings(this, SettingsActivity.CONTAINER_SETTINGS);
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Filters are cleared first, so only the kind matching the current state applies to the
		// next query.
		clearFilters();
		if (listAdapter.getItem(position) instanceof String) {
			// Year state
			if (orderingState == ContainerInfo.YEAR) {
				// String rows come from a value list; allowBack false makes Back return to that
				// list instead of leaving the screen.
				allowBack = false;
				yearFilter = (String) listAdapter.getItem(position);
				startFilter(filterText);

			}
			// Audience state
			else if (orderingState == ContainerInfo.AUDIENCE) {
				allowBack = false;
				audienceFilter = (String) listAdapter.getItem(position);
				startFilter(filterText);

			}
			// Topic state
			else if (orderingState == ContainerInfo.TOPIC) {
				allowBack = false;
				topicFilter = (String) listAdapter.getItem(position);
				startFilter(filterText);

			}
		}
		// Event state
		else {
			// Any other row is an event, opened through LoginService2.
			AppInfo app = (AppInfo) listAdapter.getItem(position);
			LoginService2 loginService = new LoginService2(this, app);
			loginService.launch();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#onResume()
	 */
	@Override
	protected void onResume() {
		// clearSession runs on each resume as well as in onCreate.
		clearSession();
		super.onResume();

	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Filtered state, go back to the filter values
		if (showEvents && !allowBack) {
			// Back from events filtered by a value drops the filter and reruns the search, which
			// lists the values again; otherwise Back behaves as usual.
			clearFilters();
			allowBack = true;
			showEvents = false;
			startFilter(filterText);
		} else {
			super.onBackPressed();
		}

	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only orderingState and allowBackState are read back, in onCreate and
		// onRestoreInstanceState; both of those reset the filters and showEvents.
		outState.putInt("orderingState", orderingState);
		outState.putString("yearFilterState", yearFilter);
		outState.putString("topicFilterState", topicFilter);
		outState.putString("audienceFilterState", audienceFilter);
		outState.putBoolean("allowBackState", allowBack);
		outState.putBoolean("showEventsState", showEvents);
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			orderingState = savedInstanceState.getInt("orderingState");
			allowBack = savedInstanceState.getBoolean("allowBackState");
			yearFilter = null;
			topicFilter = null;
			audienceFilter = null;
			showEvents = false;
			// The footer built in onCreate checks its first button; re-checking the saved one here
			// fires onCheckedChanged, which reruns the search for the saved ordering state.
			// Without a footer the group is absent and nothing changes.
			RadioGroup filterGroup = (RadioGroup) findViewById(R.id.footer_filter_group);
			if (filterGroup != null) {
				View savedButton = filterGroup.findViewWithTag(String.valueOf(orderingState));
				if (savedButton != null) {
					filterGroup.check(savedButton.getId());
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View rBut = group.findViewById(checkedId);
		String title = (String) rBut.getTag();
		// Tags hold the filter map keys, so a non-numeric key makes Integer.valueOf throw
		// NumberFormatException.
		orderingState = Integer.valueOf(title);

		// Resetting showEvents makes the next results a value list for the year, topic and
		// audience states.
		showEvents = false;
		startFilter(filterText);
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseEventActivity#setUpViews()
	 */
	@Override
	protected void setUpViews() {
		// The menu title uses the same bucket-or-container rule as the screen title, and the
		// banner is built from the application's container info with "Event".
		menuHandler = new ContainerSelectMenu(getConference());
		if (AppUtils.hasText(bucket)) {
			menuHandler.setTitle(bucket);
		} else {
			menuHandler.setTitle(containerInfo.getTitle());
		}
		setBannerLoader(new BannerBuilder(EventScribeApplication.getContainerInfo(), imageLoader).build("Event"));
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#isBookmarkFilterEnabled()
	 */
	@Override
	public boolean isBookmarkFilterEnabled() {
		// Bookmark filtering, search and the session info bar are all turned off for this screen.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#isSearchEnabled()
	 */
	@Override
	public boolean isSearchEnabled() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#hasSessionInfoBar()
	 */
	@Override
	public boolean hasSessionInfoBar() {
		return false;
	}

	/**
	 * The Class OrderComparator is used to compare AppInfo's for sorts.
	 */
	public static class OrderComparator implements Comparator {

		/*
		 * (non-Javadoc)
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(Object o1, Object o2) {
			// Compares o2 with o1, giving descending order by the order text, ignoring case; it
			// compares text, not numbers, so "9" sorts before "10".
			return ((AppInfo) o2).getOrder().compareToIgnoreCase(((AppInfo) o1).getOrder());
		}
	}
}
