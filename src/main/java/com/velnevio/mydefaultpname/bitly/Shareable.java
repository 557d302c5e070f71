/*
 * Describes one shareable record: its ids, per-channel texts, an optional file and flags that
 * decide which sharing choices ShareableActivity offers.
 */
package com.velnevio.mydefaultpname.bitly;

import java.io.File;
import java.io.Serializable;

/**
 * Content that can be shared from a details screen: email, tweet, Facebook and LinkedIn texts, an
 * optional file (usually an image) and the record it comes from. Passed to ShareableActivity
 * through an intent extra, so it is Serializable.
 */
public interface Shareable extends Serializable {

	String getAppEventId();

	String getDataId();

	String getDataType();

	String[] getEmailsTo();

	String getEmailSubject();

	String getEmailBody();

	String getTweetExtra();

	String getFacebookExtra();

	String getLinkedinExtra();

	/**
	 * ShareableActivity offers the text message choice only when this is non-null, and ImageSaver
	 * also requires that the file exists.
	 */
	File getShareFile();

	boolean hasFacebookImage();

	boolean hasPhotoRoll();

	boolean hasLinkedIn();

	void setBitlyData(BitlyData data);
}
