/*
 * Lists each distinct presentation day as a tappable row and, on tap, opens the presentation
 * search narrowed to that day. onCreate reads optional schedule-code filters from the launching
 * bundle and creates the data access object. filterItems then scans the schedule times, skipping
 * presentations excluded by those codes or by the private build codes, and collects one display
 * label and one raw date per day. publishResults shows the labels, and onItemClick hands on the
 * raw date at the tapped position together with any codes.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.TextBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Activity that simply allows user to select a date
 * to filter presentation search on.
 * 
 */
public class PresentationBrowseByDateActivity extends
		BaseRecyclerActivity<String> {

	private RecyclerViewAdapter adapter = null;
	/**
	 * Kept parallel to dates: an entry is added to both lists at the same time, so a row index
	 * picks the matching raw date in onItemClick.
	 */
	private List<String> displayDates = new ArrayList<String>();
    private volatile ArrayList<String> dates = new ArrayList<String>();
	private String scheduleCodeAppFilter = null;
	private String scheduleCode2Filter = null;
	private PresentationDao sap = null;

	public static Intent createIntent(Context context, Bundle bundle) {
		Intent intent = new Intent(context, PresentationBrowseByDateActivity.class);
		intent.putExtra("bundle", bundle);
		return intent;
	}
	
	@Override
	public List<String> filterItems(CharSequence query) {
		List<String> codeAppfilter = Collections.emptyList();
		if (AppUtils.hasText(scheduleCodeAppFilter)) {
			codeAppfilter = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
		}
		
		List<String> codes2filter = Collections.emptyList();
		if (AppUtils.hasText(scheduleCode2Filter)) {
			codes2filter = Arrays.asList(scheduleCode2Filter.split("@@@"));
		}
		
		
	   List<Presentation> allPresentations = sap.getScheduleTimes();
	   for (Presentation currentPres : allPresentations) {
		   
			// An empty code list lets every scheduleCode2 pass; otherwise only the listed codes
			// do.
			if (codes2filter.size() > 0) {
				if (!codes2filter.contains(currentPres.getScheduleCode2())) {
					continue;
				}
			}
			
			//If current presentation is a private meeting, catch and kick out of loop. Don't want in list.
			boolean isPrivate = Arrays.asList(getConfigInfo().getPrivateBuildCode()).contains(currentPres.getScheduleCodeApp());
			// Private codes are excluded before the app-code filter is consulted, so listing a
			// private code in the filter still does not show it.
			if (isPrivate) {
				Log.d("PresBBDate", "Caught " + currentPres.getTitle());
				continue;
			}
			else if (codeAppfilter.size() > 0) {
				if (!codeAppfilter.contains(currentPres.getScheduleCodeApp())) {
					continue;
				}
			}
			
			// Days are deduplicated by their display label; the first presentation seen for a day
			// supplies the raw date sent on tap.
			if (!this.displayDates.contains(currentPres.getDisplayDate())) {
				this.displayDates.add(currentPres.getDisplayDate());
                this.dates.add(currentPres.getDate());
			}
			
			
		}
		 
	   // The toast has to be posted through runOnUiThread. It only warns, and the dates gathered
	   // so far are still returned.
	   if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
		   runOnUiThread(new Runnable() {
			@Override
			public void run() {
				 Toast.makeText(PresentationBrowseByDateActivity.this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();      
			}});
		}
		return this.displayDates;
	}

	@Override
	public boolean hasSearchBar() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sap = new PresentationDao(getApplicationContext(), getConference());
		
		// a simple check to see if we were passed an empty bundle
		boolean hasBundleData = true;
		// Filters are read only when the bundle given to createIntent is non-empty. The codes
		// themselves are read from inside that bundle.
		if (getIntent().getBundleExtra("bundle").isEmpty()) {
			hasBundleData = false;
		}
		// If there is bundle data, attempt to get it.
		if (hasBundleData) {
			scheduleCodeAppFilter = getIntent().getBundleExtra("bundle").getString("scheduleCodeApp");
			scheduleCode2Filter = getIntent().getBundleExtra("bundle").getString("scheduleCode2");
		}

		// use a linear layout manager
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);

		// Control the recycler view
		setLayoutManager(layoutManager);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// position indexes dates directly, relying on the row order matching displayDates.
		bundle.putString("date", dates.get(position));
		if (AppUtils.hasText(scheduleCode2Filter)) {
			bundle.putString("scheduleCode2", scheduleCode2Filter);
		}
		if (AppUtils.hasText(scheduleCodeAppFilter)) {
			bundle.putString("scheduleCodeApp", scheduleCodeAppFilter);
		}
		bundle.putInt("searchOption", 10);
		Navigator.openPresentationSearch(this, bundle);
	}

	@Override
	protected void setUpViews() {
		// Build the header menu
		menuHandler = MenuFactory.createMenu(16, getConference());
        menuHandler.setTitle(getConfigInfo().getLabelSearchByDay());
        
		// Build the banner loader
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter())
			.build("Presentations"));
		
	}

	@Override
	public void publishResults(List<String> displayedDays) {
		TextBinder binder = new TextBinder();
		RecyclerViewAdapterBuilder<String> builder = new RecyclerViewAdapterBuilder<String>();
		builder.setItems(displayedDays);
		builder.setTitleBinder(binder);
		builder.setLayoutRes(R.layout.recycler_title_row);
		builder.setOnItemClickListener(this);
		adapter = builder.build(this);
		getRecyclerView().setAdapter(adapter);
	}

	@Override
	public boolean isBookmarkEnabled() {
		return false;
	}

}
