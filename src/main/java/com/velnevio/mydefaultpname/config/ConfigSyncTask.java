/*
 * Builds the config download request for one conference and passes the response to
 * ConfigXmlHandler, which parses and stores it. After a successful run, the application-wide
 * config is swapped for the conference's new one, but only when both belong to the same event.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.ConferenceTask;
import com.velnevio.mydefaultpname.conference.Conference;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the config of the event (download type 8, first step) and stores it as its ConfigInfo.
 */
public class ConfigSyncTask extends ConferenceTask {

	/** Server, event id, client id, account id, account access level. */
	private static final String URL_FORMAT =
			"%s/app/config/configDocking.asp?EventID=%s&ClientID=%s&AccountID=%s&aal=%s&source=android";

	public ConfigSyncTask(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		AccountDetails account = conference.getAccount();
		// With no account, null is passed to encode for both account parameters. The server, event
		// and client values come from ConferenceTask.
		return String.format(URL_FORMAT, getServerUrl(), getEventId(), getClientId(),
				encode(account != null ? account.getAccountID() : null),
				encode(account != null ? account.getAccountAccessLevel() : null));
	}

	@Override
	protected DefaultHandler createHandler() {
		return new ConfigXmlHandler(EventScribeApplication.getInstance(), conference);
	}

	/**
	 * The stored config of the loaded event is read again by the next getConfigInfo.
	 */
	@Override
	protected void onSuccess() {
		// Only a cached config of the same event is replaced, so syncing another conference leaves
		// the app-wide config alone. The new config reaches the conference through
		// ConfigXmlHandler.store, which calls conference.setConfig while parsing.
		if (conference.getEventId() != null
				&& EventScribeApplication.getConfigInfo() != null
				&& conference.getEventId().equals(EventScribeApplication.getConfigInfo().getAppEventID())) {
			EventScribeApplication.setConfigInfo(conference.getConfig());
		}
	}
}
