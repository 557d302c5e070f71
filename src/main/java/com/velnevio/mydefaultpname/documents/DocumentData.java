/*
 * Maps one row of the documents table through ORMLite annotations, with a string key and every
 * value held as a string. Implements Serializable, so a whole document can be passed between
 * screens in an Intent extra or Bundle.
 */
package com.velnevio.mydefaultpname.documents;

import com.j256.ormlite.field.DatabaseField;


import java.io.Serializable;

/**
 * One document of the event: title, details and group for the list, its colors for the details
 * screen and a local bookmark flag ("1" bookmarked). Column names are the field names, as the
 * list and search queries use them.
 */
public class DocumentData implements Serializable {

	/**
	 * id = true makes this the primary key; the column holds text, not an autoincrement number.
	 */
	@DatabaseField(columnName = "id", id = true) private String id = null;
	/**
	 * Same column name as the appEventID key used by the per-event queries in this code.
	 */
	@DatabaseField(columnName = "appEventID") private String appEventID = null;
	@DatabaseField(columnName = "appClientID") private String appClientID = null;
	@DatabaseField(columnName = "buildCode") private String buildCode = null;
	@DatabaseField(columnName = "status") private String status = null;
	@DatabaseField(columnName = "title") private String title = null;
	@DatabaseField(columnName = "details") private String details = null;
	/**
	 * GROUP is an SQL keyword, so raw SQL naming this column, such as text passed to setGroupBy or
	 * orderBy, must quote it as "group".
	 */
	@DatabaseField(columnName = "group") private String group = null;
	/**
	 * ORDER is a keyword too and needs the same quoting. The value is text, so sorting on it
	 * compares characters: "10" sorts before "9" unless cast to a number.
	 */
	@DatabaseField(columnName = "order") private String order = null;
	/**
	 * Null until set; null counts as not bookmarked, since toggleBookmark treats any value other
	 * than "1" that way.
	 */
	@DatabaseField(columnName = "bookmarked") private String bookmarked = null;
	@DatabaseField(columnName = "trackerId") private String trackerId = null;
	/**
	 * No format is checked here; any string is stored.
	 */
	@DatabaseField(columnName = "foregroundColor") private String foregroundColor = null;
	@DatabaseField(columnName = "backgroundColor") private String backgroundColor = null;
	@DatabaseField(columnName = "textColor") private String textColor = null;
	@DatabaseField(columnName = "groupForegroundColor") private String groupForegroundColor = null;
	@DatabaseField(columnName = "groupBackgroundColor") private String groupBackgroundColor = null;

	/** Flips the local bookmark flag between "1" and "0". */
	public void toggleBookmark() {
		// Only the field changes; the row keeps its old value until the object is saved through a
		// dao. For example null becomes "1", and "1" becomes "0".
		bookmarked = "1".equals(bookmarked) ? "0" : "1";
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

	public void setBuildCode(String buildCode) {
		this.buildCode = buildCode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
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

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getGroupForegroundColor() {
		return groupForegroundColor;
	}

	public void setGroupForegroundColor(String groupForegroundColor) {
		this.groupForegroundColor = groupForegroundColor;
	}

	public String getGroupBackgroundColor() {
		return groupBackgroundColor;
	}

	public void setGroupBackgroundColor(String groupBackgroundColor) {
		this.groupBackgroundColor = groupBackgroundColor;
	}

}
