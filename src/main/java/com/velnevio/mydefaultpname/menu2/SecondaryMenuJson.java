/*
 * Gson-filled root of one secondary menu. imageUrl is the folder that every image name is resolved
 * against, barImage and the colour strings style the bar, and the two lists hold its buttons.
 */
package com.velnevio.mydefaultpname.menu2;

import java.util.List;

/**
 * The secondary menu bar configuration (config "menusJson"), parsed by Gson in
 * AppUtils.parseSecondaryMenu. Field names follow the JSON keys.
 */
public class SecondaryMenuJson {

	private String imageUrl;
	private String barImage;
	private String barColorRGBA;
	private String btnTextColorRGBA;
	private String btnImageTintColorRGBA;
	/**
	 * Either list is null when its key is absent from the JSON; MenuDownloadTask checks for that.
	 */
	private List<SecondaryMenuButton> hsMenuBtns;
	private List<SecondaryMenuButton> devHsMenuBtns;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBarImage() {
		return barImage;
	}

	public String getBarColorRGBA() {
		return barColorRGBA;
	}

	public String getBtnTextColorRGBA() {
		return btnTextColorRGBA;
	}

	public String getBtnImageTintColorRGBA() {
		return btnImageTintColorRGBA;
	}

	public List<SecondaryMenuButton> getHsMenuBtns() {
		return hsMenuBtns;
	}

	public List<SecondaryMenuButton> getDevHsMenuBtns() {
		return devHsMenuBtns;
	}
}
