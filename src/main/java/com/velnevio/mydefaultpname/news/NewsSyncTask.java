/*
 * Points the generic conference download at the news page and hands its XML to NewsXmlHandler,
 * which stores the items for this conference.
 */
package com.velnevio.mydefaultpname.news;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the event's news items (download type 9).
 *
 * The first commit contains no address for this download; the path below follows the server's
 * naming of the other docking pages and must be checked against the server.
 */
public class NewsSyncTask extends ConferenceTask {

	/**
	 * Four %s slots filled in order by formatAccountUrl; the first sits before the path, so it
	 * must carry the scheme and host.
	 */
	private static final String URL_FORMAT = "%s/app/news/newsDocking.asp?EventID=%s&ClientID=%s&AccountID=%s&source=android";

	public NewsSyncTask(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		return formatAccountUrl(URL_FORMAT);
	}

	@Override
	protected DefaultHandler createHandler() {
		return new NewsXmlHandler(EventScribeApplication.getInstance(), conference);
	}
}
