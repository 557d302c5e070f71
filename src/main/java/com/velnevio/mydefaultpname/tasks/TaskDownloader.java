/*
 * Conference download step for the task list. When the event's config has tasks, it builds the
 * task feed URL from the server, event, client and current account values, and supplies a
 * TaskXmlParser as the SAX handler that stores the parsed tasks.
 */
package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * A {@code ConferenceTask} that takes care of downloading the task XML and
 * parsing it using a SAX parser.
 * 
 */
public class TaskDownloader extends ConferenceTask {

	public TaskDownloader(Conference conference) {
		super(conference);
	}
	
	@Override
	public boolean isEnabled() {
		return conference.getConfig().hasTasks();
	}

	@Override
	protected String getUrl() {
		// Account ID and access level come from the conference's current account, so the feed
		// requested depends on who is signed in.
		return String
				.format("%s/app/Tasks/tasks2014-01.asp?EventID=%s&ClientID=%s&AccountID=%s&aal=%s&source=android", 
						getServerUrl(), getEventId(), getClientId(), conference.getAccount().getAccountID(), conference.getAccount().getAccountAccessLevel());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new TaskXmlParser(EventScribeApplication.getInstance(), conference);
	}

}
