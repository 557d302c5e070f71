/*
 * Downloads the leaderboard for a conference. The task is enabled only when the config's
 * leaderboard URL has text, fetches that same URL unchanged, and parses the reply with
 * PlayerHandler, which replaces the stored players.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

public class PlayerTask extends ConferenceTask {

	public PlayerTask(Conference c) {
		super(c);
	}
	
	@Override
	public boolean isEnabled() {
		return AppUtils.hasText(conference.getConfig().getLeaderboardURL());
	}

	@Override
	protected String getUrl() {
		return conference.getConfig().getLeaderboardURL();
	}

	@Override
	protected DefaultHandler createHandler() {
		return new PlayerHandler(EventScribeApplication.getInstance(), conference);
	}
}
