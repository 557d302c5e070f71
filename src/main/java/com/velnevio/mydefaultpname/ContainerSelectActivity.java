package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.container.ContainerInfoDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.menu.ContainerSearchMenu;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the container names found in the first container row's containers text. Selecting a row
 * opens the Janus load screen, which loads that row's container.
 */
public class ContainerSelectActivity extends BaseSearchListActivity {

	/** The list adapter. */
	ListAdapter listAdapter = null;
	ContainerInfo container = null;

	/** The container ids. */
	List<String> containerIds = new ArrayList<String>();

	/** The container names. */
	List<String> containerNames = new ArrayList<String>();

	/** The container dao. */
	private ContainerInfoDao containerDao = null;

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		containerDao = new ContainerInfoDao(this);
		// The first container row is taken with no conditions. It must exist, because filterItems
		// reads it without a null check.
		container = containerDao.findFirst(new QueryParams());
		super.onCreate(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#displayResults(java.util.List)
	 */
	@Override
	public void displayResults(@SuppressWarnings("rawtypes") List results) {
		listAdapter = new ArrayAdapter<String>(this, R.layout.container_select_row,
			R.id.list_content, results);
		setListAdapter(listAdapter);
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#filterItems(java.lang.CharSequence)
	 */
	@Override
	public List filterItems(CharSequence cs) {
		String containers = container.getContainers();

		// Both lists are cleared on every call so repeated filtering does not append duplicates.
		// Index i of each list belongs to the same entry.
		containerIds.clear();
		containerNames.clear();
		// entries are "id,name" separated by ';'
		for (String item : containers.split(";")) {
			// Parsing "a1,Annual;b2,Spring" gives ids a1, b2 and names Annual, Spring. An entry
			// without a comma, including an empty containers text, throws at info[1]. Text after a
			// second comma is dropped.
			String[] info = item.split(",");
			containerIds.add(info[0]);
			containerNames.add(info[1]);
		}
		return containerNames;
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = JanusLoadActivity.createIntent(this);
		intent.putExtra("eventIdToLoadExtra", containerIds.get(position));
		startActivity(intent);
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#getLayoutResId()
	 */
	@Override
	protected int getSearchLayoutResId() {
		return R.layout.container_select;
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseEventActivity#setUpViews()
	 */
	@Override
	protected void setUpViews() {
		menuHandler = new ContainerSearchMenu(getConference());
		setBannerLoader(new BannerBuilder(EventScribeApplication.getContainerInfo(), imageLoader).build("Event"));
	}

	/**
	 * Goto settings.
	 * 
	 * @param v
	 *            the v
	 */
	public void gotoSettings(View v) {
		Navigator.openSettings(this, SettingsActivity.CONTAINER_SETTINGS);
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#isBookmarkFilterEnabled()
	 */
	@Override
	public boolean isBookmarkFilterEnabled() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#isSearchEnabled()
	 */
	@Override
	public boolean isSearchEnabled() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseSearchListActivity#hasSessionInfoBar()
	 */
	@Override
	public boolean hasSessionInfoBar() {
		return false;
	}
}
