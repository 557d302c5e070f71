/*
 * Stores one session as an ORMLite row keyed by the feed's sessionID. Every value is a string,
 * including the Unix start and end times, so callers must parse before comparing or sorting. The
 * short feed setters and the long setters write the same fields, so whichever call runs last wins.
 */
package com.velnevio.mydefaultpname.sessions;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One session row of the schedule feed. ScheduleXmlHandler fills it through the feed's tag names
 * (setId, setName, setTimeStartUT, ...); Session and SessionStore read it through the long names.
 */
@DatabaseTable(tableName = "SessionData")
public class SessionData implements Serializable {

	/**
	 * Declared explicitly, so changing the fields does not by itself change the serial ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The primary key comes from the feed, so the same sessionID stored twice refers to one row.
	 */
	@DatabaseField(columnName = "sessionID", id = true)
	private String sessionID;

	@DatabaseField(columnName = "sessionChangeToken")
	private String changeToken;

	@DatabaseField(columnName = "sessionNumber")
	private String sessionNumber;

	@DatabaseField(columnName = "sessionName")
	private String sessionName;

	/**
	 * Each time is held twice: as the feed's start and end text, and as Unix times. setTimeStart
	 * and setTimeStartUT write different fields, so mixing them up puts display text where a stamp
	 * is expected.
	 */
	@DatabaseField(columnName = "sessionTimeStart")
	private String sessionTimeStart;

	@DatabaseField(columnName = "sessionTimeEnd")
	private String sessionTimeEnd;

	@DatabaseField(columnName = "sessionTimeStartUnixTime")
	private String sessionTimeStartUnixTime;

	@DatabaseField(columnName = "sessionTimeEndUnixTime")
	private String sessionTimeEndUnixTime;

	/**
	 * These columns have the same names as the super session columns in ScheduleData.
	 */
	@DatabaseField(columnName = "superSessionLabel")
	private String ssLabel;

	@DatabaseField(columnName = "superSessionOrder")
	private String ssOrder;

	/**
	 * SessionDayMenuActivity lists each distinct non-empty date once, so a row with a missing date
	 * never shows up as a day.
	 */
	@DatabaseField(columnName = "date")
	private String date;

	@DatabaseField(columnName = "harvPresID")
	private String harvPresID;

	@DatabaseField(columnName = "sessionAbstract")
	private String sessionAbstract;

	/**
	 * The field is type but the column is sessionType, so queries must use the column name.
	 */
	@DatabaseField(columnName = "sessionType")
	private String type;

	/**
	 * The column is NOT NULL, so setAppEventID and setAppClientID must both be called before
	 * storing, or the insert fails.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID;

	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID;

	/**
	 * The feed's name for setSessionID; both write the primary key.
	 */
	public void setId(String value) {
		this.sessionID = value;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String value) {
		this.sessionID = value;
	}

	/**
	 * changeToken has a setter but no getter in this class.
	 */
	public void setChangeToken(String value) {
		this.changeToken = value;
	}

	public void setNumber(String value) {
		this.sessionNumber = value;
	}

	public String getSessionNumber() {
		return sessionNumber;
	}

	public void setSessionNumber(String value) {
		this.sessionNumber = value;
	}

	public void setName(String value) {
		this.sessionName = value;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String value) {
		this.sessionName = value;
	}

	public void setTimeStart(String value) {
		this.sessionTimeStart = value;
	}

	public String getSessionTimeStart() {
		return sessionTimeStart;
	}

	public void setSessionTimeStart(String value) {
		this.sessionTimeStart = value;
	}

	public void setTimeEnd(String value) {
		this.sessionTimeEnd = value;
	}

	public String getSessionTimeEnd() {
		return sessionTimeEnd;
	}

	public void setSessionTimeEnd(String value) {
		this.sessionTimeEnd = value;
	}

	public void setTimeStartUT(String value) {
		this.sessionTimeStartUnixTime = value;
	}

	public String getSessionTimeStartUnixTime() {
		return sessionTimeStartUnixTime;
	}

	public void setSessionTimeStartUnixTime(String value) {
		this.sessionTimeStartUnixTime = value;
	}

	public void setTimeEndUT(String value) {
		this.sessionTimeEndUnixTime = value;
	}

	public String getSessionTimeEndUnixTime() {
		return sessionTimeEndUnixTime;
	}

	public void setSessionTimeEndUnixTime(String value) {
		this.sessionTimeEndUnixTime = value;
	}

	public String getSsLabel() {
		return ssLabel;
	}

	public void setSsLabel(String value) {
		this.ssLabel = value;
	}

	public String getSsOrder() {
		return ssOrder;
	}

	public void setSsOrder(String value) {
		this.ssOrder = value;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String value) {
		this.date = value;
	}

	public String getHarvPresID() {
		return harvPresID;
	}

	public void setHarvPresID(String value) {
		this.harvPresID = value;
	}

	public String getSessionAbstract() {
		return sessionAbstract;
	}

	public void setSessionAbstract(String value) {
		this.sessionAbstract = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}

	/**
	 * The event and client IDs can be written here but not read back through this class.
	 */
	public void setAppEventID(String value) {
		this.appEventID = value;
	}

	public void setAppClientID(String value) {
		this.appClientID = value;
	}


}

