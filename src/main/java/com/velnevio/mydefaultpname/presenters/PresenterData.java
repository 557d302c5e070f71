/*
 * Maps one presenter to the PresenterData table through ORMLite annotations, keyed by the
 * presenter ID text and tied to an event and a client by two non-null columns. Many fields have
 * two setters, a short one and a long one named after the column, and both write the same field,
 * so either name reaches it. Flags such as vip, bookmarked and addedToContacts are kept as text
 * and turned into booleans by isVip, isBookmarked and Presenter. Transient fields carry
 * per-presentation state that is never stored, and copyLocalData keeps device-set values across a
 * feed refresh.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Map;

import com.velnevio.mydefaultpname.schedules.ScheduleCacheKey;

/**
 * One presenter (speaker) row of the speakers feed. The feed's tag names are the short setters
 * (setFn, setLn, setOrg, ...), which BaseXmlHandler.setField finds by reflection.
 */
@DatabaseTable(tableName = "PresenterData")
public class PresenterData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Marked as the table's id, so the value must be unique across the whole table, not just
	 * within one event.
	 */
	@DatabaseField(columnName = "presenterID", id = true)
	private String id;

	/**
	 * Written by either setCt or setChangeToken; there is no getter here.
	 */
	@DatabaseField(columnName = "presenterChangeToken")
	private String changeToken;

	@DatabaseField(columnName = "presenterFirstName")
	private String fn;

	@DatabaseField(columnName = "presenterLastName")
	private String ln;

	@DatabaseField(columnName = "PresenterFullName")
	private String fulln;

	/**
	 * A second full-name form, kept in the column named for sorting.
	 */
	@DatabaseField(columnName = "presenterFullNameSort")
	private String fulln2;

	@DatabaseField(columnName = "presenterOrganization")
	private String org;

	@DatabaseField(columnName = "presenterCredentials")
	private String cred;

	@DatabaseField(columnName = "presenterPosition")
	private String pos;

	@DatabaseField(columnName = "presenterBiography")
	private String bio;

	@DatabaseField(columnName = "presenterPhotoFileName")
	private String photo;

	@DatabaseField(columnName = "presenterIcon")
	private String icon;

	@DatabaseField(columnName = "presenterEmail")
	private String email;

	@DatabaseField(columnName = "presenterCellPhone")
	private String cell;

	@DatabaseField(columnName = "city")
	private String city;

	@DatabaseField(columnName = "state")
	private String state;

	@DatabaseField(columnName = "country")
	private String country;

	/**
	 * Kept as text; isVip accepts several spellings when reading it.
	 */
	@DatabaseField(columnName = "presenterVip")
	private String vip;

	@DatabaseField(columnName = "presenterVipNotes")
	private String vipNotes;

	@DatabaseField(columnName = "presenterTwitter")
	private String twitter;

	@DatabaseField(columnName = "presenterFacebook")
	private String facebook;

	@DatabaseField(columnName = "presenterLinkedIn")
	private String linkedin;

	@DatabaseField(columnName = "presenterWebsite")
	private String website;

	@DatabaseField(columnName = "presenterWebsite2")
	private String website2;

	@DatabaseField(columnName = "presenterBlog")
	private String blog;

	@DatabaseField(columnName = "presenterInstagram")
	private String instagram;

	@DatabaseField(columnName = "presenterGooglePlus")
	private String googlePlus;

	@DatabaseField(columnName = "presenterPinterest")
	private String pinterest;

	@DatabaseField(columnName = "presenterYoutube")
	private String youtube;

	@DatabaseField(columnName = "presenterUsername")
	private String username;

	/**
	 * A text flag; isBookmarked treats only "1" as set.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;

	/**
	 * Set on the device and carried over by copyLocalData, so a feed row does not replace it.
	 */
	@DatabaseField(columnName = "notes")
	private String notes;

	@DatabaseField(columnName = "addedToContacts")
	private String addedToContacts;

	/**
	 * Both ids are required by the table, so a row needs setAppEventID and setAppClientID before
	 * it is saved.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID;

	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Short and long setters write the same field, so when a source supplies both, the last one
	 * called wins.
	 */
	public void setCt(String value) {
		this.changeToken = value;
	}

	public void setChangeToken(String value) {
		this.changeToken = value;
	}

	public void setFn(String value) {
		this.fn = value;
	}

	public void setPresenterFirstName(String value) {
		this.fn = value;
	}

	public String getLn() {
		return ln;
	}

	public void setLn(String value) {
		this.ln = value;
	}

	public void setPresenterLastName(String value) {
		this.ln = value;
	}

	public String getFulln() {
		return fulln;
	}

	public void setFulln(String value) {
		this.fulln = value;
	}

	public void setPresenterFullName(String value) {
		this.fulln = value;
	}

	public String getFulln2() {
		return fulln2;
	}

	public void setFulln2(String value) {
		this.fulln2 = value;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String value) {
		this.org = value;
	}

	public void setPresenterOrganization(String value) {
		this.org = value;
	}

	public String getCred() {
		return cred;
	}

	public void setCred(String value) {
		this.cred = value;
	}

	public void setPresenterCredentials(String value) {
		this.cred = value;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String value) {
		this.pos = value;
	}

	public void setPresenterPosition(String value) {
		this.pos = value;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String value) {
		this.bio = value;
	}

	public void setPresenterBiography(String value) {
		this.bio = value;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String value) {
		this.photo = value;
	}

	public void setPresenterPhotoFileName(String value) {
		this.photo = value;
	}

	public void setIcon(String value) {
		this.icon = value;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String value) {
		this.email = value;
	}

	public String getCell() {
		return cell;
	}

	public void setCell(String value) {
		this.cell = value;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String value) {
		this.city = value;
	}

	public String getState() {
		return state;
	}

	public void setState(String value) {
		this.state = value;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String value) {
		this.country = value;
	}

	public void setVip(String value) {
		this.vip = value;
	}

	public String getVipNotes() {
		return vipNotes;
	}

	public void setVipNotes(String value) {
		this.vipNotes = value;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String value) {
		this.twitter = value;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String value) {
		this.facebook = value;
	}

	public String getLinkedin() {
		return linkedin;
	}

	public void setLinkedin(String value) {
		this.linkedin = value;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String value) {
		this.website = value;
	}

	public String getWebsite2() {
		return website2;
	}

	public void setWebsite2(String value) {
		this.website2 = value;
	}

	public String getBlog() {
		return blog;
	}

	public void setBlog(String value) {
		this.blog = value;
	}

	public String getInstagram() {
		return instagram;
	}

	public void setInstagram(String value) {
		this.instagram = value;
	}

	public String getGooglePlus() {
		return googlePlus;
	}

	public void setGooglePlus(String value) {
		this.googlePlus = value;
	}

	public String getPinterest() {
		return pinterest;
	}

	public void setPinterest(String value) {
		this.pinterest = value;
	}

	public String getYoutube() {
		return youtube;
	}

	public void setYoutube(String value) {
		this.youtube = value;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String value) {
		this.username = value;
	}

	/**
	 * Takes the text as given; any value other than "1" later reads as not bookmarked.
	 */
	public void setBookmarked(String value) {
		this.bookmarked = value;
	}

	public void setNotes(String value) {
		this.notes = value;
	}

	public String getAddedToContacts() {
		return addedToContacts;
	}

	public void setAddedToContacts(String value) {
		this.addedToContacts = value;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String value) {
		this.appEventID = value;
	}

	public void setAppClientID(String value) {
		this.appClientID = value;
	}


	/**
	 * Harvester id of the speaker; slide speaker data and PDF names are keyed by it.
	 */
	@DatabaseField(columnName = "presenterHarvID")
	public String hid;

	/**
	 * Stored as a boolean column, unlike the text flags above, and read back directly by
	 * isARSSpeaker.
	 */
	@DatabaseField(columnName = "isARSSpeaker")
	private boolean arsSpeaker;

	/** The presenter's role for one presentation, filled from the schedule join; not stored. */
	private transient String role;

	/** PDF cache keys by presenter id for one presentation; not stored. */
	private transient Map<String, ScheduleCacheKey> pdf;

	/** Slide state for one presentation, set by the slides dialog; not stored. */
	private transient boolean hasSlides;
	private transient boolean hasAudio;
	private transient boolean hasAudioUnlockCode;
	private transient String aAlLevel;
	private transient int handoutVersion;

	/**
	 * Writes the same public hid field that callers may also set directly.
	 */
	public void setHid(String value) {
		this.hid = value;
	}

	public boolean isARSSpeaker() {
		return arsSpeaker;
	}

	public void setARSSpeaker(boolean arsSpeaker) {
		this.arsSpeaker = arsSpeaker;
	}

	/** True for "1", "true" or "yes" in the vip column. */
	public boolean isVip() {
		// Example: "1", "TRUE" and "Yes" give true, while "0", "no" and null give false; "1" must
		// match exactly and the words ignore case.
		return "1".equals(vip) || "true".equalsIgnoreCase(vip) || "yes".equalsIgnoreCase(vip);
	}

	public boolean isBookmarked() {
		// Only "1" counts; null gives false.
		return "1".equals(bookmarked);
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * The map is kept as given, so later changes by the caller show through.
	 */
	public void setPdf(Map<String, ScheduleCacheKey> pdf) {
		this.pdf = pdf;
	}

	public boolean hasSlides() {
		return hasSlides;
	}

	public void setHasSlides(boolean hasSlides) {
		this.hasSlides = hasSlides;
	}

	public boolean hasAudio() {
		return hasAudio;
	}

	public void setHasAudio(boolean hasAudio) {
		this.hasAudio = hasAudio;
	}

	public void setHasAudioUnlockCode(boolean hasAudioUnlockCode) {
		this.hasAudioUnlockCode = hasAudioUnlockCode;
	}

	/**
	 * Writes aAlLevel; the setter name keeps the field's spelling.
	 */
	public void setaAlLevel(String aAlLevel) {
		this.aAlLevel = aAlLevel;
	}

	public int getHandoutVersion() {
		return handoutVersion;
	}

	public void setHandoutVersion(int handoutVersion) {
		this.handoutVersion = handoutVersion;
	}

	/**
	 * Carries the values only the device sets (bookmark, notes, contact flag) from the stored row
	 * into this freshly parsed one, so a feed update does not wipe them.
	 */
	public void copyLocalData(PresenterData stored) {
		// stored must not be null, so call this only when a stored row was found. Example: a
		// parsed row with bookmarked null and a stored row with "1" ends with "1", so the bookmark
		// survives the refresh, while every field the feed supplies keeps its parsed value.
		this.bookmarked = stored.bookmarked;
		this.notes = stored.notes;
		this.addedToContacts = stored.addedToContacts;
	}


}

