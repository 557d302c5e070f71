/*
 * Runs after the wrapped config request succeeds. It reloads the event's stored config, falls back
 * to the conference's in-memory one, and queues each mission icon url for NetworkTask to cache.
 */
package com.velnevio.mydefaultpname.missions;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoLoader;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

/**
 * Last step of the config download (type 8): after the config is stored, caches the icon of each
 * mission so the mission tile and details screen show offline.
 */
public class MissionsDownloadTask extends NetworkTask {

	public MissionsDownloadTask(NetworkRequest request, Conference conference) {
		super(request, conference);
	}

	@Override
	public void downloadPhotos() {
		// The config is read again because the wrapped tasks have just stored a new one.
		QueryParams params = new QueryParams();
		// The stored config is matched on its appEventID column, so only this event's config is
		// considered.
		params.put("appEventID", conference.getEventId());
		ConfigInfo config = new ConfigInfoLoader(EventScribeApplication.getInstance()).findFirst(params);
		if (config == null) {
			// Fallback for when nothing is stored for the event; this may be the config held from
			// before the download.
			config = conference.getConfig();
		}
		MissionConfig missions = config == null ? null : config.getMissions();
		if (missions == null || missions.getMissionList() == null) {
			return;
		}
		for (Mission mission : missions.getMissionList()) {
			if (mission != null && AppUtils.hasText(mission.getIcon())) {
				// Built the same way as the details screen's icon url. Blank or trailing-slash
				// results are dropped by queueDownload.
				queueDownload(missions.getImageBaseUrl() + "/" + mission.getIcon());
			}
		}
	}
}
