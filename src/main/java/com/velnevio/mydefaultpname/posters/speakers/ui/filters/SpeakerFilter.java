/*
 * Top-level search filter that lists poster speakers with details, and the base class for the
 * city, state, country and organization lists. Its query persists between searches: equality
 * conditions given through setQuery stay, while the bookmark and text conditions are added or
 * removed on each search call. createAdapter wraps the results of the last search, and
 * onItemSelected opens the tapped speaker's details.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.activities.FilterCallback;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.adapters.SpeakerListAdapter;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerItem;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerList;
import com.velnevio.mydefaultpname.records.DelimitedRecord;

import java.util.List;
import java.util.Map;

import util.text.builder.helper.TextBuilder;

public class SpeakerFilter implements SearchFilter {
	protected String eventId = null;
	/**
	 * Package visible so that the subclasses can set and read these fields.
	 */
	ListAdapter adapter = null;
	FilterCallback listener = null;
	/**
	 * Replaced through setQuery by a parent list, for example with a query holding only
	 * posterPresenterCity.
	 */
	QueryParams query = new QueryParams();

	private PosterSpeakerList results = null;
	private ImageOptions imageLoader = TextBuilder.imageOptions(true, true, true);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.velnevio.mydefaultpname.activities.SearchFilter#createAdapter(android
	 * .content.Context)
	 */
	@Override
	public ListAdapter createAdapter(Context context) {
		adapter = new SpeakerListAdapter(context,
				R.layout.poster_presenter_row, results, 4, 101, imageLoader);
		return adapter;
	}

	@Override
	public List search(CharSequence filterText, BaseDao source,
			boolean onlyBookmarks) {

		// Not cleared here, unlike the subclasses. For example, after CityFilter sets
		// posterPresenterCity, each search keeps that condition and only re-puts appEventID,
		// toggles speakerBookmarked and replaces the text patterns.
		query.put("appEventID", eventId);

		if (onlyBookmarks) {
			query.put("speakerBookmarked", "1");
		} else {
			query.getEqualsMap().remove("speakerBookmarked");
		}

		if (AppUtils.hasText(filterText)) {
			for (int i = 0; i < PosterSpeakerDao.SPEAKER_COLUMNS.length; i++) {
				query.orLike(PosterSpeakerDao.SPEAKER_COLUMNS[i],
						filterText.toString());
			}
		} else {
			// The or-like entries are keyed by column, so removing each speaker column drops the
			// previous text's patterns when the search box is emptied.
			Map<String, String> map = query.getOrLikeMap();
			for (int i = 0; i < PosterSpeakerDao.SPEAKER_COLUMNS.length; i++) {
				map.remove(PosterSpeakerDao.SPEAKER_COLUMNS[i]);
			}
		}

		// Stored so createAdapter can wrap it; results stays null before the first search.
		results = ((PosterSpeakerDao) source).getSpeakerListWithDetails(query);

		return results;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.velnevio.mydefaultpname.activities.SearchFilter#getLabel(com.velnevio
	 * .mydefaultpname.records.DelimitedRecord)
	 */
	@Override
	public String getLabel(DelimitedRecord labels) {
		return labels.getField(3);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.velnevio.mydefaultpname.activities.SearchFilter#onItemSelected(android
	 * .content.Context, int)
	 */
	@Override
	public void onItemSelected(Context context, int position) {
		// Opens the details screen by the item's harvester presenter id; the listener is not
		// involved.
		PosterSpeakerItem item = (PosterSpeakerItem) adapter.getItem(position);
		Navigator
				.openPosterSpeakerDetails(context, item.getHarvesterPresenterId());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.velnevio.mydefaultpname.activities.SearchFilter#setListener(com.velnevio
	 * .mydefaultpname.activities.FilterCallback)
	 */
	@Override
	public void setListener(FilterCallback listener) {
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.velnevio.mydefaultpname.activities.SearchFilter#reset()
	 */
	@Override
	public void reset() {
		// Empties the query object in place and drops the activity reference; the activity does
		// this on destroy and before switching lists.
		query.clear();
		listener = null;
	}

	public void setEventId(String appEventId) {
		eventId = appEventId;
	}

	@Override
	public void setQuery(QueryParams query) {
		this.query = query;
	}

	@Override
	public boolean isTopLevel() {
		return true;
	}

	@Override
	public boolean hasBookmark() {
		return true;
	}
}
