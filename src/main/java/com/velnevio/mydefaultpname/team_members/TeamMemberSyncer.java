package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;

/**
 * Pushes a team member bookmark ("TeamMember" rows). Post data, joined by "@@@": event ID,
 * account ID, account key, team member ID, seconds since the epoch, bookmark flag.
 *
 * Uses the favorites push page of the other bookmark types; the name of the team member parameter
 * is not in the first commit and must be checked against the server.
 */
public class TeamMemberSyncer implements Syncer {

	@Override
	public boolean sync(SyncData data, String urlBase) {
		String[] post = data.getPostData().split("@@@");
		if (post.length < 6) {
			return false;
		}
		String url = String.format("%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&teamMemberID=%s&date=%s&isScheduled=%s&source=android",
				urlBase, post[0], post[1], post[2], post[3], post[4], post[5]);
		return FileDownloader.download(url);
	}
}
