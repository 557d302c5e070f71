/*
 * Configures a conference download of the achievement list. It runs only when the event config has
 * tasks, requests the achievements endpoint with event, client and account parameters, and parses
 * the reply with AchievementHandler.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

public class AchievementTask extends ConferenceTask {

	
	public AchievementTask(Conference c) {
		super(c);
	}

	@Override
	public boolean isEnabled() {
		return conference.getConfig().hasTasks();
	}
	
	@Override
	protected String getUrl() {
		return String.format(
				"%s/app/Tasks/achievementsPull2014-01.asp?eventID=%s&clientID=%s&AccountID=%s&aal=%s&source=android",
				getServerUrl(),
				getEventId(),
				getClientId(),
				conference.getAccount().getAccountID(),
				conference.getAccount().getAccountAccessLevel()
			);
	}

	@Override
	protected DefaultHandler createHandler() {
		// The handler gets the application instance as its context, not an activity.
		return new AchievementHandler(EventScribeApplication.getInstance(), conference);
	}
}
