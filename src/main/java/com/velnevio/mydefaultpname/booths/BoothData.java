/*
 * Holds one booth as flat string columns and derives display values from a few of them: a logo
 * URL, a display name, a keyword array, and co-exhibitor and badge objects parsed from stored
 * JSON. Every column is a String, including flags, levels and numbers, so readers interpret the
 * values themselves. BoothXmlHandler fills rows from the feed and keeps bookmarked and visited
 * across refreshes, BoothListAdapter and BoothNameComparator read the display helpers,
 * SectionedBoothAdapter groups by the sponsor columns and BoothSyncer sends the bookmark flag.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.badges.Badges;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite row for one exhibitor booth of the exhibitor feed (see BoothXmlHandler); boothID is the
 * primary key. Column names are the ones the booth screens and DAOs query. Two booths are equal
 * when their boothIDs are.
 */
@DatabaseTable(tableName = "boothdata")
public class BoothData implements Serializable {

	/**
	 * A fixed value keeps Java serialization of a booth compatible as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -2604833790120471356L;

	/**
	 * Logos are file names on the photo host, like the co-exhibitor logos.
	 */
	private static final String LOGO_URL = "http://www.photos-host.example/uploads/photos/%s";

	/**
	 * The id that queryForSameId and createOrUpdate in BoothXmlHandler match on; its delete query
	 * refers to the column by the literal "boothID", so the column name and that string must
	 * change together.
	 */
	@DatabaseField(columnName = "boothID", id = true)
	private String boothID = null;

	/**
	 * Filled by BoothXmlHandler from the conference rather than from the feed, and used with
	 * appClientID to scope the deletion of booths missing from a refresh to one event.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "companyID")
	private String companyID = null;

	@DatabaseField(columnName = "companyName")
	private String companyName = null;

	/**
	 * Shown without trimming, both in the list row and in parentheses after the name.
	 */
	@DatabaseField(columnName = "companyBoothNumber")
	private String companyBoothNumber = null;

	/**
	 * Stored and exposed only; BoothNameComparator orders by the trimmed company name, not by this
	 * column.
	 */
	@DatabaseField(columnName = "nameSort")
	private String nameSort = null;

	/**
	 * A single string with "|" between keywords; getKeywordsList splits it.
	 */
	@DatabaseField(columnName = "companyKeywords")
	private String companyKeywords = null;

	@DatabaseField(columnName = "companyCity")
	private String companyCity = null;

	@DatabaseField(columnName = "companyState")
	private String companyState = null;

	@DatabaseField(columnName = "companyCountry")
	private String companyCountry = null;

	@DatabaseField(columnName = "companyZip")
	private String companyZip = null;

	@DatabaseField(columnName = "companyAddress1")
	private String companyAddress1 = null;

	@DatabaseField(columnName = "companyAddress2")
	private String companyAddress2 = null;

	@DatabaseField(columnName = "companyAddress3")
	private String companyAddress3 = null;

	@DatabaseField(columnName = "companyTelephone")
	private String companyTelephone = null;

	@DatabaseField(columnName = "companyEmail")
	private String companyEmail = null;

	@DatabaseField(columnName = "companyWebsite")
	private String companyWebsite = null;

	@DatabaseField(columnName = "companyFacebook")
	private String companyFacebook = null;

	@DatabaseField(columnName = "companyTwitter")
	private String companyTwitter = null;

	@DatabaseField(columnName = "companyLinkedIn")
	private String companyLinkedIn = null;

	@DatabaseField(columnName = "companyInstagram")
	private String companyInstagram = null;

	@DatabaseField(columnName = "companyDescriptionShort")
	private String companyDescriptionShort = null;

	@DatabaseField(columnName = "companyDescriptionLong")
	private String companyDescriptionLong = null;

	@DatabaseField(columnName = "internalSearchField")
	private String internalSearchField = null;

	@DatabaseField(columnName = "cShareLogo")
	private String cShareLogo = null;

	/**
	 * A file name on the photo host, not a URL; hasLogo and getBitmapURL depend on it.
	 */
	@DatabaseField(columnName = "companyLogoRastor")
	private String companyLogoRastor = null;

	/**
	 * Kept as a string and read through AppUtils.isYesValue by the list; a feed refresh copies the
	 * stored value onto the new row, and BoothSyncer sends it as isFav.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked = null;

	/**
	 * Preserved across feed refreshes in the same way as bookmarked.
	 */
	@DatabaseField(columnName = "visited")
	private String visited = null;

	@DatabaseField(columnName = "exLogo1")
	private String exLogo1 = null;

	@DatabaseField(columnName = "exLogo2")
	private String exLogo2 = null;

	@DatabaseField(columnName = "exLogo3")
	private String exLogo3 = null;

	@DatabaseField(columnName = "exLogo4")
	private String exLogo4 = null;

	/**
	 * Raw JSON text, parsed again into Badges on every getBadges call.
	 */
	@DatabaseField(columnName = "badgeJSONString")
	private String badgeJSONString = null;

	@DatabaseField(columnName = "isExhibitor")
	private String isExhibitor = null;

	@DatabaseField(columnName = "isSponsor")
	private String isSponsor = null;

	/**
	 * SectionedBoothAdapter uses this as the section label when sponsorLabel has no text.
	 */
	@DatabaseField(columnName = "sponsorLevel")
	private String sponsorLevel = null;

	@DatabaseField(columnName = "sponsorLabel")
	private String sponsorLabel = null;

	/**
	 * The column name starts with a capital letter, unlike the field, so queries must use
	 * "BoothOrderModifier".
	 */
	@DatabaseField(columnName = "BoothOrderModifier")
	private String boothOrderModifier = null;

	@DatabaseField(columnName = "mapCoords")
	private String mapCoords = null;

	@DatabaseField(columnName = "boothColor")
	private String boothColor = null;

	@DatabaseField(columnName = "boothFile")
	private String boothFile = null;

	/**
	 * The column is "coExhibitors" while the field adds a Json suffix; queries use the column
	 * name.
	 */
	@DatabaseField(columnName = "coExhibitors")
	private String coExhibitorsJson = null;

	@DatabaseField(columnName = "changeToken")
	private String changeToken = null;

	@DatabaseField(columnName = "synchStamp")
	private String synchStamp = null;

	public String getBoothID() {
		return boothID;
	}

	public void setBoothID(String boothID) {
		this.boothID = boothID;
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

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyBoothNumber() {
		return companyBoothNumber;
	}

	public void setCompanyBoothNumber(String companyBoothNumber) {
		this.companyBoothNumber = companyBoothNumber;
	}

	public String getCompanyKeywords() {
		return companyKeywords;
	}

	public void setCompanyKeywords(String companyKeywords) {
		this.companyKeywords = companyKeywords;
	}

	public String getCompanyCity() {
		return companyCity;
	}

	public void setCompanyCity(String companyCity) {
		this.companyCity = companyCity;
	}

	public String getCompanyState() {
		return companyState;
	}

	public void setCompanyState(String companyState) {
		this.companyState = companyState;
	}

	public String getCompanyCountry() {
		return companyCountry;
	}

	public void setCompanyCountry(String companyCountry) {
		this.companyCountry = companyCountry;
	}

	public String getCompanyZip() {
		return companyZip;
	}

	public void setCompanyZip(String companyZip) {
		this.companyZip = companyZip;
	}

	public String getCompanyAddress1() {
		return companyAddress1;
	}

	public void setCompanyAddress1(String companyAddress1) {
		this.companyAddress1 = companyAddress1;
	}

	public String getCompanyAddress2() {
		return companyAddress2;
	}

	public void setCompanyAddress2(String companyAddress2) {
		this.companyAddress2 = companyAddress2;
	}

	public String getCompanyAddress3() {
		return companyAddress3;
	}

	public void setCompanyAddress3(String companyAddress3) {
		this.companyAddress3 = companyAddress3;
	}

	public String getCompanyTelephone() {
		return companyTelephone;
	}

	public void setCompanyTelephone(String companyTelephone) {
		this.companyTelephone = companyTelephone;
	}

	public String getCompanyEmail() {
		return companyEmail;
	}

	public void setCompanyEmail(String companyEmail) {
		this.companyEmail = companyEmail;
	}

	public String getCompanyWebsite() {
		return companyWebsite;
	}

	public void setCompanyWebsite(String companyWebsite) {
		this.companyWebsite = companyWebsite;
	}

	public String getCompanyFacebook() {
		return companyFacebook;
	}

	public void setCompanyFacebook(String companyFacebook) {
		this.companyFacebook = companyFacebook;
	}

	public String getCompanyTwitter() {
		return companyTwitter;
	}

	public void setCompanyTwitter(String companyTwitter) {
		this.companyTwitter = companyTwitter;
	}

	public String getCompanyLinkedIn() {
		return companyLinkedIn;
	}

	public void setCompanyLinkedIn(String companyLinkedIn) {
		this.companyLinkedIn = companyLinkedIn;
	}

	public String getCompanyInstagram() {
		return companyInstagram;
	}

	public void setCompanyInstagram(String companyInstagram) {
		this.companyInstagram = companyInstagram;
	}

	public void setCompanyDescriptionShort(String companyDescriptionShort) {
		this.companyDescriptionShort = companyDescriptionShort;
	}

	public String getCompanyDescriptionLong() {
		return companyDescriptionLong;
	}

	public void setCompanyDescriptionLong(String companyDescriptionLong) {
		this.companyDescriptionLong = companyDescriptionLong;
	}

	public void setInternalSearchField(String internalSearchField) {
		this.internalSearchField = internalSearchField;
	}

	public void setCShareLogo(String cShareLogo) {
		this.cShareLogo = cShareLogo;
	}

	public void setCompanyLogoRastor(String companyLogoRastor) {
		this.companyLogoRastor = companyLogoRastor;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getVisited() {
		return visited;
	}

	public void setVisited(String visited) {
		this.visited = visited;
	}

	public String getExLogo1() {
		return exLogo1;
	}

	public void setExLogo1(String exLogo1) {
		this.exLogo1 = exLogo1;
	}

	public String getExLogo2() {
		return exLogo2;
	}

	public void setExLogo2(String exLogo2) {
		this.exLogo2 = exLogo2;
	}

	public String getExLogo3() {
		return exLogo3;
	}

	public void setExLogo3(String exLogo3) {
		this.exLogo3 = exLogo3;
	}

	public String getExLogo4() {
		return exLogo4;
	}

	public void setExLogo4(String exLogo4) {
		this.exLogo4 = exLogo4;
	}

	public void setBadgeJSONString(String badgeJSONString) {
		this.badgeJSONString = badgeJSONString;
	}

	public void setIsExhibitor(String isExhibitor) {
		this.isExhibitor = isExhibitor;
	}

	public void setIsSponsor(String isSponsor) {
		this.isSponsor = isSponsor;
	}

	public String getSponsorLevel() {
		return sponsorLevel;
	}

	public void setSponsorLevel(String sponsorLevel) {
		this.sponsorLevel = sponsorLevel;
	}

	public String getSponsorLabel() {
		return sponsorLabel;
	}

	public void setSponsorLabel(String sponsorLabel) {
		this.sponsorLabel = sponsorLabel;
	}

	public void setBoothOrderModifier(String boothOrderModifier) {
		this.boothOrderModifier = boothOrderModifier;
	}

	public String getMapCoords() {
		return mapCoords;
	}

	public void setMapCoords(String mapCoords) {
		this.mapCoords = mapCoords;
	}

	public String getBoothColor() {
		return boothColor;
	}

	public void setBoothColor(String boothColor) {
		this.boothColor = boothColor;
	}

	public String getBoothFile() {
		return boothFile;
	}

	public void setBoothFile(String boothFile) {
		this.boothFile = boothFile;
	}

	/**
	 * Takes the raw JSON text; getCoExhibitors parses it on read.
	 */
	public void setCoExhibitors(String coExhibitorsJson) {
		this.coExhibitorsJson = coExhibitorsJson;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public void setSynchStamp(String synchStamp) {
		this.synchStamp = synchStamp;
	}


	public String getNameSort() {
		return nameSort;
	}

	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}

	public boolean hasLogo() {
		// Whatever AppUtils.hasText rejects, such as null, counts as no logo.
		return AppUtils.hasText(companyLogoRastor);
	}

	/**
	 * Full URL of the company logo, or "" without one.
	 */
	public String getBitmapURL() {
		if (hasLogo()) {
			// A stored value of "logo.png" becomes LOGO_URL with "logo.png" in place of %s.
			return String.format(LOGO_URL, companyLogoRastor);
		}
		// Returns "" instead of null, so callers always get a String.
		return "";
	}

	/**
	 * The company name; with withBoothNumber the booth number follows in parentheses when there
	 * is one.
	 */
	public String getCompanyDisplayName(boolean withBoothNumber) {
		// A null name becomes "" and surrounding spaces are removed, so " Widgets " with booth
		// "12" and withBoothNumber gives "Widgets (12)".
		String name = companyName == null ? "" : companyName.trim();
		if (withBoothNumber && AppUtils.hasText(companyBoothNumber)) {
			// The booth number is appended exactly as stored, without trimming.
			return name + " (" + companyBoothNumber + ")";
		}
		return name;
	}

	public boolean hasCoExhibitors() {
		return AppUtils.hasText(coExhibitorsJson);
	}

	/**
	 * The co-exhibitors JSON ({"coExhibitors":[...]}) parsed with Gson; null when there is none
	 * or it does not parse.
	 */
	public CoExhibitorList getCoExhibitors() {
		if (!hasCoExhibitors()) {
			return null;
		}
		try {
			// A new Gson parse happens on every call, so a caller that needs the list repeatedly
			// should keep the result.
			return new Gson().fromJson(coExhibitorsJson, CoExhibitorList.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	/**
	 * The badge JSON parsed with Gson; null when there is none or it does not parse.
	 */
	public Badges getBadges() {
		if (!AppUtils.hasText(badgeJSONString)) {
			return null;
		}
		try {
			// Text that is not valid badge JSON gives null, just like a missing value.
			return new Gson().fromJson(badgeJSONString, Badges.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	/**
	 * The "|"-separated keywords, trimmed, without empty ones.
	 */
	public String[] getKeywordsList() {
		List<String> keywords = new ArrayList<String>();
		if (AppUtils.hasText(companyKeywords)) {
			// The regex escapes the pipe, so "a| b||c " splits into "a", " b", "", "c " and yields
			// a, b and c; with no keywords the result is an empty array, never null.
			for (String word : companyKeywords.split("\\|")) {
				if (AppUtils.hasText(word.trim())) {
					keywords.add(word.trim());
				}
			}
		}
		return keywords.toArray(new String[keywords.size()]);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof BoothData)) {
			return false;
		}
		// A booth whose boothID is null equals only itself, which keeps it consistent with the
		// hashCode of 0 below.
		return boothID != null && boothID.equals(((BoothData) o).boothID);
	}

	@Override
	public int hashCode() {
		return boothID == null ? 0 : boothID.hashCode();
	}
}
