/*
 * Chooses the menu JSON for an account role from the event config, with isRoleListed as the role
 * test.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;

/**
 * Picks the role-restricted (tertiary) menu for an account role: the event's speaker menu JSON
 * when the role is "6" or listed in the given comma-separated boost roles, otherwise "", which
 * hides the bar.
 */
public class SpeakerRoleResolver {

	private final ConfigInfo config;

	public SpeakerRoleResolver(ConfigInfo config) {
		this.config = config;
	}

	/**
	 * Role "6" passes before the list is read, even when there is no list; any other role must
	 * equal a trimmed entry, e.g. "4" matches "2, 4" but not "14".
	 */
	public static boolean isRoleListed(String role, String roles) {
		if (!AppUtils.hasText(role)) {
			return false;
		}
		if ("6".equals(role)) {
			return true;
		}
		if (!AppUtils.hasText(roles)) {
			return false;
		}
		for (String listed : roles.split(",")) {
			if (role.equals(listed.trim())) {
				return true;
			}
		}
		return false;
	}

	public String getMenuJson(String role, String roles) {
		if (isRoleListed(role, roles) && AppUtils.hasText(config.getSpeakerJson())) {
			return config.getSpeakerJson();
		}
		return "";
	}
}
