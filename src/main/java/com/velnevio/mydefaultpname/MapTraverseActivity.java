/*
 * Shows the event's maps one at a time as a full-screen image, with previous and next menu items
 * stepping through them. onCreate loads the maps and builds the image options and listeners.
 * onCreateOptionsMenu keeps the menu and the next icon. onResume and the menu handlers call
 * showMap, which updates the menu and starts displaying the current map's URL. currentIndex is
 * saved in the instance state bundle and read back in onCreate and onRestoreInstanceState; with no
 * maps the screen shows a message and finishes.
 */
package com.velnevio.mydefaultpname;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.maps.MapDao;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MapTraverseActivity extends BaseEventActivity {

	List<MapData> maps = new ArrayList<MapData>();
	
	private MapDao mapDao = null;
	
	/**
	 * Position in maps of the shown map; the menu handlers move it only within 0 to size minus 1.
	 */
	private int currentIndex = 0;
	ImageOptions fullOptions = null;
	private ImageLoadListener imageListener = null;
	ImageLoadListener progressListener = null;
	private ImageOptions thumbOptions = null;
	ImageView mapView = null;
	ProgressBar progressBar = null;
	
	/**
	 * Null until onCreateOptionsMenu runs, which can come after the first showMap; showMap
	 * therefore checks it, and onCreateOptionsMenu calls updateMenu itself.
	 */
	private Menu optionsMenu = null;
	/**
	 * The next item's icon from the menu, kept so it can be put back after the last map clears it.
	 */
	private Drawable nextIcon = null;

	private void showMap(int index) {
		if (optionsMenu != null) {
			updateMenu(index);
		}
		
		// A PhotoViewAttacher stored in the view's tag by an earlier display is cleaned up before
		// the next image loads.
		if (mapView.getTag() != null) {
			((uk.co.senab.photoview.PhotoViewAttacher) mapView.getTag()).cleanup();
		}
		
		this.setTitleText("");
		if (maps.get(index) != null) {
			String title = maps.get(index).getLabel();
			if (AppUtils.hasText(title)) {
				this.setTitleText(title);
			}
			// Cancels any display still running for this view so an earlier, slower map cannot
			// replace the new one.
			imageLoader.cancelDisplayTask(mapView);
			// Uses thumbOptions, which cache in memory only and skip scaling.
			imageLoader.displayImage(mapView, maps.get(index).getUrl(), thumbOptions, imageListener);
		}
	}
	
	private void updateMenu(int index) {
		// The previous item is hidden on the first map, and on the last map the next item loses
		// its icon and title and is disabled; with 3 maps, index 2 leaves only previous usable.
		if (index == 0) {
			optionsMenu.findItem(R.id.left_traverse).setVisible(false);
		} else {
			optionsMenu.findItem(R.id.left_traverse).setVisible(true);
		}
		if (index == maps.size() - 1) {
			optionsMenu.findItem(R.id.right_traverse).setIcon(null);
			optionsMenu.findItem(R.id.right_traverse).setEnabled(false);
			optionsMenu.findItem(R.id.right_traverse).setTitle("");
		} else {
			optionsMenu.findItem(R.id.right_traverse).setEnabled(true);
			optionsMenu.findItem(R.id.right_traverse).setIcon(nextIcon);
			optionsMenu.findItem(R.id.right_traverse).setTitle(R.string.next);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Empties the image cache before any map is shown.
		ImageCache.clear();
		setContentView(R.layout.map_traversal);

		mapDao = new MapDao(this);
		QueryParams qp = new QueryParams();
		qp.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		qp.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		
		maps = mapDao.query(qp);
		
		// Restores the index after recreation; onResume later shows that map.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("currentIndexState", 0);
		}

		// If there aren't any maps, tell the user and close.
		if (maps.size() == 0) {
			Toast.makeText(this, "No maps are currently available.  Please try again later.", Toast.LENGTH_LONG).show();
			finish();
		} else {
			ImageCache.clear();
			ImageOptions.ImageOptionsBuilder thumbBuilder = new ImageOptions.ImageOptionsBuilder();
			thumbBuilder.cacheInMemory(true);
			thumbBuilder.cacheOnDisk(false);
			thumbBuilder.imageScaleType(ImageScaleType.NONE);
			thumbOptions = thumbBuilder.build();
			ImageOptions.ImageOptionsBuilder fullBuilder = new ImageOptions.ImageOptionsBuilder();
			fullBuilder.cacheInMemory(true);
			fullBuilder.resetViewBeforeLoading(true);
			fullOptions = fullBuilder.build();
			progressListener = new MapImageLoadingListener(this);
			imageListener = new MapImageLoadingListener(this);
			mapView = (ImageView) this.findViewById(R.id.map);
			progressBar = (ProgressBar) this.findViewById(R.id.progBar);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The base class handles the menu first; the traverse items are looked up in it
		// afterwards.
		final boolean ret = super.onCreateOptionsMenu(menu);
		
		optionsMenu = menu;
		nextIcon = menu.findItem(R.id.right_traverse).getIcon();
		updateMenu(currentIndex);
		
		return ret;
	}
	
    /**
     * Handle options menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
    	if (item.getItemId() == R.id.left_traverse) {
    		// At the first map a left tap is consumed without moving.
    		if (currentIndex > 0) {
    			currentIndex--;
    			showMap(currentIndex);
    		}
    		return true;
    	} else if (item.getItemId() == R.id.right_traverse) {
    		// At the last map a right tap is consumed without moving.
    		if (currentIndex < maps.size() - 1) {
    			currentIndex++;
    			showMap(currentIndex);
    		}
    		return true;
    	}
    	return super.onOptionsItemSelected(item);
    }
    
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// Reads the saved index here too; onResume, which follows, displays it.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("currentIndexState", 0);
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume redraws the current map, including after a restore or rotation.
		showMap(currentIndex);
	}

	@Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    	super.onSaveInstanceState(savedInstanceState);
    	// The key matches the one read in onCreate and onRestoreInstanceState.
    	savedInstanceState.putInt("currentIndexState", currentIndex);
    }

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(18, getConference());
	}

	
}
