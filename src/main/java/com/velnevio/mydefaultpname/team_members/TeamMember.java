/*
 * ORMLite entity for the teammembers table, one row per team member of an event.
 * TeamMemberXmlHandler fills it by element name and stamps the event and client ids, and
 * TeamMemberDataSource stores it. The favorites handler and the details screen flip its bookmarked
 * flag. All fields start as empty strings rather than null.
 */
package com.velnevio.mydefaultpname.team_members;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One member of the event's team (staff), as downloaded by TeamMembersSyncTask.
 */
@DatabaseTable(tableName = "teammembers")
public class TeamMember implements Serializable {

	/**
	 * Pinned so that Java serialization of a member does not depend on a computed class hash.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is the primary key, so two rows with the same teamMemberId cannot coexist in the table.
	 */
	@DatabaseField(columnName = "teamMemberId", id = true)
	private String teamMemberId = "";

	@DatabaseField(columnName = "firstName")
	private String firstName = "";

	@DatabaseField(columnName = "lastName")
	private String lastName = "";

	@DatabaseField(columnName = "position")
	private String position = "";

	@DatabaseField(columnName = "organization")
	private String organization = "";

	@DatabaseField(columnName = "email")
	private String email = "";

	@DatabaseField(columnName = "phone")
	private String phone = "";

	@DatabaseField(columnName = "cellPhone")
	private String cellPhone = "";

	@DatabaseField(columnName = "photo")
	private String photo = "";

	@DatabaseField(columnName = "bio")
	private String bio = "";

	/**
	 * Holds "1" or "0" as text. The XML handler starts new members at "0", the favorites handler
	 * writes both values, and the details screen toggles it through AppUtils.isYesValue.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked = "";

	@DatabaseField(columnName = "appClientID")
	private String appClientID = "";

	/**
	 * This is the event scoping column; the favorites handler and the photo task both filter on
	 * it.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = "";

	public TeamMember() {
	}

	public String getTeamMemberId() {
		return teamMemberId;
	}

	public void setTeamMemberId(String teamMemberId) {
		this.teamMemberId = teamMemberId;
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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	/** "First Last"; an empty member (the spinners' blank first row) gives "". */
	@Override
	public String toString() {
		// Null parts become empty and the result is trimmed, so a member with only a last name
		// gives "Lee" with no leading space, and TeamMemberFilter can match a full name such as
		// "ann lee".
		return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
	}
}
