/*
 * Lists a conference's sponsors or exhibitors, chosen by intent extras, and lets the user sort or
 * filter them. filterItems builds a QueryParams from the ordering, visited, bookmark, category and
 * text filters and stores the result in booths. displayResults then picks an adapter, and
 * onItemClick opens a booth, opens a website, or narrows the list by a tapped category. The shared
 * ordering field means 1 = booth number, 2 = name, and 3 = a category list instead of booths. The
 * optional footer tabs change ordering and rerun startFilter.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BoothSearchActivity extends BaseSearchListActivity {

	/**
	 * Intent extra key for a category. A non-null value restricts the query to booths whose
	 * companyKeywords match it through a LIKE condition.
	 */
	public static String categoryExtra = "category";
	
	ListAdapter listAdapter = null;
	/**
	 * Holds the booths from the last non-category query. The booth adapters receive this field,
	 * not the results argument of displayResults.
	 */
	List<BoothData> booths = null;

	
	TextView exhibitorNameView = null;
	TextView boothNumberView = null;
	TextView categoriesView = null;

	BoothDao boothDatabase = null;

	// 1 = booth number, 2 = exhibitor name, 3 = categories
	volatile int ordering = 2;

	boolean isSponsor = false;
	boolean isExhibitor = false;
	/**
	 * displayResults clears this field, so a category narrows only the query whose results are
	 * shown next.
	 */
	String category = null;
	boolean visitedOnly = false;

	ImageView visitedIcon = null;

	/**
	 * Read when the activity object is constructed. displayResults takes the booth-number and logo
	 * display settings from it.
	 */
	ConfigInfo config = EventScribeApplication.getConfigInfo();

	// Shows all three footer tabs as unselected.
	static void resetFooterTabs(BoothSearchActivity activity) {
		activity.exhibitorNameView.setBackgroundResource(R.drawable.action_bar_footer_unselected);
		activity.exhibitorNameView.setTextColor(activity.getResources().getColor(R.color.ios_actionbar_button));
		activity.boothNumberView.setBackgroundResource(R.drawable.action_bar_footer_unselected);
		activity.boothNumberView.setTextColor(activity.getResources().getColor(R.color.ios_actionbar_button));
		activity.categoriesView.setTextColor(activity.getResources().getColor(R.color.ios_actionbar_button));
		activity.categoriesView.setBackgroundResource(R.drawable.action_bar_footer_unselected);
	}
	
	@Override
	public boolean isBookmarkFilterEnabled() {
		// Sponsor lists hide the bookmark filter.
		return !isSponsor;
	}
	
	@Override
	public boolean isSearchEnabled() {
		return false;
	}
	
	@Override
	public boolean hasSessionInfoBar() {
		return false;
	}
	
	public boolean showExhibitorFooter() {
		 // The footer needs both the show-booths setting and a non-sponsor list. The tab handlers
		 // below check this before touching footer views.
		 return EventScribeApplication.getConfigInfo().showExBooths() && !isSponsor;
    }
	
	@SuppressWarnings("rawtypes")
	@Override
	public List filterItems(CharSequence filter) {

		// Category mode returns keyword strings from searchCompanyKeywords instead of booths and
		// leaves booths unchanged.
		if(this.ordering == 3) {
			QueryParams q = new QueryParams();
			q.put("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
			return boothDatabase.searchCompanyKeywords(q, filter);
		}
		
		// Each active filter adds an equality or LIKE condition. The free-text filter is added as
		// orLike conditions on both company name and booth number.
		QueryParams q = new QueryParams();
		q.put("appEventID", this.getConference().getEventId());
		if(visitedOnly) {
			q.put("visited", "1");
		}		
		if(isSponsor) {
			q.put("isSponsor", "1");
		} else if(isExhibitor) {
			q.put("isExhibitor", "1");
		}
		
		if(category != null) {
			q.addLike("companyKeywords", category);
		}
		if(bookmarkFilterOn) {
			q.put("bookmarked", "1");
		}
		if(AppUtils.hasText(filter)) {
			q.orLike("companyName", filter.toString());
			q.orLike("companyBoothNumber", filter.toString());
		}
		
		// Sponsors are sorted in SQL by sponsorLevel, ignoring case, and the ordering field does
		// not apply to them.
		if(isSponsor) {
			q.orderBy(String.format("%s COLLATE NOCASE",
					"sponsorLevel"));
			booths = boothDatabase.query(q);
		} else {
			// Name ordering is sorted in SQL by BoothOrderModifier descending, then by name.
			// Ordering 1 is the only other value that reaches this point, because 3 returned
			// above; it is sorted in memory with BoothNumberComparator.
			if(this.ordering == 2) {
				q.orderBy("BoothOrderModifier DESC, companyName");
			}
			booths = boothDatabase.query(q);
			if(this.ordering != 2) {
				Collections.sort(booths, new BoothNumberComparator());
			}
		}

		return booths;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These flags are set before super.onCreate so that overridden methods such as
		// getSearchLayoutResId return the right value if super.onCreate calls them.
		isSponsor = this.getIntent().getBooleanExtra("isSponsors", false);
		isExhibitor = this.getIntent().getBooleanExtra("isExhibitor", false);
		super.onCreate(savedInstanceState);
		
		this.visitedIcon = (ImageView) this.findViewById(R.id.visited_filter);

		boothDatabase = new BoothDao(getApplicationContext());

		this.getIntent().getStringExtra("sponsorLabel");
		category = this.getIntent().getStringExtra(categoryExtra);
		
		// Defaults to 2, name ordering, when the launching intent supplies no ordering.
		ordering = this.getIntent().getIntExtra("ordering", 2);

		// The footer is added at the bottom of default_search_layout, and the holder view is
		// placed above it so the footer does not cover the list.
		if(showExhibitorFooter()) {
			LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View footer = vi.inflate(R.layout.exhibitor_search_footer, null);    
	        ViewGroup expoGroup = (ViewGroup) this.findViewById(R.id.default_search_layout);  
	        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
	        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);         
	        expoGroup.addView(footer,rl);  
	        
	        View footerLayout = this.findViewById(R.id.booth_search_footer);  
	        footerLayout.setBackground(this.getResources().getDrawable(R.drawable.title_bar_gradient));
	        exhibitorNameView = (TextView) footerLayout.findViewById(R.id.exhibitor_name_ord);
	        boothNumberView = (TextView) footerLayout.findViewById(R.id.booth_num_ord);
	        categoriesView = (TextView) footerLayout.findViewById(R.id.categories_ord);
	        
	        RelativeLayout main = (RelativeLayout) this.findViewById(R.id.holder);
	        RelativeLayout.LayoutParams params= (android.widget.RelativeLayout.LayoutParams) main.getLayoutParams();
	        params.addRule(RelativeLayout.ABOVE,footerLayout.getId());
	        main.setLayoutParams(params);
	        
	        // Highlights the tab that matches the starting ordering. For 2, this also runs the
	        // first filter through setExhibitorNamesOrd; for 1 and 3, only the tab task is posted
	        // here.
	        if(ordering == 2) {
	        	setExhibitorNamesOrd(null);
	        } else if(ordering == 1) {
	        	runOnUiThread(new SelectBoothNumberTabTask(this));
	        } else {
	        	runOnUiThread(new SelectCategoriesTabTask(this));
	        }
	        
	        
		}
		
		// Shows a toast while the account reports exhibitor data as not yet downloaded.
		if (!EventScribeApplication.getAccountDetails().isExhibitorsDownloaded()) {

			AppUtils.showToast(this,
					getString(R.string.event_info_downloading));
		}

	}
	
	@Override
	protected int getSearchLayoutResId() {
		// Any launch without isExhibitor, sponsors included, uses the sponsor layout.
		return isExhibitor ? R.layout.exhibitor_search : R.layout.sponsor_search;
	}

	/**
	 * Compares two booth numbers as integers when both parse, e.g. "9" vs "12", so booth
	 * 9 comes first. Booth numbers that parse come before those that do not, which are compared
	 * as case-insensitive text, e.g. "9" sorts before "10A".
	 */
	public class BoothNumberComparator implements Comparator {

		@Override
		public int compare(Object b1, Object b2) {
			BoothData first = (BoothData) b1;
			BoothData second = (BoothData) b2;
			int rval = 0;
			Integer firstNumber = parseBoothNumber(first.getCompanyBoothNumber());
			Integer secondNumber = parseBoothNumber(second.getCompanyBoothNumber());
			if (firstNumber != null && secondNumber != null) {
				rval = Integer.compare(firstNumber, secondNumber);
			} else if (firstNumber != null || secondNumber != null) {
				rval = firstNumber != null ? -1 : 1;
			} else {
				rval = first.getCompanyBoothNumber().compareToIgnoreCase(
						second.getCompanyBoothNumber());
			}
			return rval;
		}

		private Integer parseBoothNumber(String boothNumber) {
			try {
				// Integer.valueOf accepts an optional sign, so "-3" parses, while " 3" with a
				// space or "3A" returns null here.
				return Integer.valueOf(boothNumber);
			} catch (NumberFormatException nfe) {
				return null;
			}
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void displayResults(List results) {
		// Clearing category here means later filter runs, with no new category set, return the
		// unrestricted list.
		if (category != null) {
			category = null;
		}
		// Category mode shows the plain strings that filterItems returned, each row displayed in
		// list_content.
		if (ordering  == 3) {
			listAdapter = new ArrayAdapter<String>(this,
					R.layout.menu_list_row, R.id.list_content, results);

		} else if (isSponsor) {
			// Sponsors get SectionedBoothAdapter, so the !isSponsor argument is always false in
			// this branch and always true in the else branch.
			listAdapter = new SectionedBoothAdapter(this,
					R.layout.sponsor_search_list, booths, boothDatabase,
					ordering, !isSponsor, imageLoader,
					config.showExBooths(), config.hideExLogos(), getConference());

		} else {
			listAdapter = new BoothListAdapter(this,
					R.layout.booth_search_list, booths, boothDatabase, ordering,
					!isSponsor, imageLoader, config.showExBooths(),
					config.hideExLogos(), getConference());
		}

		this.setListAdapter(listAdapter);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// In category mode, a tap stores the tapped keyword as category and switches to name
		// ordering. The filter run that follows narrows the booths to that keyword.
		if (ordering == 3) {
			category = (String) listAdapter.getItem(position);
			setExhibitorNamesOrd(null);
		} else {
			BoothData booth = (BoothData) listAdapter.getItem(position);
			// An exhibitor tap opens BoothDisplayActivity with the booth as the "boothData" extra.
			// A sponsor tap opens the company website, and does nothing when the website is null
			// or empty.
			if (!isSponsor) {
				Intent boothDataIntent = new Intent(this,
						BoothDisplayActivity.class);
				boothDataIntent.putExtra("boothData",
						booth);
				startActivity(boothDataIntent);
			} else {
				if (booth.getCompanyWebsite() != null
						&& !booth.getCompanyWebsite().equals("")) {
					Navigator.openWebLink(this, booth.getCompanyWebsite());
				}
			}

		}
	}

	/**
	 * Footer tab handler, called with the clicked view. Like the two below, it highlights its tab
	 * only when the footer exists, then sets ordering and reruns the filter with the current
	 * filterText.
	 */
	public void setBoothNumbersOrd(View view) {
		if(this.showExhibitorFooter()) {
			runOnUiThread(new SelectBoothNumberTabTask(this));
		}

		ordering = 1;
		startFilter(filterText);

	}

	public void setCategoriesOrd(View view) {
		if(this.showExhibitorFooter()) {
			runOnUiThread(new SelectCategoriesTabTask(this));
		}

		ordering = 3;
		startFilter(filterText);

	}

	public void setExhibitorNamesOrd(View view) {
		if(this.showExhibitorFooter()) {
			runOnUiThread(new SelectExhibitorNameTabTask(this));
		}
		ordering = 2;
		startFilter(filterText);

	}

	/**
	 * Flips visitedOnly, swaps the filter icon between two drawable resources, and reruns the
	 * filter so the visited condition is added or dropped.
	 */
	public void toggleVisitedFilter(View view) {
		if (!visitedOnly) {
			imageLoader.displayImage(visitedIcon,
					"drawable://2131231257");
			visitedOnly = true;
		} else {
			imageLoader.displayImage(visitedIcon, "drawable://2131231256");
			visitedOnly = false;
		}

		startFilter(filterText);
	}

	@Override
	protected void setUpViews() {
		// Menu type 16 is also used by CoExhibitorActivity. The banner loader is built for the
		// "Default" key.
		menuHandler = MenuFactory.createMenu(16,
				getConference());
		BannerBuilder builder = new BannerBuilder(getAppInfo(),
				getBannerManager(), imageLoader, getReporter());
		setBannerLoader(builder.build("Default"));
	}


}
