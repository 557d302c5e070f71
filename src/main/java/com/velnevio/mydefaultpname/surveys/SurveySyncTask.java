/*
 * Supplies ConferenceTask with the survey feed URL for this conference and with a SurveyXmlHandler
 * that parses the response into stored questions.
 */
package com.velnevio.mydefaultpname.surveys;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Download type 18: the event's presentation survey questions (SurveyXmlHandler). The feed path
 * is not found elsewhere in the code; it follows the app's other feeds and must be checked against
 * the server.
 */
public class SurveySyncTask extends ConferenceTask {

	public SurveySyncTask(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		// The server base, event id and client id fill the three slots in that order, and every
		// request carries source=android.
		return String.format("%s/app/surveys/surveyQuestions2014-01.asp?EventID=%s&ClientID=%s&source=android",
				getServerUrl(), getEventId(), getClientId());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new SurveyXmlHandler(EventScribeApplication.getInstance(), conference);
	}
}
