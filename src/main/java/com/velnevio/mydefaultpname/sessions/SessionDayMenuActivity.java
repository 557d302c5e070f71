/*
 * Lists the days that have sessions. filterItems collects the distinct dates from
 * SessionStore.getSessionTimes and copies them into the dates field. publishResults shows them as
 * title rows, and onItemClick sends the tapped day's date to the presentation search. A row
 * position maps back to its date only through that copy, so filterItems must have run before a
 * click is handled.
 */
package com.velnevio.mydefaultpname.sessions;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.TextBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The days that have sessions, in start order. A tapped day lists that day's sessions (search
 * option 10).
 */
public class SessionDayMenuActivity extends BaseRecyclerActivity<String> {

	/**
	 * Shared by filterItems and onItemClick. All access is synchronized on the list, so a click
	 * never reads it halfway through a refill.
	 */
	private final List<String> dates = new ArrayList<String>();
	private SessionStore sessionStore = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionStore = new SessionStore(getApplicationContext(), getConference());
		setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
		menuHandler.setTitle(getConfigInfo().getLabelSearchByDay());
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter())
				.build("Presentations"));
	}

	/**
	 * Each date once, in the order of the session start times.
	 */
	@Override
	public List<String> filterItems(CharSequence query) {
		List<String> days = new ArrayList<String>();
		List<SessionData> times = sessionStore.getSessionTimes();
		if (times != null) {
			for (SessionData time : times) {
				// Skips missing or empty dates and keeps the first occurrence of each. Times dated
				// A, B, A and empty give [A, B].
				if (AppUtils.hasText(time.getDate()) && !days.contains(time.getDate())) {
					days.add(time.getDate());
				}
			}
		}
		// Replaces the whole copy under one lock, so dates.get(position) matches the row order
		// shown by publishResults.
		synchronized (dates) {
			dates.clear();
			dates.addAll(days);
		}
		return days;
	}

	@Override
	public void publishResults(List<String> days) {
		RecyclerViewAdapterBuilder<String> builder = new RecyclerViewAdapterBuilder<String>();
		builder.setItems(days);
		builder.setTitleBinder(new TextBinder());
		builder.setLayoutRes(R.layout.recycler_title_row);
		builder.setOnItemClickListener(this);
		getRecyclerView().setAdapter(builder.build(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		synchronized (dates) {
			// position indexes dates, which holds the same order as the list handed to the
			// adapter.
			bundle.putString("date", dates.get(position));
		}
		bundle.putInt("searchOption", 10);
		Navigator.openPresentationSearch(this, bundle);
	}

	@Override
	public boolean isBookmarkEnabled() {
		return false;
	}

	@Override
	public boolean hasSearchBar() {
		return false;
	}
}
