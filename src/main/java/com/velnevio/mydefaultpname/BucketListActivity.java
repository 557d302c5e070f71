/*
 * Lists the event buckets of the active container. filterItems queries app rows by container event
 * ID, keeps only those not marked skipped, and collects the distinct bucket names. displayResults
 * shows them as plain text rows, and a tap sends the chosen bucket and the container ID to
 * ContainerSearchActivity. The text given to filterItems is not used, and search, the bookmark
 * filter and the session bar are all off, so the full bucket list is always shown.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.menu.ContainerSearchMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the buckets (event groups) of the loaded container. Picking one opens the container's
 * event list for that bucket; events without a bucket are listed under "Other Events".
 */
public class BucketListActivity extends BaseSearchListActivity {

	private ListAdapter listAdapter = null;

	@Override
	public void displayResults(@SuppressWarnings("rawtypes") List results) {
		listAdapter = new ArrayAdapter<String>(this, R.layout.container_select_row,
			R.id.list_content, results);
		setListAdapter(listAdapter);
	}

	/**
	 * The distinct buckets of the container's events, sorted, with "Other Events" last when some
	 * events have none.
	 */
	@Override
	public List filterItems(CharSequence cs) {
		QueryParams params = new QueryParams();
		ContainerInfo containerInfo = EventScribeApplication.getContainerInfo();
		if (containerInfo != null && AppUtils.hasText(containerInfo.getContainerEventId())) {
			// Without a container event ID the query has no event filter, so buckets of all
			// non-skipped apps are listed.
			params.put("janusEventId", containerInfo.getContainerEventId());
		}
		params.put("skipEvent", "0");
		// Only the bucket column is needed for the list.
		params.selectColumns("eventBucket");

		List<String> buckets = new ArrayList<String>();
		boolean hasOtherEvents = false;
		for (AppInfo app : new AppInfoDao(this).query(params)) {
			// Events without a bucket come back as AppInfo.OTHER_EVENTS, which
			// ContainerSearchActivity maps back to the empty bucket.
			String bucket = app.getEventBucket();
			if (AppInfo.OTHER_EVENTS.equals(bucket)) {
				hasOtherEvents = true;
			} else if (!buckets.contains(bucket)) {
				buckets.add(bucket);
			}
		}
		// Sorting before the append keeps "Other Events" last. For example, Z, A and Other give A,
		// Z, Other Events.
		Collections.sort(buckets);
		if (hasOtherEvents) {
			buckets.add(AppInfo.OTHER_EVENTS);
		}
		return buckets;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent(this, ContainerSearchActivity.class);
		ContainerInfo containerInfo = EventScribeApplication.getContainerInfo();
		if (containerInfo != null) {
			intent.putExtra("containerEventIdExtra", containerInfo.getContainerEventId());
		}
		// The adapter item is the bucket string itself, including the OTHER_EVENTS label.
		intent.putExtra("bucketExtra", (String) listAdapter.getItem(position));
		startActivity(intent);
	}

	@Override
	protected int getSearchLayoutResId() {
		return R.layout.container_select;
	}

	@Override
	protected void setUpViews() {
		menuHandler = new ContainerSearchMenu(getConference());
		setBannerLoader(new BannerBuilder(EventScribeApplication.getContainerInfo(), imageLoader).build("Event"));
	}

	@Override
	public boolean isBookmarkFilterEnabled() {
		return false;
	}

	@Override
	public boolean isSearchEnabled() {
		return false;
	}

	@Override
	public boolean hasSessionInfoBar() {
		return false;
	}
}
