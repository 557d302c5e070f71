/*
 * Answers permission questions for one role string. Role "6" passes every boost check, any other
 * role passes only if the matching BoostSettings list contains it, and isInFixedRoles tests a
 * fixed set of four ids.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.config.BoostSettings;

import java.util.Arrays;
import java.util.List;

public class RoleChecker {

    private final String role;
    private final BoostSettings boostSettings;
    /**
     * This membership does not depend on settings; for example, "3" is in it even when no boost
     * list names it.
     */
    private static final List<String> fixedRoles = Arrays.asList("1", "3", "6", "7");

    public RoleChecker(final String role, final BoostSettings boostSettings) {
        super();
        this.role = role;
        this.boostSettings = boostSettings;
    }

    public boolean isAppUserPhoneAllowed() {
        return "6".equals(role) || boostSettings.getBoostAppUserPhoneRoles().contains(role);
    }

    public boolean isPresenterPhoneAllowed() {
        return "6".equals(role) || boostSettings.getBoostPresenterPhoneRoles().contains(role);
    }

    public boolean isTeamMemberPhoneAllowed() {
        return "6".equals(role) || boostSettings.getBoostTeamMemberPhoneRoles().contains(role);
    }

	public boolean isInFixedRoles() {
		return fixedRoles.contains(role);
	}

    public boolean isAppUserAllowed() {
        return "6".equals(role) || boostSettings.getBoostAppUserRoles().contains(role);
    }

    public boolean hasVipAccess() {
        return "6".equals(role) || boostSettings.getBoostVipRoles().contains(role);
    }

    public boolean isSpeakerAllowed() {
        return "6".equals(role) || boostSettings.getBoostSpeakerRoles().contains(role);
    }

}
