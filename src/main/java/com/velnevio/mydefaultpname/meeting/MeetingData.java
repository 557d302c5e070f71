/*
 * Holds one meeting both as an ORMLite row and as a Serializable value, with every column stored
 * as a String, timeUnix included. MeetingXmlHandler sets the event, client and account columns on
 * each record it creates. MeetingDataSyncer uploads the same twelve values in a fixed order under
 * its own key names. MyScheduleSearchActivity selects rows by event and account, orders them by
 * timeUnix and shows title, date and time.
 */
package com.velnevio.mydefaultpname.meeting;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One meeting in the user's meeting notes and calendar. guid is the key; date is "M/d/yyyy", time
 * "h:mm AM" and timeUnix the start in Unix seconds (sort key); status "1" marks a deleted meeting
 * that still has to be synced. Column names are the field names.
 */
public class MeetingData implements Serializable {

	/**
	 * guid is the id column: MeetingDao looks rows up by it, and two records with the same guid
	 * name the same row.
	 */
	@DatabaseField(columnName = "guid", id = true) private String guid = null;
	/**
	 * appEventID and accountID are what MeetingXmlHandler.replace and the schedule query filter
	 * on, so a meeting lacking either value never matches those queries.
	 */
	@DatabaseField(columnName = "appEventID") private String appEventID = null;
	@DatabaseField(columnName = "appClientID") private String appClientID = null;
	@DatabaseField(columnName = "accountID") private String accountID = null;
	@DatabaseField(columnName = "title") private String title = null;
	@DatabaseField(columnName = "location") private String location = null;
	@DatabaseField(columnName = "withName") private String withName = null;
	@DatabaseField(columnName = "notes") private String notes = null;
	/**
	 * date and time are display text only; MyScheduleSearchActivity.join puts them together with
	 * one space, while ordering uses timeUnix, so all three must be kept consistent by whoever
	 * sets them.
	 */
	@DatabaseField(columnName = "date") private String date = null;
	@DatabaseField(columnName = "time") private String time = null;
	/**
	 * Kept as a string; MyScheduleSearchActivity orders the meetings by this column.
	 */
	@DatabaseField(columnName = "timeUnix") private String timeUnix = null;
	@DatabaseField(columnName = "status") private String status = null;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getWithName() {
		return withName;
	}

	public void setWithName(String withName) {
		this.withName = withName;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTimeUnix() {
		return timeUnix;
	}

	public void setTimeUnix(String timeUnix) {
		this.timeUnix = timeUnix;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
