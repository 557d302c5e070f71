/*
 * Tells RecordXmlHandler how to create, identify, stamp and merge WhoData people.
 */
package com.velnevio.mydefaultpname.whoswho;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.messages.RecordXmlHandler;

/**
 * Downloaded who's-who people; fields are set by element name (whoID, whoFN, ...). A stored
 * person's bookmark is kept.
 */
public class WhoXmlHandler extends RecordXmlHandler<WhoData> {

	public WhoXmlHandler(Context context, Conference conference) {
		super(context, conference, WhoData.class);
	}

	@Override
	protected WhoData newRecord() {
		WhoData who = new WhoData();
		// New people start unbookmarked, and only merge carries an existing flag over.
		who.setBookmarked("0");
		return who;
	}

	@Override
	protected String getId(WhoData record) {
		return record.getWhoID();
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}

	@Override
	protected void stamp(WhoData record, Conference conference) {
		// The event ID set here is what the appEventID queries in this package filter on.
		record.setAppEventId(conference.getEventId());
	}

	@Override
	protected void merge(WhoData fresh, WhoData stored) {
		fresh.setBookmarked(stored.getBookmarked());
	}
}
