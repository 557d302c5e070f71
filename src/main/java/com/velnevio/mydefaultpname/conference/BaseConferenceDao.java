/*
 * Adds a Conference to BaseDao. The constructor stores it after BaseDao is set up, and
 * getConference hands it to subclasses, which read the event and client ids from it when they
 * build their queries.
 */
package com.velnevio.mydefaultpname.conference;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;

/**
 * A dao that works for one conference, whose event and client ids the subclass queries use.
 */
public abstract class BaseConferenceDao<T, ID> extends BaseDao<T, ID> {

	private final Conference conference;

	/**
	 * @param conference the conference the queries are for; may be null for queries that do not
	 *                   use it
	 */
	public BaseConferenceDao(Context context, Conference conference) {
		super(context);
		this.conference = conference;
	}

	public Conference getConference() {
		return conference;
	}
}
