/*
 * Builds and runs a poster speaker lookup for one event. The Builder collects the DAO, event id
 * and search text, and the constructor copies them. Each getItems call then rebuilds a single
 * reused QueryParams and hands it to the DAO. The DAO given to setSource must be present before
 * getItems runs, because getItems dereferences it.
 */
package com.velnevio.mydefaultpname.posters.speakers.queries;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerItem;

import java.util.List;

public abstract class SpeakerQueryBase implements ItemsProvider<PosterSpeakerItem> {

	private QueryParams query = new QueryParams();
	
	private String eventId;
	private boolean bookmarked;
	private CharSequence searchText;
	
	// Dependencies
	private PosterSpeakerDao source;

	protected SpeakerQueryBase(Builder builder) {
		this.source = builder.source;
		this.eventId = builder.eventId;
		this.bookmarked = builder.bookmarked;
		this.searchText = builder.searchText;
	}
	
	@Override
	public List<PosterSpeakerItem> getItems() {
		// The query object lives across calls, so it is cleared first; otherwise conditions left
		// from the previous call would combine with the new ones.
		query.clear();
		query.put("appEventID", eventId);
		query.selectColumns("posterPresenterID", "bookmarked",
				"posterPresenterFirstName", "posterPresenterLastname",
				"posterPresenterPhoto", "posterPresenterBiography");
		
		// match the search text against every speaker column
		if (AppUtils.hasText(searchText)) {
			// One or-like entry is added per speaker column; when hasText is false none are added,
			// so every speaker of the event is returned.
			for (int i=0; i < PosterSpeakerDao.SPEAKER_COLUMNS.length; i++) {
				query.orLike(PosterSpeakerDao.SPEAKER_COLUMNS[i], searchText.toString());
			}
		}
		
		if (bookmarked) {
			query.put("bookmarked", "1");
		}
		

		query.orderBy("posterPresenterLastname, posterPresenterFirstName");
		// The raw List cast lets the DAO's result be returned as List<PosterSpeakerItem>; rows
		// come back ordered by last name, then first name.
		return (List) source.getSpeakerListWithDetails(query);
	}
	
	/**
	 * Fluent Interface for creating SpeakerQueries.
	 */
	public static class Builder {
		private boolean bookmarked = false;
		private CharSequence searchText;
		private String eventId;
		
		// Dependencies
		private PosterSpeakerDao source;
		
		public Builder setSearchText(CharSequence text) {
			searchText = text;
			return this;
		}
		
		public Builder setSource(PosterSpeakerDao dao) {
			source = dao;
			return this;
		}
		
		public Builder setEventId(String id) {
			eventId = id;
			return this;
		}
	}
}
