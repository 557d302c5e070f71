/*
 * A ConferenceTask that fetches the team member feed and parses it with TeamMemberXmlHandler,
 * which replaces member fields but keeps stored bookmarks.
 */
package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the event's team members (download type 28).
 *
 * The first commit contains no address for this download; the path below follows the server's
 * naming of the other docking pages (the to-do pages live under app/logistics/meetingPlanners) and
 * must be checked against the server.
 */
public class TeamMembersSyncTask extends ConferenceTask {

	/**
	 * The four %s slots take, in order, the server base, event id, client id and account id.
	 */
	private static final String URL_FORMAT = "%s/app/logistics/meetingPlanners/TeamMembers/TeamMembersDocking.asp?EventID=%s&ClientID=%s&AccountID=%s&source=android";

	public TeamMembersSyncTask(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		// The format has an account slot, so it goes through formatAccountUrl rather than a plain
		// event URL.
		return formatAccountUrl(URL_FORMAT);
	}

	@Override
	protected DefaultHandler createHandler() {
		return new TeamMemberXmlHandler(EventScribeApplication.getInstance(), conference);
	}
}
