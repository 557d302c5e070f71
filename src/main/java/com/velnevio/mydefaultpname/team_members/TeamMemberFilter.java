/*
 * A stateless helper that builds a new list of matches and leaves the input list unchanged.
 */
package com.velnevio.mydefaultpname.team_members;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * In-memory text filter over team members: keeps those whose first name, last name, full name,
 * position or organization contains the text, ignoring case.
 */
public class TeamMemberFilter {

	public List<TeamMember> filter(List<TeamMember> members, String text) {
		List<TeamMember> matches = new ArrayList<TeamMember>();
		if (text == null) {
			// A null text keeps every member, returned as a copy, so callers may change the result
			// freely.
			matches.addAll(members);
			return matches;
		}
		// The text is trimmed after lowering, so " Ann " matches "Joann". An empty or blank text
		// matches every member with any non-null field.
		String needle = text.toLowerCase(Locale.getDefault()).trim();
		for (TeamMember member : members) {
			if (contains(member.getFirstName(), needle) || contains(member.getLastName(), needle)
					|| contains(member.toString(), needle) || contains(member.getPosition(), needle)
					|| contains(member.getOrganization(), needle)) {
				matches.add(member);
			}
		}
		return matches;
	}

	private static boolean contains(String value, String needle) {
		return value != null && value.toLowerCase(Locale.getDefault()).contains(needle);
	}
}
