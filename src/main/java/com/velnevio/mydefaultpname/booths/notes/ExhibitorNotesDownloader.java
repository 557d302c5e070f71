/*
 * Conference task that fetches the account's exhibitor notes from the server and hands the
 * response to ExhibitorNotesXmlParser.
 */
package com.velnevio.mydefaultpname.booths.notes;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

public class ExhibitorNotesDownloader extends ConferenceTask {

	public ExhibitorNotesDownloader(Conference c) {
		super(c);
	}

	@Override
	public boolean isEnabled() {
		// Runs only when the event has exhibitors and the INetKa setting is not a yes value.
		return conference.getConfig().hasExhibitors() && !AppUtils.isYesValue(conference.getConfig().getINetKa());
	}

	@Override
	protected String getUrl() {
		String version = "2f1a7e03";
		// The timestamp is always 0 and the version is fixed, so each request differs only in
		// server, event and account.
		String timestamp = "0";
		
		String urlString = String.format("%s/app/exhibitors/ExNotesDocking2013-01.asp?EventID=%s&AccountID=%s&TimeStamp=%s&version=%s&source=android",getServerUrl(),getEventId(),conference.getAccount().getAccountID(),timestamp,version);
		
		return urlString;
	}

	@Override
	protected DefaultHandler createHandler() {
		return new ExhibitorNotesXmlParser(EventScribeApplication.getInstance(), conference);
	}

}
