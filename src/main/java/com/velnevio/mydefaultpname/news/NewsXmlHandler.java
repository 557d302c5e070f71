/*
 * Tells RecordXmlHandler how to create, identify, stamp and merge news records. New records start
 * unviewed, each one is tagged with the conference's client and event, and merge copies viewed
 * from the stored row into the fresh one.
 */
package com.velnevio.mydefaultpname.news;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.messages.RecordXmlHandler;

/**
 * Downloaded news items; fields are set by element name. Whether an item was opened is kept.
 */
public class NewsXmlHandler extends RecordXmlHandler<NewsData> {

	public NewsXmlHandler(Context context, Conference conference) {
		super(context, conference, NewsData.class);
	}

	@Override
	protected NewsData newRecord() {
		NewsData news = new NewsData();
		news.setViewed("0");
		return news;
	}

	@Override
	protected String getId(NewsData record) {
		return record.getNewsID();
	}

	@Override
	protected String getIdColumn() {
		return "newsID";
	}

	@Override
	protected void stamp(NewsData record, Conference conference) {
		record.setAppClientID(conference.getClientId());
		record.setAppEventID(conference.getEventId());
	}

	@Override
	protected void merge(NewsData fresh, NewsData stored) {
		// Only viewed survives a download; every other field takes the value from the XML.
		fresh.setViewed(stored.getViewed());
	}
}
