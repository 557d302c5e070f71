/*
 * Queues image downloads for the news items of the task's conference event, reading them from the
 * local store. Each name is appended to imageUrl as it is, so imageUrl must already end with any
 * separator the names need.
 */
package com.velnevio.mydefaultpname.news;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

/**
 * After the news download, caches every image of the event's news items (imageUrl + file name).
 */
public class NewsImageTask extends NetworkTask {

	public NewsImageTask(NetworkRequest request, Conference conference) {
		super(request, conference);
	}

	@Override
	public void downloadPhotos() {
		NewsDataSource dataSource = new NewsDataSource(EventScribeApplication.getInstance());
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		for (NewsData news : dataSource.query(params)) {
			if (!AppUtils.hasText(news.getIcons())) {
				continue;
			}
			// For example, imageUrl "base/" with icons "a.jpg@@@@@@b.jpg" queues "base/a.jpg" and
			// "base/b.jpg"; the empty middle name is skipped.
			for (String icon : news.getIcons().split("@@@")) {
				if (AppUtils.hasText(icon)) {
					queueDownload(news.getImageUrl() + icon);
				}
			}
		}
	}
}
