/*
 * Supplies the poster-notes download settings to ConferenceTask through its overridden hooks.
 * These hooks decide whether the task runs, build the URL to fetch for this account, and create
 * the SAX handler that parses the response into the conference.
 */
package com.velnevio.mydefaultpname.posters.notes;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the account's poster notes and hands them to {@link PosterNotesHandler}.
 */
public class PosterNotesSyncTask extends ConferenceTask {	
	/**
	 * getUrl fills the placeholders in order with the server URL, event ID, account ID and account
	 * access level. TimeStamp is fixed at 0.
	 */
	private String urlFormat = "%s/app/posters/PosterNotesDocking2013-01.asp?EventID=%s&AccountID=%s&TimeStamp=0&aal=%s&source=android";
	
	public PosterNotesSyncTask(Conference conference) {
		super(conference);
	}

	@Override
	public boolean isEnabled() {				
		// The task is enabled only when the conference configuration reports posters.
		return conference.getConfig().hasPosters();
	}

	@Override
	protected String getUrl() {		
		return String.format(urlFormat, getServerUrl(), getEventId(), conference.getAccount().getAccountID(), conference.getAccount().getAccountAccessLevel());
	}

	@Override
	protected DefaultHandler createHandler() {		
		return new PosterNotesHandler(EventScribeApplication.getInstance(), conference);
	}

}
