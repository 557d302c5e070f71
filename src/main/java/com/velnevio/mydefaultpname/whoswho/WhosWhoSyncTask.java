/*
 * Describes the who's-who download to ConferenceTask: whether it runs, the URL it fetches, and the
 * SAX handler that stores the result.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the event's who's-who people (download type 20).
 *
 * The first commit contains no address for this download; the path below follows the server's
 * naming of the other docking pages and must be checked against the server.
 */
public class WhosWhoSyncTask extends ConferenceTask {

	/**
	 * The four %s slots are filled by formatAccountUrl in the base class.
	 */
	private static final String URL_FORMAT = "%s/app/whoswho/whoswhoDocking.asp?EventID=%s&ClientID=%s&AccountID=%s&source=android";

	public WhosWhoSyncTask(Conference conference) {
		super(conference);
	}

	@Override
	public boolean isEnabled() {
		// Events whose config lacks who's-who skip this download.
		return conference.getConfig().hasWhosWho();
	}

	@Override
	protected String getUrl() {
		return formatAccountUrl(URL_FORMAT);
	}

	@Override
	protected DefaultHandler createHandler() {
		// Returns a new handler on each call, so no parse state carries over between downloads.
		return new WhoXmlHandler(EventScribeApplication.getInstance(), conference);
	}
}
