/*
 * Shows a searchable list of people and delegates querying, adapter creation and item clicks to
 * the SearchFilter held in whoSearch. A radio filter bar, built only when the config lists
 * who's-who filters, replaces whoSearch with a filter of the chosen type. A filter can also hand
 * over a new one through setFilter, which keeps the previous filter in lastSearch so one back
 * press can return to it. Each switch reattaches the listener and reruns startFilter with the
 * current filterText.
 */
package com.velnevio.mydefaultpname.whoswho.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.activities.FilterCallback;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.whoswho.WhoRepository;

import java.util.List;

public class SearchWhoActivity extends BaseSearchListActivity implements
		FilterCallback, RadioGroup.OnCheckedChangeListener {

	/**
	 * Created in onCreate after super.onCreate; filterItems passes it to the current filter's
	 * search.
	 */
	private WhoRepository whoDao = null;
	private SearchFilter whoSearch = null;
	private SearchFilter lastSearch = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasSessionInfoBar() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isBookmarkFilterEnabled() {
		return whoSearch.hasBookmark();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so overrides that read whoSearch, such as setUpViews and
		// isBookmarkFilterEnabled, do not see null if the base class calls them during creation.
		whoSearch = TextViewUtils.createWhosWhoView("0", getConference(),
				getConference().getConfig().getWhosWhoLabel());
		super.onCreate(savedInstanceState);

		whoDao = new WhoRepository(getApplicationContext(), getConference());

		// Only warns; the screen still loads with whatever data is present.
		if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
			AppUtils.showToast(this,"Event Information is still being downloaded.  Please be patient.");
		}

		// Without a filter config string, no radio bar exists and the default filter stays in
		// place.
		if(AppUtils.hasText(getConfigInfo().getWhosWhoFilters())) {
			FilterMenuController.FilterBarBuilder filterBuilder = new FilterMenuController.FilterBarBuilder(this);

			filterBuilder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
			filterBuilder.setForegroundColor(getConfigInfo().getNavFgColor());
			filterBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());

			filterBuilder.setOnCheckedChangeListener(this);
			filterBuilder.setHolder(findViewById(R.id.holder));
			filterBuilder.setSearchLayout((ViewGroup) findViewById(R.id.default_search_layout));

			filterBuilder.setFilters(getConfigInfo().getWhoFilterMap());
			FilterMenuController filterMenuController = filterBuilder.build();

			filterMenuController.show();
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the current filter's query and listener after the activity is torn down.
		whoSearch.reset();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.setSectionsEnabled(true);
	}

	/**
	 * onResume turns the side index on, so its holder must be looked up in onCreate.
	 */
	@Override
	protected boolean isSideIndexEnabled() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
    protected boolean syncOnResume() {
        return true;
    }

    @Override
    protected void setUpViews() {
        this.menuHandler = MenuFactory.createMenu(16, getConference());
        // WhoSearchInteractor ignores the argument and returns its stored label.
        this.menuHandler.setTitle(whoSearch.getLabel(null));
        this.setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("People"));
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		whoSearch.onItemSelected(this, position);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List filterItems(CharSequence constraint) {
		// bookmarkFilterOn comes from the base class; the filter applies it through its own
		// persistent query.
		return whoSearch.search(constraint, whoDao, this.bookmarkFilterOn);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void displayResults(List dataList) {
	    // dataList is unused; the adapter is built from the results the filter stored during
	    // search, so search must have run first.
	    this.setListAdapter(whoSearch.createAdapter(this));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFilter(SearchFilter search) {
		// Detaches the old filter and keeps it as lastSearch; only one level is kept, so a second
		// setFilter overwrites it.
		whoSearch.setListener(null);
		lastSearch = whoSearch;
		whoSearch = search;
		search.setListener(this);
		if (whoSearch.hasBookmark()) {
			this.showBookmarkFilter();
		} else {
			this.hideBookmarkFilter();
		}
		this.addNavContainer();
		this.startFilter(this.filterText);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed() {
		// Example: from the organization list (not top level), picking a value installs a
		// top-level people filter with lastSearch set to that list, so back restores the list;
		// back from the list itself falls through to super.
		if (whoSearch.isTopLevel() && this.lastSearch != null) {
			whoSearch = lastSearch;
			lastSearch.setListener(this);
			this.startFilter(this.filterText);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clears the outgoing filter before replacing it; the button's tag holds the type code and
		// its text becomes the label.
		whoSearch.reset();
		RadioButton btn = ((RadioButton) group.findViewById(checkedId));
		String type = (String) btn.getTag();
		whoSearch = TextViewUtils.createWhosWhoView(type,
				this.getConference(), btn.getText().toString());

		// if this is the first item in the list we need to clear the back
		// history if there is any
		if (type.equals("0")) {
			this.lastSearch = null;
		}
		whoSearch.setListener(this);
		// The title is set only when a support action bar exists.
		if (this.getSupportActionBar() != null) {
			this.setTitleText(whoSearch.getLabel(null));
		}

		if (whoSearch.hasBookmark()) {
			this.showBookmarkFilter();
		} else {
			this.hideBookmarkFilter();
		}
		this.addNavContainer();
        this.startFilter(this.filterText);
	}
}
