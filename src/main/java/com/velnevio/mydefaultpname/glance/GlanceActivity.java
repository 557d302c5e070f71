/*
 * Builds the glance grid off the main thread. loadEvents queries the event's presentations,
 * applies the optional filters, converts start and end to local time and turns each into a
 * GlanceEvent. showEvents then hands the blocks to the GlanceView and fills the day list from
 * their day keys. Day keys use GlanceItem.DAY_FORMAT, the same pattern as the grid's day sections.
 */
package com.velnevio.mydefaultpname.glance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.utils.TimeZoneOffset;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * "At a glance": the event's presentations on a time grid, one row per room and one column per
 * hour, with a list of the days that jumps the grid to a day. Optional extras "buildCodeFilter"
 * and "roomFilter" ("@@@"-separated) keep only presentations with those build codes or rooms.
 * Bookmarked presentations are outlined; a tapped block opens its presentation.
 */
public class GlanceActivity extends BaseEventActivity {

	GlanceView glanceView;
	private ListView dayList;

	public static Intent createIntent(Context context) {
		return new Intent(context, GlanceActivity.class);
	}

	public static Intent createIntent(Context context, Bundle extras) {
		Intent intent = new Intent(context, GlanceActivity.class);
		intent.putExtras(extras);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glance);

		glanceView = (GlanceView) findViewById(R.id.glance_view);
		dayList = (ListView) findViewById(R.id.glance_day_list);
		glanceView.setOnTapListener(new GlanceTapHost(this));

		// Loading starts only after the views and tap listener are set, because onPostExecute
		// writes straight into them.
		new LoadEventsTask().execute();
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
		menuHandler.setTitle(getString(R.string.at_a_glance));
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter())
				.build("Presentations"));
	}

	private static List<String> splitFilter(String value) {
		// When AppUtils.hasText rejects the extra, the filter is empty and keeps everything;
		// "A@@@B" gives [A, B].
		if (!AppUtils.hasText(value)) {
			return Collections.emptyList();
		}
		return Arrays.asList(value.split("@@@"));
	}

	/**
	 * The blocks of the event's presentations that have start and end times, in start order.
	 */
	List<GlanceEvent> loadEvents() {
		List<String> buildCodes = splitFilter(getIntent().getStringExtra("buildCodeFilter"));
		List<String> rooms = splitFilter(getIntent().getStringExtra("roomFilter"));

		PresentationDao dao = new PresentationDao(getApplicationContext(), getConference());
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		params.orderBy("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE");
		List<PresentationData> presentations = dao.query(params);

		// The configured offset shifts each UNIX start and end into local millis, which then drive
		// the day key and the grid position.
		TimeZoneOffset offset = new TimeZoneOffset(Integer.parseInt(getConfigInfo().getUto()));
		SimpleDateFormat dayFormat = new SimpleDateFormat(GlanceItem.DAY_FORMAT, Locale.getDefault());

		List<GlanceEvent> events = new ArrayList<GlanceEvent>();
		for (PresentationData presentation : presentations) {
			// An empty filter list lets every presentation through; otherwise the code must appear
			// in the list exactly.
			if (!buildCodes.isEmpty() && !buildCodes.contains(presentation.getScheduleCodeApp())) {
				continue;
			}
			if (!rooms.isEmpty() && !rooms.contains(presentation.getRoom())) {
				continue;
			}
			long start;
			long end;
			try {
				start = offset.secondsToLocalMillis(Long.parseLong(presentation.getStartUNIX()));
				end = offset.secondsToLocalMillis(Long.parseLong(presentation.getEndUNIX()));
			} catch (Exception e) {
				// No usable times: the presentation has no place on the grid.
				continue;
			}
			// A presentation without a room goes into the row with the empty key.
			String room = AppUtils.hasText(presentation.getRoom()) ? presentation.getRoom() : "";
			// Example: title "Keynote", start "9:00" and end "10:00" give <b>Keynote</b><br/>9:00
			// - 10:00; without an end only the start is shown.
			String text = "<b>" + presentation.getTitle() + "</b>";
			if (AppUtils.hasText(presentation.getStart())) {
				text += "<br/>" + presentation.getStart() + (AppUtils.hasText(presentation.getEnd()) ? " - " + presentation.getEnd() : "");
			}
			// The day key is formatted from the shifted start, so a session is grouped under its
			// local day. A track colour that does not parse gives 0, the view's default, and the
			// text colour falls back to black.
			events.add(new GlanceEvent(presentation.getId(), dayFormat.format(new Date(start)), room, start, end, text,
					AppUtils.parseColorOrDefault(presentation.getTrackBG(), 0),
					AppUtils.parseColorOrDefault(presentation.getTrackFG(), Color.BLACK),
					presentation.isBookmarked()));
		}
		// Collections.sort is stable, so blocks with the same start keep the title order from the
		// query.
		Collections.sort(events, new Comparator<GlanceEvent>() {
			@Override
			public int compare(GlanceEvent a, GlanceEvent b) {
				return Long.compare(a.getStartMillis(), b.getStartMillis());
			}
		});
		return events;
	}

	private void showEvents(List<GlanceEvent> events) {
		glanceView.setEvents(events, new ArrayList<String>(), false);

		List<String> days = new ArrayList<String>();
		// Events are sorted by start, so days are collected in date order and each is listed once;
		// Mon, Mon, Tue yields [Mon, Tue].
		for (GlanceEvent event : events) {
			if (!days.contains(event.getKey())) {
				days.add(event.getKey());
			}
		}
		dayList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, days));
		// The listener gets the same list the adapter shows, so a tapped position maps to its day
		// key.
		dayList.setOnItemClickListener(new GlanceItemClickListener(this, days));
	}

	private class LoadEventsTask extends AsyncTask<Void, Void, List<GlanceEvent>> {
		@Override
		protected List<GlanceEvent> doInBackground(Void... voids) {
			return loadEvents();
		}

		@Override
		protected void onPostExecute(List<GlanceEvent> events) {
			// Leaves the views alone when the activity is already closing by the time loading
			// ends.
			if (!isFinishing()) {
				showEvents(events);
			}
		}
	}
}
