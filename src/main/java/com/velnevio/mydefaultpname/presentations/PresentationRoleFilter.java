/*
 * A thin wrapper that builds one SpeakerRoleResolver from the config and forwards every
 * filterRoles call to getMenuJson, passing role and roles unchanged.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presenters.SpeakerRoleResolver;

/**
 * Picks the presentation screen's role-restricted (tertiary) menu for an account role from the
 * boost presentation roles; the same role lookup the speaker screens use.
 */
public class PresentationRoleFilter {

	/**
	 * Created once in the constructor, so every call reuses the same resolver.
	 */
	private final SpeakerRoleResolver resolver;

	public PresentationRoleFilter(ConfigInfo config) {
		this.resolver = new SpeakerRoleResolver(config);
	}

	/**
	 * The menu JSON for the role, or "" when the role may not see it.
	 */
	public String filterRoles(String role, String roles) {
		return resolver.getMenuJson(role, roles);
	}
}
