/*
 * Screen that lists the AppInfo rows from AppInfoDao and deletes the one tapped after a yes/no
 * dialog. The apps field and the adapter's labels are filled together in loadApps in the same
 * order, so a list position indexes straight into apps. Every deletion reloads both.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.menu.NullMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * "Manage content" of the container app: lists the event apps stored on this device and removes
 * the one the user picks (after a confirmation), so it no longer shows among the downloaded
 * events. Removing the event that is loaded also unloads it.
 */
public class SearchContentAppsActivity extends BaseEventActivity {

	private AppInfoDao appInfoDao;
	/**
	 * Kept in the same order as the adapter's labels; the item click relies on this to map a
	 * position to its app.
	 */
	private final List<AppInfo> apps = new ArrayList<AppInfo>();
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_content_apps);

		appInfoDao = new AppInfoDao(this);
		adapter = new ArrayAdapter<String>(this, R.layout.menu_list_row, R.id.list_content,
				new ArrayList<String>());

		ListView list = (ListView) findViewById(R.id.content_apps_list);
		TextView empty = (TextView) findViewById(R.id.content_apps_empty);
		empty.setText(R.string.no_content_apps);
		// The empty view replaces the list whenever the adapter has no rows, including after the
		// last app is removed.
		list.setEmptyView(empty);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				confirmRemove(apps.get(position));
			}
		});

		loadApps();
	}

	private void loadApps() {
		// Both lists are rebuilt from the database, so they cannot drift apart after a delete.
		apps.clear();
		apps.addAll(appInfoDao.queryAll());
		adapter.clear();
		for (AppInfo app : apps) {
			String label = app.getEventName();
			if (AppUtils.hasText(app.getEventDate())) {
				// The date, when present, goes on a second line of the same label, e.g. the event
				// name, a newline, then the date.
				label = label + "\n" + app.getEventDate();
			}
			adapter.add(label);
		}
		adapter.notifyDataSetChanged();
	}

	private void confirmRemove(final AppInfo app) {
		new AlertDialog.Builder(this)
				.setTitle(app.getEventName())
				.setMessage(R.string.remove_content_prompt)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						remove(app);
					}
				})
				.setNegativeButton(R.string.no, null)
				.show();
	}

	private void remove(AppInfo app) {
		// Compared against the stored loadedEventID preference; removing any other app leaves the
		// loaded ids untouched, and a null event id never matches.
		if (app.getEventID() != null && app.getEventID().equals(AppUtils.getPreference("loadedEventID"))) {
			AppUtils.saveLoadedEventIds("-1", "-1");
		}
		// The loaded ids are written before the row is deleted, and the list is then reloaded from
		// the database.
		appInfoDao.delete(app);
		loadApps();
	}

	@Override
	protected void setUpViews() {
		// A NullMenu that carries only the screen title.
		menuHandler = new NullMenu(getConference());
		menuHandler.setTitle(getString(R.string.manage_content));
	}
}
