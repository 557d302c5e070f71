/*
 * Plain holder that Gson fills by field name from one button entry. It has only getters, so its
 * values can come only from the JSON. MenuDownloadTask reads imageName to queue the icon under the
 * menu's imageUrl.
 */
package com.velnevio.mydefaultpname.menu2;

/**
 * One button of a secondary menu bar, as parsed by Gson from the "hsMenuBtns" list of the
 * menus JSON. Field names follow the JSON keys.
 */
public class SecondaryMenuButton {

	/**
	 * Keys missing from the JSON leave the Java defaults: action and popUpStyle 0, externalLink
	 * false, and null for every String.
	 */
	private int action;
	private String heading;
	private String phoneHeading;
	/**
	 * File name only; MenuDownloadTask joins it as imageUrl + "/" + imageName, so "a.png" under
	 * "u" becomes "u/a.png".
	 */
	private String imageName;
	private String accessLevel;
	private String accessLevelErrorMessage;
	private String accessibilityLabel;
	private String btnTextColorRGBA;
	private String btnImageTintColorRGBA;
	private boolean externalLink;
	private String webLink;
	private String hashtag;
	private int popUpStyle;
	private String popUpTitle;
	private String popUpBody;
	private String id;

	public int getAction() {
		return action;
	}

	public String getHeading() {
		return heading;
	}

	public String getPhoneHeading() {
		return phoneHeading;
	}

	public String getImageName() {
		return imageName;
	}

	public String getAccessLevel() {
		return accessLevel;
	}

	public String getAccessLevelErrorMessage() {
		return accessLevelErrorMessage;
	}

	public String getAccessibilityLabel() {
		return accessibilityLabel;
	}

	public String getBtnTextColorRGBA() {
		return btnTextColorRGBA;
	}

	public String getBtnImageTintColorRGBA() {
		return btnImageTintColorRGBA;
	}

	public boolean isExternalLink() {
		return externalLink;
	}

	public String getWebLink() {
		return webLink;
	}

	public String getHashtag() {
		return hashtag;
	}

	public int getPopUpStyle() {
		return popUpStyle;
	}

	public String getPopUpTitle() {
		return popUpTitle;
	}

	public String getPopUpBody() {
		return popUpBody;
	}

	public String getId() {
		return id;
	}
}
