/*
 * Specialises the generic record reader for messages keyed by guid. New records start with both
 * flags at "0", and a stored row hands its viewed and bookmarked values to the fresh copy. Every
 * record is stamped with the conference's client and event ids before it is written.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Downloaded messages: every record's fields are set by name on a MessageData. The read and
 * bookmark flags of messages already stored are kept; a new message starts unread.
 */
public class MessageXmlHandler extends RecordXmlHandler<MessageData> {

	public MessageXmlHandler(Context context, Conference conference) {
		super(context, conference, MessageData.class);
	}

	@Override
	protected MessageData newRecord() {
		MessageData message = new MessageData();
		// These defaults last only when no stored row exists, because merge overwrites them
		// otherwise.
		message.setViewed("0");
		message.setBookmarked("0");
		return message;
	}

	@Override
	protected String getId(MessageData record) {
		return record.getGuid();
	}

	@Override
	protected String getIdColumn() {
		return "guid";
	}

	@Override
	protected void stamp(MessageData record, Conference conference) {
		record.setAppClientID(conference.getClientId());
		record.setAppEventID(conference.getEventId());
	}

	@Override
	protected void merge(MessageData fresh, MessageData stored) {
		fresh.setViewed(stored.getViewed());
		fresh.setBookmarked(stored.getBookmarked());
	}
}
