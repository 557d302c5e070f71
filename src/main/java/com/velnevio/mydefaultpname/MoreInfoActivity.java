/*
 * Shows one More Info menu as a colored list of elements and acts on taps by opening a link or
 * running a tile action. onCreate picks the menu id from the MENUID extra, falling back to the
 * first configured menu, then reads that menu's colors and title and styles the search area, list
 * and dividers. filterItems wraps the menu's filtered elements in rows, and displayResults binds
 * them through MoreInfoAdapter with the chosen colors.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.config.MoreInfo;
import com.velnevio.mydefaultpname.config.MoreInfoData;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.reporting.ReportingDao;
import com.velnevio.mydefaultpname.tiles.TileActionHandler;
import com.velnevio.mydefaultpname.tiles.WidgetClickHandler;
import com.velnevio.mydefaultpname.tiles.WidgetTracker;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoActivity extends BaseSearchListActivity {

	/**
	 * All elements of the chosen menu, read in onCreate; onItemClick maps list positions into this
	 * list, not into rows.
	 */
	ArrayList<MoreInfoElement> elements = null;
	ArrayList<MoreInfoAdapter.MoreInfoRow> rows = null;
	private MoreInfo moreInfo = null;
	private BaseAdapter adapter = null;
	/**
	 * Id of the shown menu; it picks the colors and title in onCreate and the elements in
	 * filterItems.
	 */
	private int menuId;
	private int backgroundColor;
	private int foregroundColor;
	private int bucketForegroundColor;
	private int bucketBackgroundColor;
	private int dividerColor;
	private String title;

	@Override
	public void displayResults(List list) {
		// The cast relies on the list being the rows built by filterItems.
		rows = (ArrayList<MoreInfoAdapter.MoreInfoRow>) list;
		adapter = new MoreInfoAdapter(this, R.layout.event_more_info_row, rows, foregroundColor, backgroundColor, bucketBackgroundColor, bucketForegroundColor);
		this.setListAdapter(adapter);
	}

	@Override
	public List filterItems(CharSequence arg0) {
		// A null query becomes an empty string; the filtering itself is done by MoreInfo for this
		// menu id.
		if (arg0 == null) arg0 = "";
		ArrayList<MoreInfoElement> list = moreInfo.getAllElementsFiltered(arg0.toString(), menuId);
		ArrayList<MoreInfoAdapter.MoreInfoRow> rows = new ArrayList<MoreInfoAdapter.MoreInfoRow>();
		for (MoreInfoElement mie: list) {
			rows.add(new MoreInfoAdapter.MoreInfoRow(mie));
		}
		
		return rows;
	}
	
	@Override
	protected CharSequence getTitleText() {
		// The menu title read in onCreate.
		return this.title;
	}
	
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
        	// A missing or non-numeric MENUID makes parseInt throw, and the first configured
        	// menu's id is used instead.
        	menuId = Integer.parseInt(this.getIntent().getStringExtra("MENUID"));
        } catch (Exception e) {
        	menuId = getConfigInfo().getMoreInfo().getMoreInfoDataList().get(0).getId();
        }

        moreInfo = getConfigInfo().getMoreInfo();
        MoreInfoData mid = this.moreInfo.getInfoForId(menuId);

        // Each color is parsed with a fallback: black background and bucket foreground, white
        // foreground and bucket background, black divider.
        backgroundColor = AppUtils.parseColorOrDefault(mid.getBackGroundColor(), Color.BLACK);
        foregroundColor = AppUtils.parseColorOrDefault(mid.getForegroundColor(), Color.WHITE);
        bucketBackgroundColor = AppUtils.parseColorOrDefault(mid.getBucketBackgroundColor(), Color.WHITE);
        bucketForegroundColor = AppUtils.parseColorOrDefault(mid.getBucketForegroundColor(), Color.BLACK);
        dividerColor = AppUtils.parseColorOrDefault(mid.getBucketDividerColor(), Color.BLACK);
        title = mid.getTitle();

        getSearchHolder().setBackgroundColor(backgroundColor);
        // The first compound drawable, the search box's left icon, is tinted to match the
        // foreground text.
        getSearchBox().getCompoundDrawables()[0].setTint(foregroundColor);
        getSearchBox().setTextColor(foregroundColor);

		applySearchPadding();

        RelativeLayout defaultSearchBar = (RelativeLayout) findViewById(R.id.default_search_layout);
        defaultSearchBar.setBackgroundColor(bucketBackgroundColor);
        
		// The list is stretched to fill its parent in both directions.
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        getListView().setLayoutParams(rllp);
        
        Drawable d = this.getDrawable(R.drawable.vertical_divider);
        if (d != null) {
            // The divider drawable is blended with the divider color in OVERLAY mode before being
            // set on the list.
            d.setColorFilter(dividerColor, android.graphics.PorterDuff.Mode.OVERLAY);        	
        }
        
        this.getListView().setDivider(d);
        // Dividers are 3 pixels high.
        this.getListView().setDividerHeight(3);
        
        elements = mid.getElements();
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Header views shift positions: with one header, a tap at position 1 opens element 0.
		MoreInfoElement mie = this.elements.get(position - getListView().getHeaderViewsCount());
		// element types 1 and 2 open the text as a link, type 3 runs a tile action
		int ordinal = mie.getInfoElementType().ordinal();
		// Ordinals other than 1, 2 and 3 leave the tap without effect.
		if (ordinal == 1 || ordinal == 2) {
			Navigator.openWebUrl(this, mie.getText());
		} else if (ordinal == 3) {
			// A tracker and handler are built on each tap for the current event and configuration.
			WidgetTracker tracker = new WidgetTracker(new ReportingDao(getApplicationContext()), getConference().getEventId());
			WidgetClickHandler handler = new WidgetClickHandler(this, new TileActionHandler(getConference()), EventScribeApplication.getAccountDetails(), tracker, getConfigInfo());
			handler.handleWidgetClick(mie);
		}
	}
	

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(25, getConference());
		BannerBuilder bb = new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter());
		// The banner loader uses the "More Info" placement name.
		setBannerLoader(bb.build("More Info"));
	}
	
	@Override
	public boolean isSearchEnabled() {
		return false;
	}
	
	@Override
	public boolean hasSessionInfoBar() {
		// Unlike the other settings here, this screen keeps the session info bar.
		return true;
	}
	
	@Override
	public boolean isBookmarkFilterEnabled() {
		return false;
	}
	
}
