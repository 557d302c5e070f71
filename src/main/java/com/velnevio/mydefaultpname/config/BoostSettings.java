/*
 * Holds eleven role lists that Gson fills from JSON and hands them out as text that is never null.
 * The class has no setters, so Gson writes the private fields directly by their SerializedName
 * keys. Every getter then passes its field through orEmpty, so callers can split or compare the
 * result without a null check.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Role lists of the event JSON ("boostSettings"): which account roles may see or call what. Each
 * list is a comma-separated text of role ids such as "1,6"; a list missing from the JSON is "".
 */
public class BoostSettings implements Serializable {

	/**
	 * Each key must match the JSON name exactly. Renaming the Java field changes nothing, but
	 * changing the annotation value stops Gson from filling the field, and its getter then returns
	 * the empty string.
	 */
	@SerializedName("boostAppUserRoles")
	private String boostAppUserRoles;
	@SerializedName("boostAppUserPhoneRoles")
	private String boostAppUserPhoneRoles;
	@SerializedName("boostPresenterRoles")
	private String boostPresenterRoles;
	@SerializedName("boostPresenterPhoneRoles")
	private String boostPresenterPhoneRoles;
	@SerializedName("boostPresentationRoles")
	private String boostPresentationRoles;
	@SerializedName("boostSpeakerRoles")
	private String boostSpeakerRoles;
	@SerializedName("boostSpeakerPhoneRoles")
	private String boostSpeakerPhoneRoles;
	@SerializedName("boostTeamMemberRoles")
	private String boostTeamMemberRoles;
	@SerializedName("boostTeamMemberPhoneRoles")
	private String boostTeamMemberPhoneRoles;
	@SerializedName("boostVipRoles")
	private String boostVipRoles;
	@SerializedName("speakerReadyQrButtonRoles")
	private String speakerReadyQrButtonRoles;

	public String getBoostAppUserRoles() {
		return orEmpty(boostAppUserRoles);
	}

	public String getBoostAppUserPhoneRoles() {
		return orEmpty(boostAppUserPhoneRoles);
	}

	public String getBoostPresenterRoles() {
		return orEmpty(boostPresenterRoles);
	}

	public String getBoostPresenterPhoneRoles() {
		return orEmpty(boostPresenterPhoneRoles);
	}

	public String getBoostPresentationRoles() {
		return orEmpty(boostPresentationRoles);
	}

	public String getBoostSpeakerRoles() {
		return orEmpty(boostSpeakerRoles);
	}

	public String getBoostSpeakerPhoneRoles() {
		return orEmpty(boostSpeakerPhoneRoles);
	}

	public String getBoostTeamMemberRoles() {
		return orEmpty(boostTeamMemberRoles);
	}

	public String getBoostTeamMemberPhoneRoles() {
		return orEmpty(boostTeamMemberPhoneRoles);
	}

	/** Roles that see the VIP marks and notes of presenters. */
	public String getBoostVipRoles() {
		return orEmpty(boostVipRoles);
	}

	public String getSpeakerReadyQrButtonRoles() {
		return orEmpty(speakerReadyQrButtonRoles);
	}

	/**
	 * An absent key and a JSON null both leave the field null, and both come out as the empty
	 * string. A list that is present comes back exactly as sent, spaces included; only null is
	 * replaced.
	 */
	private static String orEmpty(String roles) {
		return roles != null ? roles : "";
	}
}
