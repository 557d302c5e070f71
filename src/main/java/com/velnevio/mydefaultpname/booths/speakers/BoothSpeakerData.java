/*
 * One stored row per booth contact, with string columns only. It has no explicit constructor, so
 * the implicit no-argument one remains, which ORMLite needs to build rows when reading. Its
 * accessors only read and write fields, so any formatting happens in callers such as
 * BoothSpeakerShareable.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite row for one contact person of an exhibitor booth (boothSpeakerData elements of the
 * exhibitor feed), found by appEventID and boothID.
 */
@DatabaseTable(tableName = "boothspeakerdata")
public class BoothSpeakerData implements Serializable {

	/**
	 * Kept fixed so the serialized form stays readable after fields are added; otherwise Java
	 * would compute a new value from the class shape.
	 */
	private static final long serialVersionUID = 6220894515129436027L;

	/**
	 * id = true makes this column the primary key, so no two rows share a value. BoothSpeakerDao
	 * names the same column as its id.
	 */
	@DatabaseField(columnName = "boothSpeakerID", id = true)
	private String boothSpeakerID = null;

	/**
	 * Together with boothID, this column selects the contacts of one booth within one event.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	/**
	 * Links the contact to its booth row; the same boothID can appear on many contact rows.
	 */
	@DatabaseField(columnName = "boothID")
	private String boothID = null;

	@DatabaseField(columnName = "companyID")
	private String companyID = null;

	@DatabaseField(columnName = "firstName")
	private String firstName = null;

	@DatabaseField(columnName = "lastName")
	private String lastName = null;

	/**
	 * Stored as received and not built from firstName and lastName here, so it can differ from
	 * them. The share email body prints this field, not the two parts.
	 */
	@DatabaseField(columnName = "fullName")
	private String fullName = null;

	@DatabaseField(columnName = "position")
	private String position = null;

	@DatabaseField(columnName = "organization")
	private String organization = null;

	/**
	 * City and state are kept apart; the share body joins them into one line only when either has
	 * text.
	 */
	@DatabaseField(columnName = "city")
	private String city = null;

	@DatabaseField(columnName = "state")
	private String state = null;

	@DatabaseField(columnName = "country")
	private String country = null;

	/**
	 * Work and cell phones are separate columns; the share body labels each and skips an empty
	 * one.
	 */
	@DatabaseField(columnName = "workPhone")
	private String workPhone = null;

	@DatabaseField(columnName = "cellPhone")
	private String cellPhone = null;

	@DatabaseField(columnName = "email")
	private String email = null;

	@DatabaseField(columnName = "username")
	private String username = null;

	@DatabaseField(columnName = "accountID")
	private String accountID = null;

	/**
	 * Free text of any length, stored as given.
	 */
	@DatabaseField(columnName = "biography")
	private String biography = null;

	/**
	 * Holds the photo reference as a string exactly as set.
	 */
	@DatabaseField(columnName = "photo")
	private String photo = null;

	public String getBoothSpeakerID() {
		return boothSpeakerID;
	}

	public void setBoothSpeakerID(String boothSpeakerID) {
		this.boothSpeakerID = boothSpeakerID;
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

	public void setBoothID(String boothID) {
		this.boothID = boothID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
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

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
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

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getBiography() {
		return biography;
	}

	public void setBiography(String biography) {
		this.biography = biography;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

}
