/*
 * Holds the config's mission list and image base url, and finds a mission by id with a linear
 * scan.
 */
package com.velnevio.mydefaultpname.missions;

import java.io.Serializable;
import java.util.List;

/**
 * The missions part of the event config: the missions in display order and the base url their
 * icon file names are relative to.
 */
public class MissionConfig implements Serializable {
	private String imageBaseUrl;
	private List<Mission> missionList;

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	public List<Mission> getMissionList() {
		return missionList;
	}

	/** The mission with the given id, or null. */
	public Mission findMission(String id) {
		// A missing list or id gives null instead of an exception. Null entries are skipped, and
		// when ids repeat the first match wins.
		if (missionList == null || id == null) {
			return null;
		}
		for (Mission mission : missionList) {
			if (mission != null && id.equals(mission.getId())) {
				return mission;
			}
		}
		return null;
	}
}
