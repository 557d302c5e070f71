/*
 * Supplies the two pieces this ConferenceTask subclass overrides for the documents download: the
 * feed url and a fresh DocumentXmlHandler for the reply.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Download type 27: fetches the event's documents and their assets (DocumentXmlHandler).
 * The feed path below is not found elsewhere in the code; it follows the app's other feeds and
 * must be checked against the server.
 */
public class DocumentsSyncTask extends ConferenceTask {

	public DocumentsSyncTask(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		// The template's four %s slots are filled by formatAccountUrl; every request names android
		// as its source.
		return formatAccountUrl("%s/app/documents/documents2018-01.asp?EventID=%s&ClientID=%s&AccountID=%s&source=android");
	}

	@Override
	protected DefaultHandler createHandler() {
		// A new handler on each call, built on the application context, not an activity's.
		return new DocumentXmlHandler(EventScribeApplication.getInstance(), conference);
	}
}
