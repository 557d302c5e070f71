/*
 * ORMLite entity: each @DatabaseField maps a field to its column, with id as the primary key.
 * isMp3 and isPdf decide from fileType or the url path how an asset opens.
 */
package com.velnevio.mydefaultpname.documents.assets;

import com.j256.ormlite.field.DatabaseField;


import java.io.Serializable;

/**
 * One file or link attached to a document (documentId): its label, colors and url. MP3 and PDF
 * assets are downloaded; anything else opens as a link.
 */
public class DocumentAssetData implements Serializable {

	/**
	 * Primary key; the feed handler fills it with documentId-position when the feed sends no id.
	 */
	@DatabaseField(columnName = "id", id = true) private String id = null;
	@DatabaseField(columnName = "appEventID") private String appEventID = null;
	@DatabaseField(columnName = "appClientID") private String appClientID = null;
	@DatabaseField(columnName = "documentId") private String documentId = null;
	@DatabaseField(columnName = "label") private String label = null;
	@DatabaseField(columnName = "url") private String url = null;
	@DatabaseField(columnName = "fileType") private String fileType = null;
	@DatabaseField(columnName = "order") private String order = null;
	@DatabaseField(columnName = "trackerId") private String trackerId = null;
	@DatabaseField(columnName = "foregroundColor") private String foregroundColor = null;
	@DatabaseField(columnName = "backgroundColor") private String backgroundColor = null;

	/** True when the file type or the url names an MP3 file. */
	public boolean isMp3() {
		return hasExtension("mp3");
	}

	/** True when the file type or the url names a PDF file. */
	public boolean isPdf() {
		return hasExtension("pdf");
	}

	/**
	 * fileType is checked first, trimmed and case-insensitive, without a dot: MP3 matches mp3,
	 * while .mp3 does not and falls through to the url check.
	 */
	private boolean hasExtension(String extension) {
		if (fileType != null && fileType.trim().equalsIgnoreCase(extension)) {
			return true;
		}
		// With no url and no matching type the answer is false.
		if (url == null) {
			return false;
		}
		String path = url;
		// The query string is cut off, so a url like .../talk.PDF?v=2 still ends in .pdf after
		// lowercasing.
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		return path.toLowerCase().endsWith("." + extension);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getTrackerId() {
		return trackerId;
	}

	public void setTrackerId(String trackerId) {
		this.trackerId = trackerId;
	}

	public String getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(String foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

}
