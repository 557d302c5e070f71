/*
 * Gives BaseDao the ORMLite DAO and key column for stored messages, and adds an unread count per
 * event as its own query.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.j256.ormlite.dao.Dao;

/**
 * Stored messages, keyed by guid.
 */
public class MessageDataManager extends BaseDao<MessageData, String> {

	private Dao<MessageData, String> dao = null;

	public MessageDataManager(Context context) {
		super(context);
		dao = getHelper().getDao(MessageData.class);
	}

	/**
	 * Number of messages of the event that have not been opened yet.
	 */
	public int getUnreadCount(String eventId) {
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		// With three messages whose viewed values are "1", "0" and "", this filter matches two of
		// them, so the count is 2.
		params.notEqual("viewed", "1");
		// Counts by loading every matching row and taking the size of the list.
		return query(params).size();
	}

	@Override
	protected Dao<MessageData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "guid";
	}
}
