/*
 * Event-bus message object; subscribers read the downloaded configuration through getConfig,
 * unchanged.
 */
package com.velnevio.mydefaultpname.events;

import com.velnevio.mydefaultpname.config.ConfigInfo;

/**
 * Posted when the configuration of the current event was downloaded; carries the new config.
 */
public class AppInfoEvent {

	private final ConfigInfo config;

	public AppInfoEvent(ConfigInfo config) {
		this.config = config;
	}

	public ConfigInfo getConfig() {
		return config;
	}
}
