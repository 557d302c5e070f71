/*
 * Holds one co-exhibitor, filled by Gson from the JSON keys company, logo, website, order and
 * externalLink. compareTo orders co-exhibitors by their order value.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.AppUtils;
import com.google.gson.annotations.SerializedName;

public class CoExhibitor implements Comparable {

	@SerializedName("company") private String company;
	@SerializedName("logo") private String logo;
	@SerializedName("website") private String website;
	@SerializedName("order") private int order;
	@SerializedName("externalLink") private boolean externalLink;

	public String getCompany() {
		return company;
	}

	/**
	 * The logo field is a file name that is placed into the photo host path. Without a logo, an
	 * empty string is returned.
	 */
	public String getLogoUrl() {
		if (hasLogo()) {
			return String.format("http://www.photos-host.example/uploads/photos/%s", logo);
		}
		return "";
	}

	public String getWebsite() {
		return website;
	}
	
	public boolean hasLogo() {
		return AppUtils.hasText(logo);
	}
	
	public boolean isExternalLink() {
		return externalLink;
	}

	/**
	 * Sorts ascending by order: 2 compared with 5 gives -3, so 2 comes first.
	 */
	@Override
	public int compareTo(Object another) {
		CoExhibitor coExhibitor = (CoExhibitor) another;
		return order - coExhibitor.order;
	}
	
}
