/*
 * ORMLite entity for the appusers table holding one profile as plain strings. Each field maps to
 * the column of the same name, accountID is the id column, and every value, flags and timestamp
 * included, is kept as text. Beyond getters and setters it derives two display strings, the
 * initials and a city-state line, both of which tolerate empty or null parts.
 */
package com.velnevio.mydefaultpname.appusers;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One app user (a shared attendee profile) of an event, as delivered by the appusers download.
 * Rows are keyed by accountID; string fields default to "" so callers can test them directly.
 */
@DatabaseTable(tableName = "appusers")
public class AppUser implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes accountID the primary key; ORMLite creates, updates and finds rows by it, so
	 * two records with the same accountID share one row.
	 */
	@DatabaseField(columnName = "accountID", id = true)
	private String accountID = "";

	/**
	 * Stored as text like every other field; this class only writes it.
	 */
	@DatabaseField(columnName = "accountUNIXstamp")
	private String accountUNIXstamp = "";

	@DatabaseField(columnName = "firstName")
	private String firstName = "";

	@DatabaseField(columnName = "lastName")
	private String lastName = "";

	@DatabaseField(columnName = "position")
	private String position = "";

	@DatabaseField(columnName = "organization")
	private String organization = "";

	@DatabaseField(columnName = "city")
	private String city = "";

	@DatabaseField(columnName = "state")
	private String state = "";

	@DatabaseField(columnName = "country")
	private String country = "";

	@DatabaseField(columnName = "officePhone")
	private String officePhone = "";

	@DatabaseField(columnName = "cellPhone")
	private String cellPhone = "";

	@DatabaseField(columnName = "email")
	private String email = "";

	/**
	 * AppUserShareable treats a non-empty photo as the key of a cached image; empty means no
	 * photo.
	 */
	@DatabaseField(columnName = "photo")
	private String photo = "";

	/**
	 * shareStatus, bookmarked, addedToContacts and sharedByPermission are flags held as strings;
	 * this class gives no meaning to their values.
	 */
	@DatabaseField(columnName = "shareStatus")
	private String shareStatus = "";

	@DatabaseField(columnName = "bookmarked")
	private String bookmarked = "";

	@DatabaseField(columnName = "addedToContacts")
	private String addedToContacts = "";

	@DatabaseField(columnName = "sharedByPermission")
	private String sharedByPermission = "";

	/**
	 * custom1 to custom10 are free slots filled from the download; nothing here fixes what they
	 * hold.
	 */
	@DatabaseField(columnName = "custom1")
	private String custom1 = "";

	@DatabaseField(columnName = "custom2")
	private String custom2 = "";

	@DatabaseField(columnName = "custom3")
	private String custom3 = "";

	@DatabaseField(columnName = "custom4")
	private String custom4 = "";

	@DatabaseField(columnName = "custom5")
	private String custom5 = "";

	@DatabaseField(columnName = "custom6")
	private String custom6 = "";

	@DatabaseField(columnName = "custom7")
	private String custom7 = "";

	@DatabaseField(columnName = "custom8")
	private String custom8 = "";

	@DatabaseField(columnName = "custom9")
	private String custom9 = "";

	@DatabaseField(columnName = "custom10")
	private String custom10 = "";

	@DatabaseField(columnName = "bio")
	private String bio = "";

	@DatabaseField(columnName = "twitter")
	private String twitter = "";

	@DatabaseField(columnName = "facebook")
	private String facebook = "";

	@DatabaseField(columnName = "linkedIn")
	private String linkedIn = "";

	@DatabaseField(columnName = "blog")
	private String blog = "";

	@DatabaseField(columnName = "website")
	private String website = "";

	/**
	 * username and appClientID have setters only in this class.
	 */
	@DatabaseField(columnName = "username")
	private String username = "";

	@DatabaseField(columnName = "appClientID")
	private String appClientID = "";

	/**
	 * Links the user to an event; AppUserShareable reports it as its app event id.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = "";

	/**
	 * ORMLite needs this no-argument constructor to build objects for rows read from the table.
	 */
	public AppUser() {
	}

	public String getAccountID() {
		return accountID;
	}

	/**
	 * Changing the id of a loaded user makes a later save address a different row.
	 */
	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public void setAccountUNIXstamp(String accountUNIXstamp) {
		this.accountUNIXstamp = accountUNIXstamp;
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

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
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

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getShareStatus() {
		return shareStatus;
	}

	public void setShareStatus(String shareStatus) {
		this.shareStatus = shareStatus;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	/**
	 * Setters accept any string, null included, and a null then replaces the "" default.
	 */
	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getAddedToContacts() {
		return addedToContacts;
	}

	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	public String getSharedByPermission() {
		return sharedByPermission;
	}

	public void setSharedByPermission(String sharedByPermission) {
		this.sharedByPermission = sharedByPermission;
	}

	public String getCustom1() {
		return custom1;
	}

	public void setCustom1(String custom1) {
		this.custom1 = custom1;
	}

	public String getCustom2() {
		return custom2;
	}

	public void setCustom2(String custom2) {
		this.custom2 = custom2;
	}

	public String getCustom3() {
		return custom3;
	}

	public void setCustom3(String custom3) {
		this.custom3 = custom3;
	}

	public String getCustom4() {
		return custom4;
	}

	public void setCustom4(String custom4) {
		this.custom4 = custom4;
	}

	public String getCustom5() {
		return custom5;
	}

	public void setCustom5(String custom5) {
		this.custom5 = custom5;
	}

	public String getCustom6() {
		return custom6;
	}

	public void setCustom6(String custom6) {
		this.custom6 = custom6;
	}

	public String getCustom7() {
		return custom7;
	}

	public void setCustom7(String custom7) {
		this.custom7 = custom7;
	}

	public String getCustom8() {
		return custom8;
	}

	public void setCustom8(String custom8) {
		this.custom8 = custom8;
	}

	public String getCustom9() {
		return custom9;
	}

	public void setCustom9(String custom9) {
		this.custom9 = custom9;
	}

	public String getCustom10() {
		return custom10;
	}

	public void setCustom10(String custom10) {
		this.custom10 = custom10;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getLinkedIn() {
		return linkedIn;
	}

	public void setLinkedIn(String linkedIn) {
		this.linkedIn = linkedIn;
	}

	public String getBlog() {
		return blog;
	}

	public void setBlog(String blog) {
		this.blog = blog;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setUsername(String username) {
		this.username = username;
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

	/**
	 * First letters of the first and last name, upper-cased, e.g. "Ann Smith" gives "AS".
	 */
	public String getInitials() {
		StringBuilder initials = new StringBuilder();
		// Names are checked for null as well, since setters can store null; whitespace-only names
		// add nothing.
		if (firstName != null && firstName.trim().length() > 0) {
			// The first character after trimming counts, so " ann" gives 'a'.
			initials.append(firstName.trim().charAt(0));
		}
		if (lastName != null && lastName.trim().length() > 0) {
			initials.append(lastName.trim().charAt(0));
		}
		// Upper-casing comes last: "ann" and "smith" give "AS", only "ann" gives "A", neither
		// gives "".
		return initials.toString().toUpperCase();
	}

	/**
	 * City and state joined by ", ", leaving out an empty part.
	 */
	public String getCityState() {
		// Text is not trimmed here, so a city of a single space still counts as present.
		boolean hasCity = city != null && city.length() > 0;
		boolean hasState = state != null && state.length() > 0;
		if (hasCity && hasState) {
			return city + ", " + state;
		}
		// With one part only, it is returned without a separator, e.g. city "" and state "TX" give
		// "TX".
		return hasCity ? city : (hasState ? state : "");
	}
}
