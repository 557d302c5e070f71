/*
 * Shows a speaker list whose rows, sections, filtering and taps are all handled by a
 * SectionedListController that BrowseFilterFactory builds for the chosen footer option and sort
 * filter. useController installs a controller and reruns the search filter, which calls
 * filterItems and then publishResults. A controller can hand over a narrowed one through
 * setController, keeping the old one for back, while a footer change drops that history. The
 * footer choice survives recreation through the saved instance state.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.presenters.ui.filter.BrowseFilterFactory;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.recycler.ControllerListener;
import com.velnevio.mydefaultpname.recycler.SectionDecoration;
import com.velnevio.mydefaultpname.recycler.SectionHeader;
import com.velnevio.mydefaultpname.recycler.SectionedListController;

import java.util.List;

/**
 * Browses the presentation speakers: all speakers by last name, or first a value list
 * (organization, country, state, city, credentials) chosen in the footer, whose tapped value then
 * narrows the speaker list. A tap on a speaker opens its details (or its presentations when a sort
 * filter is set).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BrowsePresentationSpeakersActivity extends BaseRecyclerActivity<Object>
		implements ControllerListener, RadioGroup.OnCheckedChangeListener {

	// Built once in onCreate and reused for every footer change, so all controllers share one
	// repository and one role checker.
	private BrowseFilterFactory filterFactory = null;
	private SectionedListController controller = null;
	// Holds one level of history only: another setController overwrites it, and back or a footer
	// change clears it.
	private SectionedListController previousController = null;
	private PresenterDao presenterDao = null;
	private SectionDecoration headerDecoration = null;
	// The option used when nothing was saved; it also tells the footer bar which option to mark.
	private String selectedFooter = "0";
	// The rows last passed to publishResults, used to check a tapped position before handing it
	// on.
	private List currentItems = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The saved value replaces the default only when one was stored.
		if (savedInstanceState != null && savedInstanceState.getString("selectedFooter") != null) {
			selectedFooter = savedInstanceState.getString("selectedFooter");
		}

		presenterDao = new PresenterDao(getApplicationContext(), getConference());
		// This one checker, built from the account role and the event's boost settings, goes to
		// both the repository and the filter factory.
		RoleChecker roleChecker = new RoleChecker(getAccountDetails().getRole(),
				getConfigInfo().getEventJson().getBoostSettings());
		ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).build();
		PresenterRepository repository = new PresenterRepository(getConfigInfo(), roleChecker, imageLoader,
				imageOptions, presenterDao, getConference());
		filterFactory = new BrowseFilterFactory(repository, roleChecker, getConference().getEventId());

		setLayoutManager(new LinearLayoutManager(this));
		headerDecoration = new SectionDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true);
		getRecyclerView().addItemDecoration(headerDecoration);

		// Only a notice: the list below is still built from whatever is already stored.
		if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}

		// Subclasses that return false here get no bar, and selectedFooter keeps its default or
		// restored value.
		if (hasFilterFooter()) {
			FilterMenuController.FilterBarBuilder footerBuilder = new FilterMenuController.FilterBarBuilder(this);
			footerBuilder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
			footerBuilder.setForegroundColor(getConfigInfo().getNavFgColor());
			footerBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());
			footerBuilder.setOnCheckedChangeListener(this);
			footerBuilder.setHolder(findViewById(R.id.holder));
			footerBuilder.setSearchLayout((ViewGroup) findViewById(R.id.search_holder));
			footerBuilder.setFilters(getConfigInfo().getPresenterFilterMap());
			// The bar is told the same option that the first controller below is built for.
			footerBuilder.setSelected(selectedFooter);
			footerBuilder.build().show();
		}

		// useController ignores a null result, which leaves controller unset.
		useController(filterFactory.createFilter(selectedFooter, getSortFilter()));
	}

	/**
	 * Whether the footer offers the value lists; the event's presenter filters decide.
	 */
	protected boolean hasFilterFooter() {
		return AppUtils.hasText(getConfigInfo().getPresenterFilters());
	}

	/**
	 * Empty: a tapped speaker opens its details. A sort filter instead lists the speaker's
	 * presentations in that order.
	 */
	protected String getSortFilter() {
		return "";
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.browse_speakers_recycler;
	}

	@Override
	protected void setUpViews() {
		SimpleRecord labels = new SimpleRecord(getConfigInfo().getLabels());
		menuHandler = MenuFactory.createMenu(16, getConference());
		menuHandler.setTitle(labels.getField(1));
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("People"));
	}

	private void useController(SectionedListController next) {
		if (next == null) {
			return;
		}
		// The listener, bookmark bar and side index are set before runFilter, so the filter pass
		// and its publishResults already use the new controller.
		controller = next;
		controller.setListener(this);
		if (controller.hasBookmark()) {
			showBookmark();
		} else {
			hideBookmark();
		}
		// The side index appears only when the controller reports a selection.
		setSideIndexEnabled(controller.hasSelection());
		runFilter(filter);
	}

	/**
	 * A tapped value hands over the speaker list it narrowed; back returns to the value list.
	 */
	@Override
	public void setController(SectionedListController next) {
		// The outgoing controller is kept so onBackPressed can bring it back.
		previousController = controller;
		addNavContainer();
		useController(next);
	}

	@Override
	public void onBackPressed() {
		if (previousController != null) {
			// History is cleared before switching, so a second back press leaves the screen
			// through the base class.
			SectionedListController back = previousController;
			previousController = null;
			// The previous list is refreshed before it is installed again.
			back.refresh();
			useController(back);
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each footer button's tag is its option key, the same key createFilter takes.
		String option = (String) group.findViewById(checkedId).getTag();
		selectedFooter = option;
		// A narrowed list belongs to the old option, so back must not return to it.
		previousController = null;
		useController(filterFactory.createFilter(option, getSortFilter()));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate after the screen is recreated.
		outState.putString("selectedFooter", selectedFooter);
	}

	@Override
	protected List<SectionHeader> getSideIndexItems() {
		// Uses the current controller without a null check, so it relies on one being installed.
		return controller.getSelectedItems();
	}

	@Override
	public boolean isBookmarkEnabled() {
		// False while no controller is installed.
		return controller != null && controller.hasBookmark();
	}

	@Override
	public boolean hasSearchBar() {
		return true;
	}

	@Override
	public List<Object> filterItems(CharSequence constraint) {
		// The search text, the DAO and the inherited bookmarked setting all go to the controller,
		// which does the matching.
		return controller.filter(constraint, presenterDao, bookmarked);
	}

	@Override
	public void publishResults(List<Object> filtered) {
		// Kept so onItemClick can check positions against the rows this adapter is built from.
		currentItems = filtered;
		// A new adapter and a new set of section headers are built on every publish, so the
		// headers always follow the filtered rows.
		getRecyclerView().setAdapter(controller.createAdapter(this, filtered, this));
		headerDecoration.setSections(controller.buildSections(filtered));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside the published rows are ignored; a valid one goes to the controller,
		// whose bindLayout decides what the tap opens.
		if (currentItems != null && position >= 0 && position < currentItems.size()) {
			controller.bindLayout(this, position);
		}
	}
}
