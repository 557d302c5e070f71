/*
 * Fills RecordXmlHandler's hooks for TeamMember: a fresh record, its id and id column, the event
 * and client stamp, and a merge that lets a re-download keep the stored bookmark.
 */
package com.velnevio.mydefaultpname.team_members;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.messages.RecordXmlHandler;

/**
 * Downloaded team members; fields are set by element name. A stored member's bookmark is kept.
 */
public class TeamMemberXmlHandler extends RecordXmlHandler<TeamMember> {

	public TeamMemberXmlHandler(Context context, Conference conference) {
		super(context, conference, TeamMember.class);
	}

	@Override
	protected TeamMember newRecord() {
		TeamMember member = new TeamMember();
		// New records carry "0" instead of the empty default of the field.
		member.setBookmarked("0");
		return member;
	}

	@Override
	protected String getId(TeamMember record) {
		return record.getTeamMemberId();
	}

	@Override
	protected String getIdColumn() {
		return "teamMemberId";
	}

	@Override
	protected void stamp(TeamMember record, Conference conference) {
		record.setAppClientID(conference.getClientId());
		record.setAppEventID(conference.getEventId());
	}

	@Override
	protected void merge(TeamMember fresh, TeamMember stored) {
		// Only the bookmark is copied from the stored row; every other field comes from the
		// download.
		fresh.setBookmarked(stored.getBookmarked());
	}
}
