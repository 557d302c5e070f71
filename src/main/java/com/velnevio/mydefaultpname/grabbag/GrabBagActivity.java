/*
 * Shows the tiles of one grab bag, whose widget id arrives in the intent extra
 * "grabBagWidgetIdExtra". onCreate binds the views and then calls loadGrabBag. loadGrabBag looks
 * up the stored grid for the event with type "GrabBag" and that widget id, then has a
 * HomeScreenLayout paint the background and fill the table. If no grid is stored yet, it asks for
 * data retrieval and closes. A GrabBagRefreshEvent for the same id clears the table and loads it
 * again, and the scroll offset is kept across recreation.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.grabbag.events.GrabBagRefreshEvent;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridDao;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.tiles.ClickListenerFactory;
import com.velnevio.mydefaultpname.tiles.HomeScreenLayout;
import com.velnevio.mydefaultpname.tiles.TileActionHandler;
import com.velnevio.mydefaultpname.tiles.WidgetClickHandler;
import com.velnevio.mydefaultpname.tiles.WidgetTracker;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the tiled wall of a single grab bag.
 */
public class GrabBagActivity extends BaseEventActivity {

	/**
	 * Renders the screen the user sees on load.
	 */
	private HomeScreenLayout tiledWallRenderer = null;
	/**
	 * Set once from the intent extra, and null if the extra is absent; it is both the lookup key
	 * in loadGrabBag and the filter for refresh events.
	 */
	private String grabBagWidgetId = null;

    @BindView(R.id.tiled_wall) TableLayout tiledWall;
    @BindView(R.id.full_view) View fullView;
    @BindView(R.id.tiled_wall_scroller) ScrollView scrollView;
    
    /**
     * Reporter from the base activity, shared by the layout renderer, the click handler and the
     * banner builder.
     */
    private WidgetTracker tileSettings = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fetched before loadGrabBag, which passes it to the renderer and the click handler.
		tileSettings = getReporter();

		setContentView(R.layout.grabbag);
		// Must follow setContentView, because the bound views are looked up in the inflated
		// layout, and loadGrabBag uses all three of them.
		ButterKnife.bind(this);
		// The window background is cleared, and the visible background is then set on fullView by
		// applyBackground.
		getWindow().setBackgroundDrawable(null);

		Intent intent = getIntent();
		grabBagWidgetId = intent.getStringExtra("grabBagWidgetIdExtra");
		loadGrabBag(grabBagWidgetId);
	}

	/**
	 * Events may be posted from a background sync thread, so the work moves to the UI thread;
	 * events for other grab bags are ignored by comparing string ids.
	 */
	@Subscribe(priority = 1)
	public void onEvent(final GrabBagRefreshEvent event) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if ( event.getWidgetId().equals(grabBagWidgetId)) {
					// The table is emptied first so that the reload does not add the tiles a
					// second time.
					tiledWall.removeAllViews();
					loadGrabBag(event.getWidgetId());
				}
			}
		});
	}
	
	/**
	 * The parameter shadows the field, but each caller passes a value equal to the field.
	 */
	private void loadGrabBag(String grabBagWidgetId) {
		final Context context = getApplicationContext();
		
		BaseDao homeDao = new HomeScreenGridDao(context);
		QueryParams p = new QueryParams();
		p.put("appEventID", getConference().getEventId());
		p.put("gridType", "GrabBag");
		p.put("grabBagWidgetId", grabBagWidgetId);

		HomeScreenGrid homeScreenGrid = (HomeScreenGrid) homeDao.findFirst(p);

		// No stored grid, for example before the first sync has finished: request retrieval, tell
		// the user, and close this screen.
		if (homeScreenGrid == null) {
			Navigator.startRetrieveData(getConference().getEventId(), 23);
			
			Toast.makeText(this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
			finish();
		} else {
			// A new renderer is built on each load, replacing any earlier one.
			tiledWallRenderer = new HomeScreenLayout(this, homeScreenGrid,
					Collections.<HomeScreenWidget> emptyList(), scrollView,
					tileSettings);
			tiledWallRenderer.applyBackground(fullView);
			// Each tile click goes through a ClickListenerFactory, which gets the account access
			// level and a WidgetClickHandler wired to this conference.
			tiledWallRenderer.populateLayout(
					tiledWall,
					getConference(),
					new ClickListenerFactory(
							EventScribeApplication.getAccountDetails().getAccountAccessLevel(),
							new WidgetClickHandler(this, new TileActionHandler(getConference()),
									EventScribeApplication.getAccountDetails(), tileSettings,
									getConfigInfo())));
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// The array holds [scrollX, scrollY] as written by onSaveInstanceState, and post queues
		// the scroll to run after the restore pass.
		final int[] scrollState = savedInstanceState.getIntArray("scrollState");
	    if (scrollState != null) {
		    scrollView.post(new Runnable() {
		        public void run() {
		            scrollView.scrollTo(scrollState[0], scrollState[1]);
		        }
		    });
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("scrollState", scrollView.getScrollY());
		// Stored as {x, y}, the order that onRestoreInstanceState reads.
		int[] scrollState = new int[] { scrollView.getScrollX(), scrollView.getScrollY() };
		outState.putIntArray("scrollState", scrollState);
	}
	
	@Override
	protected void setUpViews() {

        // Builds the menu and a banner loader for the "Home" banner name.
        menuHandler = MenuFactory.createMenu(16, getConference());
		
		BannerBuilder bb = new BannerBuilder(getAppInfo(),
				getBannerManager(), imageLoader, tileSettings);
		setBannerLoader(bb.build("Home"));
	}
}
