/*
 * Maps one row of the ORMLite table "attendees" onto plain String fields, one column each. Every
 * field starts as "", so a column that was never set is stored as an empty string rather than
 * null. The setters store whatever they are given, null included, so that default holds only for
 * fields no one has set. Several columns have a setter and no getter here; they are written when
 * rows are saved and read back through queries by column name.
 */
package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One attendee of an event, as delivered by the attendee download (AttendeeXmlHandler). Rows are
 * keyed by attendeeID and scoped to an event by appEventID / appClientID.
 */
@DatabaseTable(tableName = "attendees")
public class AttendeeData implements Serializable {

	/**
	 * Java serialization compares this value when it reads an instance back, so changing it makes
	 * forms written earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes attendeeID the primary key, so ORMLite's update and lookup by id use it, and
	 * two objects with the same ID stand for the same row.
	 */
	@DatabaseField(columnName = "attendeeID", id = true)
	private String attendeeID = "";

	/**
	 * Only a setter exists for this value; it is written to the row and never read back through
	 * this class.
	 */
	@DatabaseField(columnName = "attendeeChangeToken")
	private String attendeeChangeToken = "";

	@DatabaseField(columnName = "firstName")
	private String firstName = "";

	@DatabaseField(columnName = "lastName")
	private String lastName = "";

	@DatabaseField(columnName = "company")
	private String company = "";

	@DatabaseField(columnName = "email")
	private String email = "";

	@DatabaseField(columnName = "cellPhone")
	private String cellPhone = "";

	@DatabaseField(columnName = "businessPhone")
	private String businessPhone = "";

	@DatabaseField(columnName = "twitter")
	private String twitter = "";

	@DatabaseField(columnName = "facebook")
	private String facebook = "";

	@DatabaseField(columnName = "position")
	private String position = "";

	@DatabaseField(columnName = "biography")
	private String biography = "";

	@DatabaseField(columnName = "city")
	private String city = "";

	@DatabaseField(columnName = "state")
	private String state = "";

	@DatabaseField(columnName = "country")
	private String country = "";

	/**
	 * Stored as text rather than as a boolean, so callers compare the string themselves.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked = "";

	@DatabaseField(columnName = "expertizeArea")
	private String expertizeArea = "";

	@DatabaseField(columnName = "status")
	private String status = "";

	/**
	 * Kept as text even though the name suggests a number; nothing here parses it.
	 */
	@DatabaseField(columnName = "unixStamp")
	private String unixStamp = "";

	@DatabaseField(columnName = "credentials")
	private String credentials = "";

	/**
	 * Together with appEventID, this ties the attendee to one client and one event, so queries can
	 * be limited to the current event.
	 */
	@DatabaseField(columnName = "appClientID")
	private String appClientID = "";

	@DatabaseField(columnName = "appEventID")
	private String appEventID = "";

	/**
	 * ORMLite needs a no-argument constructor to create instances when it reads rows.
	 */
	public AttendeeData() {
	}

	public String getAttendeeID() {
		return attendeeID;
	}

	/**
	 * Changing the ID changes which row a later save writes to, because this field is the key.
	 */
	public void setAttendeeID(String attendeeID) {
		this.attendeeID = attendeeID;
	}

	public void setAttendeeChangeToken(String attendeeChangeToken) {
		this.attendeeChangeToken = attendeeChangeToken;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public void setBusinessPhone(String businessPhone) {
		this.businessPhone = businessPhone;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getBiography() {
		return biography;
	}

	public void setBiography(String biography) {
		this.biography = biography;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getExpertizeArea() {
		return expertizeArea;
	}

	public void setExpertizeArea(String expertizeArea) {
		this.expertizeArea = expertizeArea;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUnixStamp(String unixStamp) {
		this.unixStamp = unixStamp;
	}

	public void setCredentials(String credentials) {
		this.credentials = credentials;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
}
