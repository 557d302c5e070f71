/*
 * Turns the configured app-user menu into a copy for one role. filterRoles first decides whether
 * the viewer qualifies at all, then parses the menu, replaces each known button list with only the
 * buttons allows accepts, and returns the rewritten JSON, or "" when the viewer does not qualify,
 * the menu cannot be read, or no button survives.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

/**
 * Builds the menu JSON of the role-restricted (tertiary) bar on the app user screen: the config's
 * app user menu with only the buttons whose accessLevel names the viewer's role. Viewers whose role
 * is neither "6" nor one of the given roles get no bar ("").
 */
public class AppUserRoleFilter {

	/**
	 * Only these two arrays are filtered; all other menu keys pass through unchanged.
	 */
	private static final String[] BUTTON_LISTS = {"hsMenuBtns", "devHsMenuBtns"};

	private final ConfigInfo configInfo;

	public AppUserRoleFilter(ConfigInfo configInfo) {
		this.configInfo = configInfo;
	}

	/** roles is the boost role list as configured (see RoleChecker). */
	public String filterRoles(String role, String roles) {
		String menuJson = configInfo.getAppUserJson();
		if (!AppUtils.hasText(role) || !AppUtils.hasText(menuJson)
				|| !("6".equals(role) || (roles != null && roles.contains(role)))) {
			return "";
		}
		try {
			JsonObject menu = new JsonParser().parse(menuJson).getAsJsonObject();
			int kept = 0;
			for (String listName : BUTTON_LISTS) {
				if (!menu.has(listName) || !menu.get(listName).isJsonArray()) {
					continue;
				}
				JsonArray filtered = new JsonArray();
				for (JsonElement button : menu.getAsJsonArray(listName)) {
					if (allows(button, role)) {
						filtered.add(button);
						kept++;
					}
				}
				// The filtered list replaces the original inside the parsed object, so the
				// returned JSON keeps every other key.
				menu.add(listName, filtered);
			}
			// kept counts both lists together, so one surviving button in either list is enough to
			// return the menu.
			return kept > 0 ? menu.toString() : "";
		} catch (RuntimeException e) {
			// Not a menu object: no bar.
			return "";
		}
	}

	/** accessLevel is a comma separated role list. */
	private static boolean allows(JsonElement button, String role) {
		if (!button.isJsonObject()) {
			return false;
		}
		JsonElement level = button.getAsJsonObject().get("accessLevel");
		if (level == null || level.isJsonNull()) {
			return false;
		}
		// Entries are trimmed before an exact comparison, so "2, 6" admits role "6" but not role
		// "06".
		for (String allowed : Arrays.asList(level.getAsString().split(","))) {
			if (role.equals(allowed.trim())) {
				return true;
			}
		}
		return false;
	}
}
