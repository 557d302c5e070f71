/*
 * Narrows AllFeedLoader's query to rows whose accountId column equals the given account, on top of
 * the event, channel and newest-first order.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.database.QueryParams;

/**
 * The feed items posted by the given account.
 */
public class MyPostsFeedLoader extends AllFeedLoader {

	private final String accountId;

	public MyPostsFeedLoader(FeedDataDao feedRepository, AppUserDao appUserStore, String eventId, String channel, String accountId) {
		super(feedRepository, appUserStore, eventId, channel);
		// Held until get runs narrow; a null account is put into the query as it is.
		this.accountId = accountId;
	}

	@Override
	protected void narrow(QueryParams params) {
		params.put("accountId", accountId);
	}
}
