/*
 * Subclasses supply only the URL parameter name. sync splits the post data, places the fields into
 * the query string and reports whether FileDownloader.download succeeded.
 */
package com.velnevio.mydefaultpname.sync;

import com.velnevio.mydefaultpname.network.FileDownloader;

/**
 * Pushes a bookmark to the planner's favorites push page. Post data, joined by "@@@": event ID,
 * account ID, account key, the bookmarked row's ID, seconds since the epoch, bookmark flag. Post
 * data with fewer fields is not sent.
 */
public abstract class BookmarkPushSyncer implements Syncer {

	private final String idParameter;

	/**
	 * @param idParameter name of the URL parameter that carries the bookmarked row's ID
	 */
	protected BookmarkPushSyncer(String idParameter) {
		this.idParameter = idParameter;
	}

	@Override
	public boolean sync(SyncData data, String urlBase) {
		// The default split drops trailing empty fields, so post data ending in an empty bookmark
		// flag yields five parts and is reported as failed.
		String[] post = data.getPostData().split("@@@");
		if (post.length < 6) {
			return false;
		}
		String url = String.format("%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&%s=%s&date=%s&isScheduled=%s&source=android",
				urlBase, post[0], post[1], post[2], idParameter, post[3], post[4], post[5]);
		return FileDownloader.download(url);
	}
}
