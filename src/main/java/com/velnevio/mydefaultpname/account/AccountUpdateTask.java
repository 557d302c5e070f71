/*
 * Builds the account-update request for one account, event and client, downloads it, and parses it
 * into the conference's current account object through AccountDetailsHandler.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.xml.download.XmlDownloaderRegistry;

/**
 * Downloads and parses the updated details of an account.
 */
public class AccountUpdateTask implements NetworkRequest {
	private final String accountId;
	private final String eventId;
	private final String clientId;
	private Conference conference;

	public AccountUpdateTask(Conference conf, String accountId, String eventId, String clientId) {
		conference = conf;
		this.accountId = accountId;
		this.eventId = eventId;
		this.clientId = clientId;
	}
	
	@Override
	public boolean execute() {
	
		// The server URL and the account-update path are joined directly, then the three IDs
		// follow as query parameters in the order given to the constructor.
		String url = String.format("%s%s?accountID=%s&eventID=%s&clientID=%s", conference.getConfig().getServerUrl(), conference.getConfig().getAccountUpdateUrl(), accountId, eventId, clientId);
		AccountDetailsHandler handler = new AccountDetailsHandler(EventScribeApplication.getInstance(), conference, conference.getAccount());
		
		// Returns whatever the downloader's parse reports for this URL and handler.
		return XmlDownloaderRegistry.getInstance().getDownloader(url).parse(url, handler);
	}

	@Override
	public boolean isEnabled() {
		// execute dereferences the config, so callers should check this first; a conference
		// without a config disables the task.
		return conference.getConfig() != null;
	}
}
