/*
 * Lists the event's maps as plain rows, using the search-list base class with search, the session
 * bar and the bookmark filter turned off. filterItems queries every map for the current client and
 * event into the maps field, and displayResults builds an adapter over that field rather than over
 * the list passed in, so the rows show whatever the last filterItems call loaded.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.maps.MapDao;
import com.velnevio.mydefaultpname.maps.MapData;

import java.util.ArrayList;
import java.util.List;

public class MapSelectActivity extends BaseSearchListActivity {
	
	/**
	 * Created in onCreate after the base class has set up; filterItems depends on it.
	 */
	BaseDao<MapData, Integer> mapDao = null;
	private List<MapData> maps = new ArrayList<MapData>();
	private ArrayAdapter adapter = null;

	@Override
	public void displayResults(List list) {	
		// ArrayAdapter fills the list_content view with each MapData's toString() text.
		adapter = new ArrayAdapter(this, R.layout.menu_list_row, R.id.list_content, maps);
		this.setListAdapter(adapter);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List filterItems(CharSequence cs) {
		// The search text is not used; the query filters only by client and event id.
		QueryParams qp = new QueryParams();
		qp.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		qp.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		
		maps = mapDao.query(qp);
		return maps;
	}
	
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapDao = new MapDao(this);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		MapData md = maps.get(position);
	}
	
	@Override
	protected void setUpViews() {
		BannerBuilder bb = new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter());
		setBannerLoader(bb.build("Default"));
	}
	
	@Override
	public boolean isSearchEnabled() {
		return false;
	}
	
	@Override
	public boolean hasSessionInfoBar() {
		return false;
	}
	
	@Override
	public boolean isBookmarkFilterEnabled() {
		return false;
	}

}
