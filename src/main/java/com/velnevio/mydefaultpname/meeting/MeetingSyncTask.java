/*
 * Plugs the meetings feed into ConferenceTask. getUrl builds the request from the server URL, the
 * event ID and the conference account's ID. createHandler supplies a MeetingXmlHandler, which
 * parses the reply and replaces the stored meetings of that event and account.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Download type 26: the account's meetings for the event (MeetingXmlHandler). The feed path is not
 * found elsewhere in the code; it follows the to-do docking feed of the meeting planners and must
 * be checked against the server.
 */
public class MeetingSyncTask extends ConferenceTask {

	public MeetingSyncTask(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		// Requires conference.getAccount() to be non-null. String.format inserts the IDs as they
		// are, without URL encoding.
		return String.format("%s/app/logistics/meetingPlanners/Meetings/MeetingDocking2016-01.asp?EventID=%s&AccountID=%s",
				getServerUrl(), getEventId(), conference.getAccount().getAccountID());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new MeetingXmlHandler(EventScribeApplication.getInstance(), conference);
	}
}
