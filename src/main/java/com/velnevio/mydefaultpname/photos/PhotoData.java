/*
 * Photo record that ORMLite maps field by field, with id generated on insert. getSyncPostData
 * flattens it into the "@@@"-joined string that the photo upload row carries.
 */
package com.velnevio.mydefaultpname.photos;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One photo taken in the app (PhotoShareHelper): the local file uri in filename, a GUID, caption,
 * sharing choice and capture time in epoch milliseconds. Column names are the field names.
 */
public class PhotoData implements Serializable {
	@DatabaseField(generatedId = true, columnName = "id") private int id;
	@DatabaseField(columnName = "appEventID") private String appEventID = null;
	@DatabaseField(columnName = "appClientID") private String appClientID = null;
	@DatabaseField(columnName = "photoGUID") private String photoGUID = null;
	@DatabaseField(columnName = "photoCaption") private String photoCaption = null;
	@DatabaseField(columnName = "photoSharing") private String photoSharing = null;
	@DatabaseField(columnName = "bookmarked") private String bookmarked = null;
	/**
	 * Kept as text; PhotoSearchActivity orders its grid by this column.
	 */
	@DatabaseField(columnName = "timestamp") private String timestamp = null;
	/**
	 * Read by the image loader in both photo screens to show the picture.
	 */
	@DatabaseField(columnName = "filename") private String filename = null;

	/**
	 * The upload fields joined by "@@@": account, event, client, GUID, caption, sharing, timestamp
	 * and file uri, in the order PhotoSyncer reads them.
	 */
	public String getSyncPostData(String accountId) {
		List<String> fields = new ArrayList<String>(8);
		fields.add(accountId);
		fields.add(appEventID);
		fields.add(appClientID);
		fields.add(photoGUID);
		// TextUtils.join writes a null element as the text "null"; caption and sharing become ""
		// instead, so a photo without a caption gives two adjacent separators at that slot.
		fields.add(photoCaption == null ? "" : photoCaption);
		fields.add(photoSharing == null ? "" : photoSharing);
		fields.add(timestamp);
		fields.add(filename);
		// Eight fields always give seven separators, because empty values still take their slot.
		return TextUtils.join("@@@", fields);
	}

	public int getId() {
		return id;
	}
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
	public void setPhotoGUID(String photoGUID) {
		this.photoGUID = photoGUID;
	}
	public String getPhotoCaption() {
		return photoCaption;
	}
	public void setPhotoCaption(String photoCaption) {
		this.photoCaption = photoCaption;
	}
	public void setPhotoSharing(String photoSharing) {
		this.photoSharing = photoSharing;
	}
	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
}
