/*
 * Activity that lists poster speakers and lets the user move into other lists picked from a footer
 * bar. All list behaviour goes through the current SearchFilter: filterItems passes the DAO and
 * bookmark flag to filter.search, and displayResults asks that same filter for an adapter. A
 * tapped row goes to the filter, which either opens a detail screen or hands back a new filter
 * through setFilter. One previous filter is remembered so the back key can return one step.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.activities.FilterCallback;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.records.SimpleRecord;

import java.util.List;

public class BrowsePosterSpeakers extends BaseSearchListActivity implements
		FilterCallback, RadioGroup.OnCheckedChangeListener {

	private SimpleRecord labels = null;
	private PosterSpeakerDao dataSource = null;

	private SearchFilter filter = null;

	private SearchFilter previousFilter = null;

	private String selectedFooter = null;

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean isBookmarkFilterEnabled() {
		return filter.hasBookmark();
	}

	@Override
	public boolean hasSessionInfoBar() {
		return false;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void displayResults(List results) {
		// The filter builds the adapter from the list it kept during its last search call.
		setListAdapter(filter.createAdapter(this));
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List filterItems(CharSequence search) {
		return filter.search(search, dataSource, bookmarkFilterOn);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		filter.onItemSelected(this, position);
	}

	@Override
	public void onBackPressed() {
		// Back steps to the previous filter only when the current one is top level. For example,
		// after a city list from the footer and then a tapped city, back returns to the city list.
		// Back again leaves the activity, because the city list is not top level.
		if (filter.isTopLevel() && previousFilter != null) {
			filter = previousFilter;
			filter.setListener(this);
			startFilter(filterText);
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void setFilter(SearchFilter nextFilter) {
		// The outgoing filter drops its listener and becomes the single remembered previous
		// filter, replacing any older one.
		filter.setListener(null);
		previousFilter = filter;
		filter = nextFilter;
		filter.setListener(this);

		// Sub lists report no bookmark support, so the toggle is hidden while they are shown.
		if (filter.hasBookmark()) {
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}

		addNavContainer();

		// The new filter is run with the search text already typed.
		startFilter(filterText);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the footer choice is saved; onCreate reads it back and preselects that footer
		// button.
		outState.putString("selectedFooter", selectedFooter);
	}

	@Override
	protected void setUpViews() {
		labels = new SimpleRecord(getConfigInfo().getLabels());
		menuHandler = MenuFactory.createMenu(16, getConference());
		menuHandler.setTitle(labels.getField(4));

		this.setBannerLoader(new BannerBuilder(getAppInfo(),
				getBannerManager(), imageLoader, getReporter()).build("People"));
	}

	@Override
	protected boolean isSideIndexEnabled() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Assigned before super.onCreate so that overrides reading filter, such as
		// isBookmarkFilterEnabled, find it set if the base class calls them during its own
		// onCreate.
		filter = AppUtils.createPosterPresentersFilter("0", getConference()
				.getEventId());

		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			selectedFooter = savedInstanceState.getString("selectedFooter");

		}

		dataSource = new PosterSpeakerDao(getApplicationContext(),
				getConference());

		// Only warns; setup continues either way.
		if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
			Toast.makeText(this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}

		// Setup footer
		if (AppUtils.hasText(getConfigInfo().getPosterPresenterFilters())) {
			// The footer is built only when the configuration lists poster presenter filters;
			// onCheckedChanged later reads the checked button's tag as the list id.
			FilterMenuController.FilterBarBuilder concurrentMenuBuilder = new FilterMenuController.FilterBarBuilder(
					this);

			concurrentMenuBuilder
					.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
			concurrentMenuBuilder.setForegroundColor(getConfigInfo()
					.getNavFgColor());
			concurrentMenuBuilder.setBackgroundColor(getConfigInfo()
					.getNavBgColor());
			concurrentMenuBuilder.setOnCheckedChangeListener(this);
			concurrentMenuBuilder
					.setHolder(findViewById(R.id.holder));
			concurrentMenuBuilder
					.setSearchLayout((ViewGroup) findViewById(R.id.default_search_layout));
			concurrentMenuBuilder.setFilters(getConfigInfo()
					.getPosterPresenterFilterMap());
			// Restores the saved footer choice after a recreation; it is null on a fresh start.
			concurrentMenuBuilder.setSelected(selectedFooter);
			concurrentMenuBuilder.build().show();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the filter's query and drops its reference to this activity.
		filter.reset();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		setSectionsEnabled(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(
	 * android.widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The old filter is reset before being replaced, so it no longer holds this activity as
		// its listener.
		filter.reset();

		String listIds = (String) group.findViewById(checkedId).getTag();
		filter = AppUtils.createPosterPresentersFilter(listIds,
				getConference().getEventId());

		// clear the back track so they can just switch through the
		// different main lists.
		if ("0".equals(listIds)) {
			// Other footer choices keep whatever previous filter was remembered.
			previousFilter = null;
		}

		selectedFooter = listIds;

		// From here the steps match setFilter: listener, bookmark toggle, nav container, then a
		// fresh search.
		filter.setListener(this);

		if (filter.hasBookmark()) {
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}

		addNavContainer();

		startFilter(filterText);
	}
}
