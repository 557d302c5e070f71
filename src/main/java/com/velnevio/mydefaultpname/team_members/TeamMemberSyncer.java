/*
 * Supplies only the team member id parameter name. BookmarkPushSyncer does the splitting, URL
 * building and request, so a row with fewer than six fields fails there.
 */
package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.sync.BookmarkPushSyncer;

/**
 * Pushes a team member bookmark ("TeamMember" rows). Post data, joined by "@@@": event ID,
 * account ID, account key, team member ID, seconds since the epoch, bookmark flag.
 *
 * Uses the favorites push page of the other bookmark types; the name of the team member parameter
 * is not in the first commit and must be checked against the server.
 */
public class TeamMemberSyncer extends BookmarkPushSyncer {

	public TeamMemberSyncer() {
		super("teamMemberID");
	}
}
