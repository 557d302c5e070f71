/*
 * General event settings as Gson reads them. When the JSON omits suppressSpeakerRole, the field
 * keeps its initializer, false.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * General settings of the event JSON ("settings").
 */
public class EventSettings implements Serializable {

	/** Hides the role of speakers in presentation and search lists. */
	@SerializedName("suppressSpeakerRole")
	private boolean speakerRoleSuppressed = false;

	public boolean isSpeakerRoleSuppressed() {
		return speakerRoleSuppressed;
	}
}
