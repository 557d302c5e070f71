/*
 * Lists the distinct country values of the event's poster speakers and, on a tap, hands the
 * activity a speaker list narrowed to that country. createAdapter wraps the list stored by the
 * latest search, so a search is needed first.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.adapters.MenuListAdapter;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;

import java.util.List;

public class CountryFilter extends SpeakerFilter {

	private List<String> items = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.velnevio.mydefaultpname.activities.SearchFilter#onItemSelected(android
	 * .content.Context, int)
	 */
	@Override
	public void onItemSelected(Context context, int position) {
		String country = (String) adapter.getItem(position);

		// The next filter's query is replaced outright, so its only condition is country equality
		// until SpeakerFilter.search puts the event id back in.
		SearchFilter filterNext = AppUtils.createPosterPresentersFilter("0",
				eventId);
		QueryParams newQuery = new QueryParams();
		newQuery.put("country", country);
		((SpeakerFilter) filterNext).setQuery(newQuery);
		listener.setFilter(filterNext);
	}

	@Override
	public List search(CharSequence filterText, BaseDao source,
			boolean onlyBookmark) {

		// Reset on each call; a null search text leaves only the event condition.
		query.clear();
		query.put("appEventID", eventId);

		if (filterText != null) {
			query.addLike("country", filterText.toString());
		}

		items = ((PosterSpeakerDao) source).getCountries(query);

		return items;
	}

	@Override
	public boolean isTopLevel() {
		return false;
	}

	@Override
	public boolean hasBookmark() {
		return false;
	}

	@Override
	public ListAdapter createAdapter(Context context) {
		adapter = new MenuListAdapter(context, R.layout.menu_list_row, items);
		return adapter;
	}

}
