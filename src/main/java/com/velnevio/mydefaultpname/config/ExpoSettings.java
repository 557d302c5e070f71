/*
 * Exhibitor list setting as Gson reads it. When hideBoothIndex is absent, the field keeps its
 * initializer, false, so the index is shown.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Exhibitor list settings of the event JSON ("expoSettings").
 */
public class ExpoSettings implements Serializable {

	/** Hides the side index of the exhibitor list when it is ordered by booth number. */
	@SerializedName("hideBoothIndex")
	private boolean boothIndexHidden = false;

	public boolean isBoothIndexHidden() {
		return boothIndexHidden;
	}
}
