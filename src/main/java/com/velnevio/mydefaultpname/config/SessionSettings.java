/*
 * Session display options as Gson reads them. Defaults come from the field initializers, which
 * Gson keeps for absent keys because the class has an implicit no-argument constructor. Colours
 * are kept as plain strings such as "#FFFFFF" and returned unparsed. The getters return the fields
 * unchanged.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Session profile display settings of the event JSON ("sessionSettings"). Values left out of the
 * JSON keep the defaults given here.
 */
public class SessionSettings implements Serializable {

	@SerializedName("sessionTypeFgColor")
	private String sessionTypeForegroundColor = "#FFFFFF";
	@SerializedName("sessionTypeBgColor")
	private String sessionTypeBackgroundColor = "#000000";
	@SerializedName("showSessionTrack")
	private boolean showSessionTrack = true;
	/**
	 * The session type is the one element hidden by default, while track, location and code are
	 * shown.
	 */
	@SerializedName("showSessionType")
	private boolean showSessionType = false;
	@SerializedName("showSessionLocation")
	private boolean showSessionLocation = true;
	@SerializedName("showMbuildCodeOnSessionProfile")
	private boolean showMbuildCodeOnSessionProfile = true;
	/** 1 shows the abstract above the presentation list; 0 below it. */
	@SerializedName("sessionAbstractScreenDisplayMode")
	private int sessionAbstractScreenDisplayMode = 0;

	public String getSessionTypeForegroundColor() {
		return sessionTypeForegroundColor;
	}

	public String getSessionTypeBackgroundColor() {
		return sessionTypeBackgroundColor;
	}

	public boolean getShowSessionTrack() {
		return showSessionTrack;
	}

	public boolean getShowSessionType() {
		return showSessionType;
	}

	public boolean getShowSessionLocation() {
		return showSessionLocation;
	}

	public boolean getShowMbuildCodeOnSessionProfile() {
		return showMbuildCodeOnSessionProfile;
	}

	/**
	 * Any int from the JSON is returned as it stands; nothing here limits it to 0 or 1.
	 */
	public int getSessionAbstractScreenDisplayMode() {
		return sessionAbstractScreenDisplayMode;
	}
}
