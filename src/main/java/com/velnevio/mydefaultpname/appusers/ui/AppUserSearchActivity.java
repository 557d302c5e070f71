/*
 * Lists and searches app users through interchangeable SearchFilter controllers. A FilterFactory
 * builds the controller for each tab of the filter bar, starting with tab "0". The current
 * controller runs searches, builds the list adapter and handles row clicks. setFilter lets a
 * controller drill into another one, keeping the old one in previousController and hiding the bar,
 * and back restores it. The selected tab tag is saved across recreation and passed back to the
 * bar.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.activities.FilterCallback;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.ui.filter.FilterFactory;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.records.SimpleRecord;

import java.util.List;

public class AppUserSearchActivity extends BaseSearchListActivity implements
		FilterCallback, RadioGroup.OnCheckedChangeListener {

	private AppUserDao repository = null;
	private SimpleRecord labels = null;
	/**
	 * Registered as listener and drives search, adapter and clicks; replaced on every tab change
	 * or drill-down.
	 */
	private SearchFilter currentController = null;
	/**
	 * Keeps only one level: the controller left by the last setFilter call, cleared when tab "0"
	 * is picked.
	 */
	private SearchFilter previousController = null;
	private boolean favoritesOnly = false;
	private FilterFactory controllerFactory = null;
	private FilterMenuController filterMenu = null;

	/**
	 * Tag of the last picked tab, saved in onSaveInstanceState and used to preselect that tab
	 * after recreation.
	 */
	private String selectedFooter = null;

	@Override
	public boolean isBookmarkFilterEnabled() {
		return currentController.hasBookmark();
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean hasSessionInfoBar() {
		return false;
	}

	@Override
	protected boolean isSideIndexEnabled() {
		return true;
	}

	@Override
	public void displayResults(List results) {
		// The controller builds the adapter it needs
		setListAdapter(currentController.createAdapter(this));
	}

	@Override
	public List filterItems(CharSequence s) {
		// Searches through the current controller, using the base class's bookmark state.
		return currentController.search(s, repository, bookmarkFilterOn);
	}

	@Override
	public void onBackPressed() {
		// Back undoes a drill-down only when the current controller reports top level and a
		// previous one exists. In that case the bar is shown again, the previous controller
		// listens again and the search reruns with the current text; otherwise normal back
		// handling runs.
		if (currentController.isTopLevel()) {
			if (previousController != null) {
				currentController = previousController;

				filterMenu.setVisibility(View.VISIBLE);
				currentController.setListener(this);
				startFilter(filterText);
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The outgoing controller is reset before it is replaced.
		currentController.reset();

		// Each radio button carries its tab key as a String tag that selects the controller; a tag
		// of another type would throw ClassCastException.
		String tag = (String) group.findViewById(checkedId).getTag();

		currentController = controllerFactory.create(tag);
		selectedFooter = tag;

		// Tab "0" is the controller built at startup, so returning to it drops any stored
		// drill-down target.
		if (tag.equals("0")) {
			previousController = null;
		}

		currentController.setListener(this);

		// The bookmark filter is shown only if the new controller supports one; the navigation
		// container is then rebuilt and the search rerun.
		if (currentController.hasBookmark()) {
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}

		addNavContainer();

		startFilter(filterText);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Favorites mode comes from the "favorites" intent extra, false when absent, and goes into
		// every controller the factory builds.
		favoritesOnly = getIntent().getBooleanExtra("favorites", false);

		controllerFactory = new FilterFactory(getConference(),
				favoritesOnly,
				new RoleChecker(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings()));
		// Set before super.onCreate so that overrides reading currentController, such as
		// isBookmarkFilterEnabled, find it non-null.
		currentController = controllerFactory.create("0");

		super.onCreate(savedInstanceState);

		// Restores the tab picked before recreation; the filter bar is told to select it below.
		if (savedInstanceState != null) {
			selectedFooter = savedInstanceState.getString("selectedFooter");
		}

		repository = new AppUserDao(getApplicationContext());

		// Only warns when app users are not fully downloaded; the screen still opens.
		if (!EventScribeApplication.getAccountDetails().isAppUserDownloaded()) {
			Toast.makeText(
					this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}

		FilterMenuController.FilterBarBuilder builder = new FilterMenuController.FilterBarBuilder(this);
		builder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
		builder.setForegroundColor(getConfigInfo().getNavFgColor());
		builder.setBackgroundColor(getConfigInfo().getNavBgColor());
		builder.setOnCheckedChangeListener(this);
		builder.setHolder(findViewById(R.id.holder));
		builder.setSearchLayout((ViewGroup) findViewById(R.id.default_search_layout));
		builder.setFilters(getConfigInfo().getAppUserFilterMap());
		// Null on a fresh start.
		builder.setSelected(selectedFooter);

		filterMenu = builder.build();
		filterMenu.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Resets the current controller after the base class's teardown.
		currentController.reset();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row clicks go to the controller, which owns the adapter and knows what each position
		// holds.
		currentController.onItemSelected(this, position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setSectionsEnabled(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the tab tag so onCreate can reselect it.
		outState.putString("selectedFooter", selectedFooter);
	}

	@Override
	protected void setUpViews() {
		labels = new SimpleRecord(getConfigInfo().getLabels());
		menuHandler = MenuFactory.createMenu(16, getConference());
		menuHandler.setTitle(labels.getField(5));

		BannerBuilder builder = new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter());
		setBannerLoader(builder.build("People"));
	}

	@Override
	public void setFilter(SearchFilter controller) {
		// Detaches the old controller before storing it as previous, so only the new one calls
		// back; onBackPressed reattaches it.
		currentController.setListener(null);

		previousController = currentController;
		currentController = controller;
		currentController.setListener(this);

		// The tab bar stays hidden while drilled in and is shown again by onBackPressed.
		filterMenu.setVisibility(View.GONE);

		if (currentController.hasBookmark()) {
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}

		addNavContainer();

		startFilter(filterText);
	}
}
