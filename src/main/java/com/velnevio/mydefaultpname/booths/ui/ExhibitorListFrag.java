/*
 * Lists one event's exhibitors, filtered and ordered by the mode held in orderingState.
 * performFiltering builds a QueryParams query from the search text, the visited and bookmark flags
 * and the category keywords, and stores the rows in boothList. publishResults then wraps them in a
 * section adapter for the list view. In category mode (3), the query goes through
 * searchCompanyKeywords instead and a category adapter is built from the returned results.
 * EventBus events posted by the host activity switch the mode, clear the search and refresh the
 * list, while booth update events patch entries of boothList in place and redraw. The mode and
 * category survive reorientation through the saved-state bundle.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.ESFragmentList;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothNameComparator;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitorListFrag extends ESFragmentList {
	
	/**
	 * Category used to filter the exhibitors by their company keywords
	 */
	String categoryKeywords = null;
	
	/**
	 * The Store for the booth data
	 */
	private BoothDao boothStore = null;
	
	/**
	 * Adapter of the list
	 */
	private ListAdapter adapter = null;
	
	/**
	 * boolean to designate if the list is being filtered to show visited items
	 */
	private boolean visitedOnly = false;
	
	/**
	 * Reference to the image used to turn on and off the visited filter
	 */
	private ImageView visitedFilter = null;
	
	private TextView headerText = null;
	
	private TextView titleText = null;
	private TextView countText = null;
	
	/**
	 * Search Box
	 */
	private EditText searchBox = null;
	
	/**
	 * <p>The state of ordering<br />
	 * 1 = By Booth Number<br />
	 * 2 = Alpha (default)<br />
	 * 3 = Category <br />
	 */
	private volatile int orderingState = 2;
	
	
	/**
	 * Last result of the non-category query, filled by performFiltering. publishResults and the
	 * booth update handlers read this field rather than the results argument, so in category mode
	 * it keeps whatever the previous booth query left.
	 */
	private List<BoothData> boothList = null;
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
    	
    	// Created once per fragment instance; every query in performFiltering goes through this
    	// DAO.
    	boothStore = new BoothDao(EventScribeApplication.getInstance());
    	// As the category list (FragmentType.CATEGORY_LIST) it lists the booths of "categoryArg".
    	if (getArguments() != null) {
    		// The activity's showCategoryList puts the chosen category here. When it is non-null,
    		// performFiltering adds a LIKE match on companyKeywords.
    		categoryKeywords = getArguments().getString("categoryArg");
    	}
    	
    	// Return from a reorientation
    	if (savedInstanceState != null) {
    		
    		// Saved values win over the arguments read above. If the saved category is null, it
    		// replaces a category given in the arguments.
    		orderingState = savedInstanceState.getInt("orderingState", 2);
    		categoryKeywords = savedInstanceState.getString("categoryState");
    		
    	}
    	
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys must match the ones read back in onCreate.
		outState.putInt("orderingState", orderingState);
		outState.putString("categoryState", categoryKeywords);
		
	}
    
    @Override
	protected int getLayoutResId() {
		return R.layout.exhibitor_list_frag;
	}
    
    @Override
	public String getFragmentTag() {
		return FragmentType.EXHIBITOR_LIST.getName();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v =  super.onCreateView(inflater, container, savedInstanceState);
		
		// Views are looked up only after super has built the root from getLayoutResId.
		visitedFilter = (ImageView) findViewInRoot(R.id.visited_filter);
		visitedFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleVisitedFilter(v);
			}
		});
		
		// Kept so the EventBus handlers can empty the search box through clearSearch.
		searchBox = (EditText) findViewInRoot(R.id.search_box);

		return v;
	}
	
    @Override
	public void onResume() {
		super.onResume();
    	// Re-evaluated on each resume because isIndexEnabled depends on orderingState, which the
    	// event handlers may have changed.
    	setIndexEnabled(isIndexEnabled());
	}
    
    @Override
    protected void setupBanner() {
		final BannerBuilder b = new BannerBuilder(getAppInfo(), getBannerController(), imageLoader, ((BaseEventActivity) getActivity()).getReporter());
	    setBannerListener(b.build("Expo"));
    }

    @Override
    protected boolean isIndexEnabled() {
    	// The index is off only when the config hides the booth index and the list is in
    	// booth-number mode. For example, hidden=true with orderingState 2 gives true, and
    	// hidden=true with orderingState 1 gives false.
    	return !getConference().getConfig().getEventJson().getExpoSettings().isBoothIndexHidden() || orderingState != 1;
    }

	@Override
	public List performFiltering(CharSequence constraint) {
		
    	// A fresh params object is built on every filtering pass, always scoped to the event id
    	// argument.
    	QueryParams params = new QueryParams();
    	params.put("appEventID", getEventIdArg());

	    // Category mode ignores the visited, bookmark and category filters and does not touch
	    // boothList.
	    if (orderingState == 3) {
	    	
    		return boothStore.searchCompanyKeywords(params, constraint);
    		
    	} else {
    		
    		if (visitedOnly) {
    			params.put("visited", "1");
    		}
    		
    		// In mode 1, the booth-number ordering is added before the companyName ordering that
    		// every mode adds below.
    		if (orderingState == 1) {
    			params.orderBy("companyBoothNumber");
    		}

    		params.put("isExhibitor", "1");
    		
    		if (categoryKeywords != null) {
    			params.addLike("companyKeywords", categoryKeywords);
    		}
    		
    		if (bookmarkedOnly) {
    			params.put("bookmarked", "1");
    		}
    		
	    	// The search text is matched against the name or either description. hasText decides
	    	// whether any text terms are added at all.
	    	if (AppUtils.hasText(constraint)) {
	    		params.orLike("companyName", constraint.toString());
	    		params.orLike("companyDescriptionLong", constraint.toString());
	    		params.orLike("companyDescriptionShort", constraint.toString());
	    	}
	    	
	    	
	    	params.orderBy("companyName");
	    	
	    	boothList = boothStore.query(params);
	    	
	    	// After a removal, i is decremented so the element that shifted into slot i is checked
	    	// too. For example, numbers ["0","0","12"]: i=0 removes the first, i goes back to 0
	    	// and removes the next, leaving ["12"].
	    	if (orderingState == 1) {
	    		// Leave out booths numbered "0" when listing by booth number.
	    		for (int i = 0; i < boothList.size(); i++) {
	    			if ("0".equals(boothList.get(i).getCompanyBoothNumber())) {
	    				boothList.remove(i);
	    				i--;
	    			}
	    		}
	    	}
	    	
	    	/*
	    	 * Sort by Alpha name!
	    	 */
	    	if (orderingState == 2) {
	    		// Alpha mode re-sorts in memory with BoothNameComparator after the query's own
	    		// name ordering.
	    		Collections.sort(boothList, new BoothNameComparator());
	    	}
	    	
	    	return boothList;
    		
    	}
		
	}

	/**
	 * Drops the category and search text, then switches to category mode (3), which hides the
	 * visited and bookmark filters.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ClearFilterEvent e) {
		categoryKeywords = null;
		clearSearch();
		showCategoryIndex();
	}
	
	/**
	 * Switches to alpha mode. The index flag is refreshed after the mode change because it depends
	 * on orderingState.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ShowExpoListEvent e) {
		categoryKeywords = null;
		clearSearch();
		showSortedList();
		setIndexEnabled(isIndexEnabled());
	}
	
	/**
	 * Switches to booth-number mode (1), then refreshes the index flag for that mode.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ShowBookmarkedEvent e) {
		categoryKeywords = null;
		clearSearch();
		showBoothIndex();
		setIndexEnabled(isIndexEnabled());
	}
	
	@Override
    public boolean isSearchable() {
    	return true;
    }
	

    @Override
	public boolean isFilterable() {
		return true;
	}
    
    /**
     * Listener for the {@link BoothUpdatedEvent} .
     * <p>When a booth's visited state changes
     * we update the booth data and notify the adapter
     * 
     * @param be contains the {@link BoothData} that is being updated
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothUpdatedEvent be) {
    	
    	// Nothing to patch before the first results have been published.
    	if (boothList == null || adapter == null) {
    		return;
    	}
    	
    	for (BoothData b : boothList) {
    	
    		// Booths are matched by boothID with equals. Only the first match is updated.
    		if (b.getBoothID().equals(be.getBooth().getBoothID())) {
    			b.setVisited(be.getBooth().getVisited());
    			break;
    		}
    		
    	}

    	((BaseAdapter) adapter).notifyDataSetChanged();
    	
    }
    
    /**
     * Listener for the {@link BoothBookmarkEvent} .
     * <p>When a booth has been bookmarked
     * we update the booth data and notify the adapter
     * 
     * @param be contains the {@link BoothData} that is being updated
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothBookmarkEvent be) {
    	
    	if (boothList == null || adapter == null) {
    		return;
    	}
    	
    	for (BoothData b : boothList) {
    	
    		if (b.getBoothID().equals(be.getBooth().getBoothID())) {
    			b.setBookmarked(be.getBooth().getBookmarked());
    			break;
    		}
    		
    	}

    	((BaseAdapter) adapter).notifyDataSetChanged();
    	
    }
    
    public void toggleVisitedFilter(View v) {
    	
    	// Flips both the filter icon and the flag, then reruns the query with the current search
    	// text.
    	if (!visitedOnly) {
    		
    		imageLoader.displayImage(visitedFilter, "drawable://2131231257");
    		visitedOnly = true;
    		
    	} else {
    		
    		imageLoader.displayImage(visitedFilter, "drawable://2131231256");
    		visitedOnly = false;
    		
    	}
    	
    	refreshList(searchText);
    	
    }
    
    private void clearSearch() {
    	if (searchBox != null) {
    		// Setting null text empties the box.
    		searchBox.setText(null);
    	}
    }
    
    private void showBoothIndex() {
    	// Each show* method sets the mode, shows the visited and bookmark filters (hidden only in
    	// category mode) and refreshes with the current search text.
    	orderingState = 1;
    	visitedFilter.setVisibility(View.VISIBLE);
    	findViewInRoot(R.id.bookmark_filter).setVisibility(View.VISIBLE);
    	refreshList(searchText);
    }
    
    private void showCategoryIndex() {
    	orderingState = 3;
    	visitedFilter.setVisibility(View.GONE);
    	findViewInRoot(R.id.bookmark_filter).setVisibility(View.GONE);
    	refreshList(searchText);
    }
    
    private void showSortedList() {
    	orderingState = 2;
    	visitedFilter.setVisibility(View.VISIBLE);
    	findViewInRoot(R.id.bookmark_filter).setVisibility(View.VISIBLE);
    	refreshList(searchText);
    }

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		// The item type depends on the adapter that publishResults built for the same mode:
		// category rows are Strings, all other rows are BoothData.
		if (orderingState == 3) {
			
			// The host activity answers this event by opening the category list for that keyword.
			EventBus.getDefault().post(new CategorySelectedEvent((String) adapter.getItem(position)));
		
		} else {
			
			EventBus.getDefault().post(new BoothSelectedEvent(((BoothData) adapter.getItem(position)).getBoothID()));
		
		}
		
	}

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void publishResults(final List results) {
	
		// The title is set only when hosted by a BaseEventActivity: it shows the category keywords
		// if present, and is blank otherwise.
		if (getActivity() != null) {
			
			if (getActivity() instanceof BaseEventActivity) {
				
				if (AppUtils.hasText(categoryKeywords)) {
					((BaseEventActivity) getActivity()).setTitleText(categoryKeywords);
				} else {
					((BaseEventActivity) getActivity()).setTitleText("");
				}
				 
			}
			
		}
    	
    	if (orderingState == 3) {
    		// Category mode uses the results argument, which comes from searchCompanyKeywords.
    		adapter = new CategoryListAdapter(getActivity(), R.layout.exhibitor_category_row, results, true);
    		getListView().setAdapter(adapter);
    	} else {
    		// Shares the current booth rows with other subscribers before the adapter is rebuilt.
    		EventBus.getDefault().post(new BoothListEvent(boothList));
    		
    		// The adapter's sort flag is 2 for booth-number mode and 1 otherwise. For example,
    		// orderingState 2 gives 1 and orderingState 1 gives 2.
    		int sortBy = 1;
            
    		if (orderingState == 1) {
    			
    			sortBy = 2;
    			
    		} else  {
    			
    			sortBy = 1;
    			
    		}
    		
    		adapter = new BoothSectionAdapter(getActivity(), R.layout.exhibitor_search_row, boothList, boothStore, orderingState, true, imageLoader, getConference().getConfig().showExBooths(), getConference().getConfig().hideExLogos(), getConference(), sortBy);
    		getListView().setAdapter(adapter);
    	}
    }

}
