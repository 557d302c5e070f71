/*
 * Shows the user's bookmarked presentations and their meetings in one list of Objects. onResume
 * rebuilds items from the presentation search and from MeetingDao each time the screen comes back,
 * so a meeting saved in MeetingActivity appears on return. The adapter and onItemClick both tell
 * the two kinds apart with instanceof. Anything that is not a Presentation is cast to MeetingData,
 * so only these two types may go into items.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's schedule: bookmarked presentations followed by the user's meetings, each in time
 * order. A presentation opens its details, a meeting its editor; "Add meeting" opens a new one.
 */
public class MyScheduleSearchActivity extends BaseEventActivity implements AdapterView.OnItemClickListener {

	/**
	 * Backing list shared with the adapter. It is cleared and refilled in place and never
	 * reassigned, so the adapter keeps seeing the current contents.
	 */
	private final List<Object> items = new ArrayList<Object>();
	private ArrayAdapter<Object> adapter;

	public static Intent createIntent(Context context) {
		return new Intent(context, MyScheduleSearchActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_schedule);
		ListView list = (ListView) findViewById(R.id.schedule_list);
		// ArrayAdapter first writes the item's toString() into the title view, and getView then
		// overwrites it, so toString never reaches the screen.
		adapter = new ArrayAdapter<Object>(this, R.layout.my_schedule_row, R.id.schedule_row_title_tv, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				Object item = getItem(position);
				TextView title = (TextView) row.findViewById(R.id.schedule_row_title_tv);
				TextView when = (TextView) row.findViewById(R.id.schedule_row_time_tv);
				if (item instanceof Presentation) {
					Presentation presentation = (Presentation) item;
					title.setText(presentation.getTitle());
					when.setText(join(presentation.getDate(), presentation.getStartTime()));
				} else {
					MeetingData meeting = (MeetingData) item;
					title.setText(meeting.getTitle());
					when.setText(join(meeting.getDate(), meeting.getTime()));
				}
				return row;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Shown whenever items is empty, including a load where the presentation search failed and
		// no meetings exist.
		list.setEmptyView(findViewById(R.id.schedule_empty_tv));
		findViewById(R.id.schedule_add_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null guid is how this screen asks MeetingActivity for a new meeting;
				// onItemClick passes an existing meeting's guid instead.
				MeetingActivity.start(MyScheduleSearchActivity.this, null);
			}
		});
	}

	/**
	 * Keeps only the parts that have text and puts one space between them. join(d, t) gives "d t",
	 * join(null, t) gives "t", and two empty parts give "".
	 */
	private static String join(String date, String time) {
		StringBuilder text = new StringBuilder();
		if (AppUtils.hasText(date)) {
			text.append(date);
		}
		if (AppUtils.hasText(time)) {
			if (text.length() > 0) {
				text.append(' ');
			}
			text.append(time);
		}
		return text.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first so each resume shows a fresh list instead of appending to the previous
		// one.
		items.clear();
		// A failing presentation search is only logged, and the meetings below still load, so the
		// screen may show meetings alone.
		try {
			HashMap<String, String> filters = new HashMap<String, String>();
			filters.put("bookmarked", "1");
			PresentationList bookmarked = new PresentationDao(getApplicationContext(), getConference())
					.search("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", null, filters);
			for (int i = 0; i < bookmarked.size(); i++) {
				items.add(bookmarked.get(i));
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
		// Meetings are appended after all presentations and sorted by timeUnix among themselves,
		// so the two groups are not merged by time.
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		params.put("accountID", getConference().getAccount().getAccountID());
		params.orderBy("timeUnix");
		items.addAll(new MeetingDao(getApplicationContext()).query(params));
		// Needed because items was changed directly rather than through the adapter.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight into items because no header views are added to this list.
		Object item = items.get(position);
		if (item instanceof Presentation) {
			Navigator.openPresentationDisplay(this, ((Presentation) item).getId());
		} else {
			MeetingActivity.start(this, ((MeetingData) item).getGuid());
		}
	}

	@Override
	protected void setUpViews() {
		// MenuFactory turns type 16 into a StandardMenu.
		menuHandler = MenuFactory.createMenu(16, getConference());
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("Default"));
	}
}
