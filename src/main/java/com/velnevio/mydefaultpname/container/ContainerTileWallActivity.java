/*
 * Shows a container's home-screen tile grid parsed from its stored JSON layout, or moves to
 * another screen when no layout is usable. onCreate looks up the ContainerInfo for the intent's
 * container event ID, picks the testing or regular JSON, and hands the parsed grid to
 * HomeScreenLayout, which fills the brickwall table with tiles using a ContainerTileClickFactory.
 * With no JSON, a null grid or a parse failure, addNavContainer starts the next screen and
 * finishes this one. Scroll position survives recreation.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.BucketListActivity;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.injection.ApiModule;
import com.velnevio.mydefaultpname.menu.ContainerSearchMenu;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.tiles.HomeScreenLayout;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Collections;

/**
 * Brick wall container for the grid view containers.
 */
public class ContainerTileWallActivity extends BaseEventActivity {

	@BindView(R.id.brickwall) TableLayout brickwall;
	@BindView(R.id.full_view) View fullView;
	@BindView(R.id.brickwall_scroller) ScrollView scrollView;
	private HomeScreenLayout tileWallAdapter = null;
	private ContainerInfo containerInfo = null;
	private ContainerInfoDao containerInfoDao = null;
	/**
	 * Assigned only false in this class, so addNavContainer opens the container search screen and
	 * the tile click factory receives false.
	 */
	private boolean fromBucketList = false;

	/**
	 * The Handler used to parse json and load the container filter/grid view.
	 * @param gridLayout
	 */
	private void showTileWall(HomeScreenGrid gridLayout) {
		ContainerTileActionHandler actionHandler;
		// A null grid from Gson has nothing to lay out, so the activity navigates away instead.
		if(gridLayout == null){
			addNavContainer();
		} else {
			actionHandler = new ContainerTileActionHandler();
			// The adapter gets an empty widget list and the scroll view, then paints the grid
			// background onto fullView.
			tileWallAdapter = new HomeScreenLayout(this, gridLayout, Collections.<HomeScreenWidget>emptyList(), scrollView, null);
			tileWallAdapter.applyBackground(fullView);
			 
			tileWallAdapter.populateLayout(brickwall, 
					getConference(), 
					new ContainerTileClickFactory(this, actionHandler, new AppInfoDao(getApplicationContext()), fromBucketList));
		}
	}
	
	private void addNavContainer () {
		if (fromBucketList) {
			Intent i = new Intent(this, BucketListActivity.class);
			startActivity(i);
		} else {
			Intent containerNav = new Intent(this, ContainerSearchActivity.class);
			// The search screen receives the same container event ID extra this activity was
			// started with.
			containerNav.putExtra("containerEventIdExtra", getIntent().getStringExtra("containerEventIdExtra"));
			startActivity(containerNav);	
		}
		// finish() removes this activity, so Back does not return to an empty tile wall.
		finish();
	}

	public void gotoSettings(View v){
		Navigator.openSettings(this,SettingsActivity.CONTAINER_SETTINGS);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The container lookup happens before super.onCreate, so containerInfo is set before any
		// base-class setup there.
		clearSession();
		containerInfoDao = new ContainerInfoDao(this);
		QueryParams contParams = new QueryParams();	
		// Get the container EventID
		String containerEventID = getIntent().getStringExtra("containerEventIdExtra");
		// With no ID, findFirst receives empty query params.
		if (AppUtils.hasText(containerEventID)) {
			contParams.put("containerEventId", containerEventID);
		}
		this.containerInfo = containerInfoDao.findFirst(contParams);

		this.fromBucketList = false;
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.container_tile_wall);

		ButterKnife.bind(this);

	    // Clearing the window background leaves the visible background to the layout and
	    // applyBackground.
	    getWindow().setBackgroundDrawable(null);
	    
		// Lets create the json object 

		Gson gson = ApiModule.provideGson();

		// The testing JSON wins only when it has text and the settings enable container JSON
		// testing; a JsonSyntaxException from either parse shows a toast and navigates away.
		try {
			if (AppUtils.hasText(containerInfo.getJsonTesting())
					&& ShareHelper.loadSettings(this.getApplicationContext()).isContainerJsonTesting()) {
				HomeScreenGrid gridLayout = gson.fromJson(containerInfo.getJsonTesting(), HomeScreenGrid.class); 			
				showTileWall(gridLayout);
			} else if (AppUtils.hasText(containerInfo.getJson()) ){
				HomeScreenGrid gridLayout = gson.fromJson(containerInfo.getJson(), HomeScreenGrid.class); 			
				showTileWall(gridLayout);
			} else {
				addNavContainer ();
			}
		} catch (JsonSyntaxException e) {
        	AppUtils.showToast(this,"Invalid json passed: "+e.getMessage());
			addNavContainer ();
		}
		
		View settings = findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoSettings(v);
			}
		});

	}
	
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		
		// Reads the [x, y] array saved under "scrollState"; posting defers scrollTo to the scroll
		// view's message queue instead of running it during restore.
		final int[] scrollState = savedInstanceState.getIntArray("scrollState");
		if (scrollState != null) {
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollTo(scrollState[0], scrollState[1]);
				}
			});
		}			
	}

	/**
	 * clearSession runs before the base class, in the same order as in onCreate.
	 */
	@Override protected void onResume() { clearSession(); super.onResume(); }

	@Override 
	protected void onSaveInstanceState(Bundle outState){
		// Both writes below use the key "scrollState"; the int array written second replaces the
		// int, and only the array is read on restore.
		super.onSaveInstanceState(outState);
		
		// Save the Scroll state of the ScrollView
		// This will help when user rotates device.
		outState.putInt("scrollState", this.scrollView.getScrollY());
		
		// Now we can use getScrollY or getScrollX. with below code we can save them all. 
		outState.putIntArray("scrollState",new int[]{scrollView.getScrollX(),scrollView.getScrollY()});
	}

	@Override
	protected void setUpViews() {
		menuHandler = new ContainerSearchMenu(getConference());	
		// The banner loader is built from containerInfo with the label "Event".
		setBannerLoader(new BannerBuilder(containerInfo, imageLoader).build("Event"));
	}

}
