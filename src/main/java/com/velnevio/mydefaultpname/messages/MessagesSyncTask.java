/*
 * Configures the conference download of messages. It runs only when the event's config enables app
 * users or notifications, builds its url from the account-specific format, and parses the answer
 * with a MessageXmlHandler.
 */
package com.velnevio.mydefaultpname.messages;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the messages sent to the account for the conference's event (download type 14).
 *
 * The first commit contains no address for this download; the path below follows the server's
 * naming of the other docking pages and must be checked against the server.
 */
public class MessagesSyncTask extends ConferenceTask {

	private static final String URL_FORMAT = "%s/app/messages/messageDocking.asp?EventID=%s&ClientID=%s&AccountID=%s&source=android";

	public MessagesSyncTask(Conference conference) {
		super(conference);
	}

	@Override
	public boolean isEnabled() {
		return conference.getConfig().hasAppUsers() || conference.getConfig().hasNotifications();
	}

	@Override
	protected String getUrl() {
		// ConferenceTask.formatAccountUrl fills the placeholders, so their order in URL_FORMAT
		// must match the values that method supplies.
		return formatAccountUrl(URL_FORMAT);
	}

	@Override
	protected DefaultHandler createHandler() {
		return new MessageXmlHandler(EventScribeApplication.getInstance(), conference);
	}
}
