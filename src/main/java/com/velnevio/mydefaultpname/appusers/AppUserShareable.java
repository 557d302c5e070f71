/*
 * Share payload for one AppUser. Subject and social texts come from the user's name and the event
 * name, the email body is an HTML block of the profile lines that have text, and a set photo is
 * offered as the share file from the image cache. The bitly link is optional state set after
 * construction and is used only in the social texts.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.io.File;

/**
 * Share content for an app user's profile: name, position, organization and location, with the
 * user's photo when there is one.
 */
public class AppUserShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final AppUser appUser;
	private final String eventName;
	/**
	 * Null until setBitlyData is called; until then the social text has no link.
	 */
	private BitlyData bitlyData = null;

	public AppUserShareable(AppUser appUser, String eventName) {
		this.appUser = appUser;
		this.eventName = eventName;
	}

	private String getName() {
		// Plain join, so an empty last name leaves a trailing space, e.g. "Ann ".
		return appUser.getFirstName() + " " + appUser.getLastName();
	}

	@Override
	public String getAppEventId() {
		return appUser.getAppEventID();
	}

	@Override
	public String getDataId() {
		return appUser.getAccountID();
	}

	@Override
	public String getDataType() {
		return "appuser";
	}

	@Override
	public String getEmailSubject() {
		return getName();
	}

	@Override
	public String getEmailBody() {
		StringBuilder body = new StringBuilder("<body>");
		body.append("<p>Event Name: <b>").append(eventName).append("</b></p>");
		body.append("<p><b>").append(getName()).append("</b>");
		// Each line is added only when it has text, so position "Engineer" with no organization
		// yields just "<br>Engineer" after the name.
		appendLine(body, appUser.getPosition());
		appendLine(body, appUser.getOrganization());
		appendLine(body, appUser.getCityState());
		appendLine(body, appUser.getCountry());
		body.append("</p></body>");
		return body.toString();
	}

	private static void appendLine(StringBuilder body, String value) {
		if (AppUtils.hasText(value)) {
			body.append("<br>").append(value);
		}
	}

	@Override
	public String getTweetExtra() {
		// Tweet text is the same as the Facebook text.
		return getFacebookExtra();
	}

	@Override
	public String getFacebookExtra() {
		// Gives e.g. "Ann Smith - Expo", with a space and the short URL appended once bitlyData
		// holds one.
		String link = bitlyData != null && AppUtils.hasText(bitlyData.getBitlyUrl()) ? " " + bitlyData.getBitlyUrl() : "";
		return getName() + " - " + eventName + link;
	}

	@Override
	public File getShareFile() {
		// Null without a photo; with one, the file is the image cache's entry for that photo key.
		return AppUtils.hasText(appUser.getPhoto()) ? ImageCache.getCachedFile(appUser.getPhoto()) : null;
	}

	@Override
	public boolean hasFacebookImage() {
		return AppUtils.hasText(appUser.getPhoto());
	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}

	@Override
	public boolean hasLinkedIn() {
		return true;
	}

	@Override
	public void setBitlyData(BitlyData data) {
		this.bitlyData = data;
	}
}
