/*
 * The NetworkTask photo hook runs after the wrapped request, so it sees the freshly stored
 * members. It queues the photo of each member of this conference's event for download into the
 * image cache.
 */
package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

/**
 * After the wrapped download (team members or to-dos), caches the photo of every team member of
 * the event.
 */
public class TeamMembersImageTask extends NetworkTask {

	public TeamMembersImageTask(NetworkRequest request, Conference conference) {
		super(request, conference);
	}

	@Override
	public void downloadPhotos() {
		TeamMemberDataSource dataSource = new TeamMemberDataSource(EventScribeApplication.getInstance());
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		for (TeamMember member : dataSource.query(params)) {
			// Members whose photo fails hasText are skipped, and the details screen hides its
			// photo view for those same members.
			if (AppUtils.hasText(member.getPhoto())) {
				queueDownload(member.getPhoto());
			}
		}
	}
}
