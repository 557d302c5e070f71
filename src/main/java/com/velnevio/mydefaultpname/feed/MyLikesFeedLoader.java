/*
 * Narrows AllFeedLoader's query with one extra condition, isLiked true; the event, channel,
 * newest-first order and user filling work as in the base.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.database.QueryParams;

/**
 * The feed items the current account has liked.
 */
public class MyLikesFeedLoader extends AllFeedLoader {

	public MyLikesFeedLoader(FeedDataDao feedRepository, AppUserDao appUserStore, String eventId, String channel) {
		super(feedRepository, appUserStore, eventId, channel);
	}

	@Override
	protected void narrow(QueryParams params) {
		params.put("isLiked", true);
	}
}
