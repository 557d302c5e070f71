/*
 * Lists and searches downloaded attendees through swappable SearchFilter objects. Each filter
 * queries the AttendeeDao, builds the list adapter and handles item taps. A filter bar, shown only
 * when the config enables at least one attendee category, lets the user pick a top-level filter by
 * tag. A filter can hand over a nested filter through setFilter, and Back returns to the filter
 * that was active before. The DAO and the starting name filter are created before super.onCreate
 * so they already exist while the base class sets itself up.
 */
package com.velnevio.mydefaultpname.attendees;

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
import com.velnevio.mydefaultpname.filters.FilterMenuController.FilterBarBuilder;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.records.SimpleRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AttendeeSearchActivity extends BaseSearchListActivity implements FilterCallback, RadioGroup.OnCheckedChangeListener
{
	/** Access to the database containing info for downloaded Attendees */
    AttendeeDao attendeeDao = null;
    
	/**
	 * currentFilter is the only filter wired to this activity as its listener; previousFilter
	 * keeps one step of history for onBackPressed.
	 */
	private SearchFilter currentFilter = null;
	private SearchFilter previousFilter = null;
     
    /** Filters the search results being displayed when text is entered in the search bar. */
	@Override
	public List filterItems(CharSequence search){
		// The active filter runs the query itself, given the typed text, the DAO and whether the
		// bookmark-only toggle is on.
		List newResults = currentFilter.search(search, attendeeDao, bookmarkFilterOn);
		return newResults;
	}

	@Override
	public void displayResults(List results) {		
		// The adapter is built by the current filter, so each filter decides how its rows are
		// shown.
		this.setListAdapter(currentFilter.createAdapter(this));
	}

	@Override
	public void setFilter(SearchFilter nuFilter) {	
		// The outgoing filter is detached before being kept as previousFilter, so only the active
		// filter sends callbacks here.
		currentFilter.setListener(null);
		previousFilter = currentFilter;
		currentFilter = nuFilter;
		currentFilter.setListener(this);
		
		// The bookmark toggle is shown only for filters that support bookmarks.
		if(currentFilter.hasBookmark()){
			this.showBookmarkFilter();
		} else {
			this.hideBookmarkFilter();
		}
		
		addNavContainer();
		// Running again with the current filterText keeps what the user typed applied to the new
		// filter.
		startFilter(filterText);
	}
	
	/** Click listener for the App User nav bar */
	@Override
    public void onCheckedChanged(RadioGroup group, int appUserFilterID) {
    	// The outgoing filter is reset and replaced by a new one built from the tapped button's
    	// tag, such as "1" for organization as set up in onCreate.
    	currentFilter.reset();
    	
    	View rb = group.findViewById(appUserFilterID);
    	String nuFilter = (String) rb.getTag();
    	currentFilter = AppUtils.createAppUserFilter(nuFilter,getConference().getEventId(),getConference());
    	
    	// Picking tag "0", the name list, clears the Back history; other tags leave previousFilter
    	// as it was.
    	if(nuFilter.equals("0")) previousFilter = null;
    	
    	currentFilter.setListener(this);
    	
    	if(currentFilter.hasBookmark()){
			this.showBookmarkFilter();
		} else {
			this.hideBookmarkFilter();
		}
    	
    	addNavContainer();
		startFilter(filterText);
    }

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		currentFilter.onItemSelected(this, position);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.setSectionsEnabled(true);
	}
	
	@Override
	public void onBackPressed() {
		// Back first returns to the previous filter when the current one is top level and history
		// exists; otherwise the base class handles Back. previousFilter is not cleared here.
		if(currentFilter.isTopLevel() && previousFilter != null){
			currentFilter = previousFilter;
			currentFilter.setListener(this);
			startFilter(filterText);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		// Created before super.onCreate so they are ready before the base-class setup runs.
		attendeeDao = new AttendeeDao(this.getApplicationContext());
		currentFilter = AppUtils.createAppUserFilter("0",getConference().getEventId(),getConference());
		
		super.onCreate(savedInstanceState);
		
		// The bar is built only if at least one category besides name is enabled in the config.
		boolean hasFilters = 
    			   	   getConfigInfo().showAttendeeCity()
	    			|| getConfigInfo().showAttendeeCountry()
    			 	|| getConfigInfo().showAttendeeOrg()
					|| getConfigInfo().showAttendeeState()
					|| getConfigInfo().showAttendeeSpecialty();
		
		if(hasFilters){
			FilterBarBuilder builder = new FilterBarBuilder(this);
			
			//Configure the theme itself
			builder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
			builder.setForegroundColor(getConfigInfo().getNavFgColor());
			builder.setBackgroundColor(getConfigInfo().getNavBgColor());
			
			//Listener and views
			builder.setOnCheckedChangeListener(this);
			builder.setHolder(findViewById(R.id.holder));
			builder.setSearchLayout((ViewGroup) findViewById(R.id.default_search_layout));
			
			//Configure the labels and tags
			LinkedHashMap<String, String> categories = new LinkedHashMap<String, String>();
			// Tags and labels are added in turn, each tag followed by its label, in bar order;
			// with organization and country enabled this gives "0", name, "1", organization, "2",
			// country.
			ArrayList<String> tempList = new ArrayList<String>(6);
			
			tempList.add("0");
			tempList.add(getString(R.string.nameaz));
			
			if(getConfigInfo().showAttendeeOrg()){	
				tempList.add("1");
				tempList.add(getString(R.string.orgaz));
			}
			
			if(getConfigInfo().showAttendeeCity()){
				tempList.add("4");
				tempList.add(getString(R.string.city));
			}
			
			if(getConfigInfo().showAttendeeState()){	
				tempList.add("8");
				tempList.add(getString(R.string.state));
			}
			
			if(getConfigInfo().showAttendeeCountry()){
				tempList.add("2");
				tempList.add(getString(R.string.country));
			}
			
			if(getConfigInfo().showAttendeeSpecialty()){
				tempList.add("16");
				tempList.add(getString(R.string.specialty));
			}
			
			// Turn the List into a LinkedHashMap of Tag, Name pairs
			try{
				// Only even indices start a pair, so each tag maps to the label after it, and the
				// LinkedHashMap keeps the order for the bar.
				for (int i = 0; i < tempList.size(); i++) {
					if (i%2 == 0) {
						categories.put(tempList.get(i).trim(), tempList.get(i + 1).trim());
					}
				}
			} catch( ArrayIndexOutOfBoundsException e ){
				// We've hit the end of the list.
			}

			builder.setFilters(categories);
			
			builder.build().show();
		} 
		
		// A long toast warns while the attendee download is unfinished, and the screen still
		// opens.
		if(!EventScribeApplication.getAccountDetails().isAttendeesDownloaded()){
			String mesg = "Event Information is still being downloaded.  Please be patient.";
			Toast.makeText(AttendeeSearchActivity.this, mesg, Toast.LENGTH_LONG).show();
		} 
	}
	
	@Override
	protected void setUpViews() {
		final DelimitedRecord labels = new SimpleRecord(getConfigInfo().getLabels());
		menuHandler = MenuFactory.createMenu(16, getConference());
		// The screen title is field 16 of the configured labels record.
		menuHandler.setTitle(labels.getField(16));
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("People"));
	}
	
	@Override
	protected boolean isSideIndexEnabled() {
		return true;
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean isBookmarkFilterEnabled() {
		return true;
	}

	@Override
	public boolean hasSessionInfoBar() {
		return false;
	}
}
