/*
 * Holds one ORMLite row of the AccountDetails table: account values as Strings and boolean flags
 * for setup steps and downloads done on this device. copyUserData moves the flags and
 * posterQuality from one object to another field by field. A few methods read stored text:
 * getPrivateBuildCodes and getRoleTiles parse their field anew on each call, and the two access
 * checks compare the stored access level or role with a comma-separated list from the caller.
 * Every field is an int, String or boolean, which keeps the Serializable form straightforward.
 */
package com.velnevio.mydefaultpname.account;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.injection.ApiModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's account in one event (appEventID/appClientID). The account values come from the
 * server's AccountDetails XML, one String setter per tag (AccountXmlHandler sets them by tag name);
 * the flags below them are kept on the device only and survive a new login (copyUserData).
 */
@DatabaseTable(tableName = "AccountDetails")
public class AccountDetails implements Serializable {

	/**
	 * ORMLite fills this on insert, so it stays 0 on an object that has not been stored.
	 * copyUserData never touches it, so a target keeps its own row id.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;
	/**
	 * appEventID and appClientID tie the row to one event, and copyUserData does not change either
	 * of them.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "appClientID")
	private String appClientID;
	@DatabaseField(columnName = "accountID")
	private String accountID;
	@DatabaseField(columnName = "accountEventID")
	private String accountEventID;
	@DatabaseField(columnName = "accountClientID")
	private String accountClientID;
	@DatabaseField(columnName = "accountStatus")
	private String accountStatus;
	@DatabaseField(columnName = "accountFirstName")
	private String accountFirstName;
	@DatabaseField(columnName = "accountLastName")
	private String accountLastName;
	@DatabaseField(columnName = "accountCity")
	private String accountCity;
	@DatabaseField(columnName = "accountState")
	private String accountState;
	@DatabaseField(columnName = "accountZip")
	private String accountZip;
	@DatabaseField(columnName = "accountCountry")
	private String accountCountry;
	@DatabaseField(columnName = "accountTelephoneOffice")
	private String accountTelephoneOffice;
	@DatabaseField(columnName = "accountTelephoneCell")
	private String accountTelephoneCell;
	@DatabaseField(columnName = "accountEmail")
	private String accountEmail;
	@DatabaseField(columnName = "accountOrganization")
	private String accountOrganization;
	@DatabaseField(columnName = "accountPosition")
	private String accountPosition;
	@DatabaseField(columnName = "accountLoginsWebsite")
	private String accountLoginsWebsite;
	@DatabaseField(columnName = "accountLoginsApp")
	private String accountLoginsApp;
	@DatabaseField(columnName = "accountDateLastLoginWebsite")
	private String accountDateLastLoginWebsite;
	@DatabaseField(columnName = "accountDateLastLoginApp")
	private String accountDateLastLoginApp;
	@DatabaseField(columnName = "accountDateCreated")
	private String accountDateCreated;
	@DatabaseField(columnName = "accountAppPush")
	private String accountAppPush;
	@DatabaseField(columnName = "accountAppDataStorage")
	private String accountAppDataStorage;
	/**
	 * Matched against the caller's list in hasAppUserAccess, after trimming and ignoring case.
	 */
	@DatabaseField(columnName = "accountAccessLevel")
	private String accountAccessLevel;
	@DatabaseField(columnName = "accountAttendeeFlag")
	private String accountAttendeeFlag;
	/**
	 * The accountShare values form a separate set from the plain account values, such as
	 * accountShareEmail beside accountEmail. Nothing in this class copies one set into the other.
	 */
	@DatabaseField(columnName = "accountShareFirstName")
	private String accountShareFirstName;
	@DatabaseField(columnName = "accountShareLastName")
	private String accountShareLastName;
	@DatabaseField(columnName = "accountSharePosition")
	private String accountSharePosition;
	@DatabaseField(columnName = "accountShareOrganization")
	private String accountShareOrganization;
	@DatabaseField(columnName = "accountShareCity")
	private String accountShareCity;
	@DatabaseField(columnName = "accountShareState")
	private String accountShareState;
	@DatabaseField(columnName = "accountShareCountry")
	private String accountShareCountry;
	@DatabaseField(columnName = "accountShareTelephoneCell")
	private String accountShareTelephoneCell;
	@DatabaseField(columnName = "accountShareTelephoneOffice")
	private String accountShareTelephoneOffice;
	@DatabaseField(columnName = "accountShareEmail")
	private String accountShareEmail;
	@DatabaseField(columnName = "accountShareFlag")
	private String accountShareFlag;
	@DatabaseField(columnName = "accountShareDateUpdated")
	private String accountShareDateUpdated;
	@DatabaseField(columnName = "accountShareBiography")
	private String accountShareBiography;
	@DatabaseField(columnName = "accountShareLinkedIn")
	private String accountShareLinkedIn;
	@DatabaseField(columnName = "accountShareFacebook")
	private String accountShareFacebook;
	@DatabaseField(columnName = "accountShareTwitter")
	private String accountShareTwitter;
	@DatabaseField(columnName = "accountShareBlog")
	private String accountShareBlog;
	@DatabaseField(columnName = "accountShareWebsite")
	private String accountShareWebsite;
	@DatabaseField(columnName = "accountSharePhoto")
	private String accountSharePhoto;
	@DatabaseField(columnName = "accountUCodesPDF")
	private String accountUCodesPDF;
	@DatabaseField(columnName = "accountQrCodeBlob")
	private String accountQrCodeBlob;
	/**
	 * The ten custom values are stored exactly as given and are not interpreted anywhere in this
	 * class.
	 */
	@DatabaseField(columnName = "accountCustom1")
	private String accountCustom1;
	@DatabaseField(columnName = "accountCustom2")
	private String accountCustom2;
	@DatabaseField(columnName = "accountCustom3")
	private String accountCustom3;
	@DatabaseField(columnName = "accountCustom4")
	private String accountCustom4;
	@DatabaseField(columnName = "accountCustom5")
	private String accountCustom5;
	@DatabaseField(columnName = "accountCustom6")
	private String accountCustom6;
	@DatabaseField(columnName = "accountCustom7")
	private String accountCustom7;
	@DatabaseField(columnName = "accountCustom8")
	private String accountCustom8;
	@DatabaseField(columnName = "accountCustom9")
	private String accountCustom9;
	@DatabaseField(columnName = "accountCustom10")
	private String accountCustom10;
	/**
	 * Matched in hasTeamMemberAccess after trimming but with case kept.
	 */
	@DatabaseField(columnName = "role")
	private String role;
	/**
	 * Raw JSON for the role's home tiles. getRoleTiles parses it on every call and never caches
	 * the result.
	 */
	@DatabaseField(columnName = "roleJson")
	private String roleJson;
	@DatabaseField(columnName = "accountAssocID")
	private String accountAssocID;
	@DatabaseField(columnName = "accountRegID")
	private String accountRegID;
	@DatabaseField(columnName = "lockData")
	private String lockData;
	@DatabaseField(columnName = "profileID")
	private String profileID;
	@DatabaseField(columnName = "rosterID")
	private String rosterID;
	/**
	 * A server value, separate from the device-side privacySigned flag; copyUserData carries only
	 * the flag.
	 */
	@DatabaseField(columnName = "privacyConsent")
	private String privacyConsent;
	@DatabaseField(columnName = "accountKey")
	private String accountKey;
	@DatabaseField(columnName = "accountBiography")
	private String accountBiography;
	@DatabaseField(columnName = "accountBlog")
	private String accountBlog;
	@DatabaseField(columnName = "accountFacebook")
	private String accountFacebook;
	@DatabaseField(columnName = "accountLinkedIn")
	private String accountLinkedIn;
	@DatabaseField(columnName = "accountTwitter")
	private String accountTwitter;
	@DatabaseField(columnName = "accountWebsite")
	private String accountWebsite;
	/**
	 * The only String that copyUserData carries over; every other String on the target keeps its
	 * parsed value.
	 */
	@DatabaseField(columnName = "posterQuality")
	private String posterQuality;
	/** Stored as sent; see getAccountUCodesMp3. */
	@DatabaseField(columnName = "accountUCodesMP3")
	private String accountUCodesMP3;
	/** Comma-separated. */
	@DatabaseField(columnName = "privateBuildCodes")
	private String privateBuildCodes;
	/**
	 * The device-only flags start here. Each one is false on a new object except autoPlayAudio,
	 * and copyUserData copies every one of them.
	 */
	@DatabaseField(columnName = "gdprSigned")
	private boolean gdprSigned;
	@DatabaseField(columnName = "basicProfilePosted")
	private boolean basicProfilePosted;
	@DatabaseField(columnName = "frontMatterSigned")
	private boolean frontMatterSigned;
	@DatabaseField(columnName = "privacySigned")
	private boolean privacySigned;
	@DatabaseField(columnName = "posterQualitySet")
	private boolean posterQualitySet;
	@DatabaseField(columnName = "shareProfileEntered")
	private boolean shareProfileEntered;
	@DatabaseField(columnName = "shareProfilePosted")
	private boolean shareProfilePosted;
	@DatabaseField(columnName = "accountShareOptionSet")
	private boolean accountShareOptionSet;
	@DatabaseField(columnName = "saveAudioFiles")
	private boolean saveAudioFiles;
	/**
	 * The only flag that starts on: a new object has autoplay enabled until a loaded row or
	 * setAutoPlayAudio changes it.
	 */
	@DatabaseField(columnName = "autoPlayAudio")
	private boolean autoPlayAudio = true;
	/**
	 * Download markers, one for each kind of data; copyUserData carries them over, so they survive
	 * a replacement of the account object.
	 */
	@DatabaseField(columnName = "eventInfoDownloaded")
	private boolean eventInfoDownloaded;
	@DatabaseField(columnName = "configInfoDownloaded")
	private boolean configInfoDownloaded;
	@DatabaseField(columnName = "postersDownloaded")
	private boolean postersDownloaded;
	@DatabaseField(columnName = "attendeesDownloaded")
	private boolean attendeesDownloaded;
	@DatabaseField(columnName = "newsDownloaded")
	private boolean newsDownloaded;
	@DatabaseField(columnName = "exhibitorsDownloaded")
	private boolean exhibitorsDownloaded;
	@DatabaseField(columnName = "appUserDownloaded")
	private boolean appUserDownloaded;
	@DatabaseField(columnName = "tasksDownloaded")
	private boolean tasksDownloaded;

	/**
	 * ORMLite needs this no-argument constructor to build objects from rows.
	 */
	public AccountDetails() {
	}

	/**
	 * Carries the device-only values (setup steps done, downloads done, poster quality, audio
	 * choices) of the stored account over to the account that replaces it.
	 */
	public static void copyUserData(AccountDetails target, AccountDetails source) {
		// If either side is null, nothing is copied and no exception is thrown, so a caller
		// without a stored account can pass null.
		if (target == null || source == null) {
			return;
		}
		// Copies values field by field. Any device-only field missing from this list would take
		// the target's value instead, which for a fresh object means its default.
		target.gdprSigned = source.gdprSigned;
		target.basicProfilePosted = source.basicProfilePosted;
		target.frontMatterSigned = source.frontMatterSigned;
		target.privacySigned = source.privacySigned;
		target.posterQualitySet = source.posterQualitySet;
		target.shareProfileEntered = source.shareProfileEntered;
		target.shareProfilePosted = source.shareProfilePosted;
		target.accountShareOptionSet = source.accountShareOptionSet;
		target.saveAudioFiles = source.saveAudioFiles;
		target.autoPlayAudio = source.autoPlayAudio;
		target.eventInfoDownloaded = source.eventInfoDownloaded;
		target.configInfoDownloaded = source.configInfoDownloaded;
		target.postersDownloaded = source.postersDownloaded;
		target.attendeesDownloaded = source.attendeesDownloaded;
		target.newsDownloaded = source.newsDownloaded;
		target.exhibitorsDownloaded = source.exhibitorsDownloaded;
		target.appUserDownloaded = source.appUserDownloaded;
		target.tasksDownloaded = source.tasksDownloaded;
		// posterQuality moves together with posterQualitySet, so the quality value and the flag
		// saying it was chosen stay together.
		target.posterQuality = source.posterQuality;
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

	public String getAccountEventID() {
		return accountEventID;
	}

	public void setAccountEventID(String accountEventID) {
		this.accountEventID = accountEventID;
	}

	public String getAccountClientID() {
		return accountClientID;
	}

	public void setAccountClientID(String accountClientID) {
		this.accountClientID = accountClientID;
	}

	/**
	 * Some server values, such as status, zip and the login counts and dates, have a setter here
	 * but no getter.
	 */
	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getAccountFirstName() {
		return accountFirstName;
	}

	public void setAccountFirstName(String accountFirstName) {
		this.accountFirstName = accountFirstName;
	}

	public String getAccountLastName() {
		return accountLastName;
	}

	public void setAccountLastName(String accountLastName) {
		this.accountLastName = accountLastName;
	}

	public String getAccountCity() {
		return accountCity;
	}

	public void setAccountCity(String accountCity) {
		this.accountCity = accountCity;
	}

	public String getAccountState() {
		return accountState;
	}

	public void setAccountState(String accountState) {
		this.accountState = accountState;
	}

	public void setAccountZip(String accountZip) {
		this.accountZip = accountZip;
	}

	public String getAccountCountry() {
		return accountCountry;
	}

	public void setAccountCountry(String accountCountry) {
		this.accountCountry = accountCountry;
	}

	public String getAccountTelephoneOffice() {
		return accountTelephoneOffice;
	}

	public void setAccountTelephoneOffice(String accountTelephoneOffice) {
		this.accountTelephoneOffice = accountTelephoneOffice;
	}

	public String getAccountTelephoneCell() {
		return accountTelephoneCell;
	}

	public void setAccountTelephoneCell(String accountTelephoneCell) {
		this.accountTelephoneCell = accountTelephoneCell;
	}

	public String getAccountEmail() {
		return accountEmail;
	}

	public void setAccountEmail(String accountEmail) {
		this.accountEmail = accountEmail;
	}

	public String getAccountOrganization() {
		return accountOrganization;
	}

	public void setAccountOrganization(String accountOrganization) {
		this.accountOrganization = accountOrganization;
	}

	public String getAccountPosition() {
		return accountPosition;
	}

	public void setAccountPosition(String accountPosition) {
		this.accountPosition = accountPosition;
	}

	/**
	 * Login counts and dates are kept as the server's text, and nothing in this class parses them.
	 */
	public void setAccountLoginsWebsite(String accountLoginsWebsite) {
		this.accountLoginsWebsite = accountLoginsWebsite;
	}

	public void setAccountLoginsApp(String accountLoginsApp) {
		this.accountLoginsApp = accountLoginsApp;
	}

	public void setAccountDateLastLoginWebsite(String accountDateLastLoginWebsite) {
		this.accountDateLastLoginWebsite = accountDateLastLoginWebsite;
	}

	public void setAccountDateLastLoginApp(String accountDateLastLoginApp) {
		this.accountDateLastLoginApp = accountDateLastLoginApp;
	}

	public void setAccountDateCreated(String accountDateCreated) {
		this.accountDateCreated = accountDateCreated;
	}

	public void setAccountAppPush(String accountAppPush) {
		this.accountAppPush = accountAppPush;
	}

	public void setAccountAppDataStorage(String accountAppDataStorage) {
		this.accountAppDataStorage = accountAppDataStorage;
	}

	public String getAccountAccessLevel() {
		return accountAccessLevel;
	}

	public void setAccountAccessLevel(String accountAccessLevel) {
		this.accountAccessLevel = accountAccessLevel;
	}

	public void setAccountAttendeeFlag(String accountAttendeeFlag) {
		this.accountAttendeeFlag = accountAttendeeFlag;
	}

	public String getAccountShareFirstName() {
		return accountShareFirstName;
	}

	public void setAccountShareFirstName(String accountShareFirstName) {
		this.accountShareFirstName = accountShareFirstName;
	}

	public String getAccountShareLastName() {
		return accountShareLastName;
	}

	public void setAccountShareLastName(String accountShareLastName) {
		this.accountShareLastName = accountShareLastName;
	}

	public String getAccountSharePosition() {
		return accountSharePosition;
	}

	public void setAccountSharePosition(String accountSharePosition) {
		this.accountSharePosition = accountSharePosition;
	}

	public String getAccountShareOrganization() {
		return accountShareOrganization;
	}

	public void setAccountShareOrganization(String accountShareOrganization) {
		this.accountShareOrganization = accountShareOrganization;
	}

	public String getAccountShareCity() {
		return accountShareCity;
	}

	public void setAccountShareCity(String accountShareCity) {
		this.accountShareCity = accountShareCity;
	}

	public String getAccountShareState() {
		return accountShareState;
	}

	public void setAccountShareState(String accountShareState) {
		this.accountShareState = accountShareState;
	}

	public String getAccountShareCountry() {
		return accountShareCountry;
	}

	public void setAccountShareCountry(String accountShareCountry) {
		this.accountShareCountry = accountShareCountry;
	}

	public String getAccountShareTelephoneCell() {
		return accountShareTelephoneCell;
	}

	public void setAccountShareTelephoneCell(String accountShareTelephoneCell) {
		this.accountShareTelephoneCell = accountShareTelephoneCell;
	}

	public String getAccountShareTelephoneOffice() {
		return accountShareTelephoneOffice;
	}

	public void setAccountShareTelephoneOffice(String accountShareTelephoneOffice) {
		this.accountShareTelephoneOffice = accountShareTelephoneOffice;
	}

	public String getAccountShareEmail() {
		return accountShareEmail;
	}

	public void setAccountShareEmail(String accountShareEmail) {
		this.accountShareEmail = accountShareEmail;
	}

	public String getAccountShareFlag() {
		return accountShareFlag;
	}

	public void setAccountShareFlag(String accountShareFlag) {
		this.accountShareFlag = accountShareFlag;
	}

	public void setAccountShareDateUpdated(String accountShareDateUpdated) {
		this.accountShareDateUpdated = accountShareDateUpdated;
	}

	public String getAccountShareBiography() {
		return accountShareBiography;
	}

	public void setAccountShareBiography(String accountShareBiography) {
		this.accountShareBiography = accountShareBiography;
	}

	public String getAccountShareLinkedIn() {
		return accountShareLinkedIn;
	}

	public void setAccountShareLinkedIn(String accountShareLinkedIn) {
		this.accountShareLinkedIn = accountShareLinkedIn;
	}

	public String getAccountShareFacebook() {
		return accountShareFacebook;
	}

	public void setAccountShareFacebook(String accountShareFacebook) {
		this.accountShareFacebook = accountShareFacebook;
	}

	public String getAccountShareTwitter() {
		return accountShareTwitter;
	}

	public void setAccountShareTwitter(String accountShareTwitter) {
		this.accountShareTwitter = accountShareTwitter;
	}

	public String getAccountShareBlog() {
		return accountShareBlog;
	}

	public void setAccountShareBlog(String accountShareBlog) {
		this.accountShareBlog = accountShareBlog;
	}

	public String getAccountShareWebsite() {
		return accountShareWebsite;
	}

	public void setAccountShareWebsite(String accountShareWebsite) {
		this.accountShareWebsite = accountShareWebsite;
	}

	public String getAccountSharePhoto() {
		return accountSharePhoto;
	}

	public void setAccountSharePhoto(String accountSharePhoto) {
		this.accountSharePhoto = accountSharePhoto;
	}

	public String getAccountUCodesPDF() {
		return accountUCodesPDF;
	}

	public void setAccountUCodesPDF(String accountUCodesPDF) {
		this.accountUCodesPDF = accountUCodesPDF;
	}

	public String getAccountQrCodeBlob() {
		return accountQrCodeBlob;
	}

	public void setAccountQrCodeBlob(String accountQrCodeBlob) {
		this.accountQrCodeBlob = accountQrCodeBlob;
	}

	public String getAccountCustom1() {
		return accountCustom1;
	}

	public void setAccountCustom1(String accountCustom1) {
		this.accountCustom1 = accountCustom1;
	}

	public String getAccountCustom2() {
		return accountCustom2;
	}

	public void setAccountCustom2(String accountCustom2) {
		this.accountCustom2 = accountCustom2;
	}

	public String getAccountCustom3() {
		return accountCustom3;
	}

	public void setAccountCustom3(String accountCustom3) {
		this.accountCustom3 = accountCustom3;
	}

	public String getAccountCustom4() {
		return accountCustom4;
	}

	public void setAccountCustom4(String accountCustom4) {
		this.accountCustom4 = accountCustom4;
	}

	public String getAccountCustom5() {
		return accountCustom5;
	}

	public void setAccountCustom5(String accountCustom5) {
		this.accountCustom5 = accountCustom5;
	}

	public String getAccountCustom6() {
		return accountCustom6;
	}

	public void setAccountCustom6(String accountCustom6) {
		this.accountCustom6 = accountCustom6;
	}

	public String getAccountCustom7() {
		return accountCustom7;
	}

	public void setAccountCustom7(String accountCustom7) {
		this.accountCustom7 = accountCustom7;
	}

	public String getAccountCustom8() {
		return accountCustom8;
	}

	public void setAccountCustom8(String accountCustom8) {
		this.accountCustom8 = accountCustom8;
	}

	public String getAccountCustom9() {
		return accountCustom9;
	}

	public void setAccountCustom9(String accountCustom9) {
		this.accountCustom9 = accountCustom9;
	}

	public String getAccountCustom10() {
		return accountCustom10;
	}

	public void setAccountCustom10(String accountCustom10) {
		this.accountCustom10 = accountCustom10;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * The text is stored without any check. Malformed JSON only shows up later, as an empty list
	 * from getRoleTiles.
	 */
	public void setRoleJson(String roleJson) {
		this.roleJson = roleJson;
	}

	public String getAccountAssocID() {
		return accountAssocID;
	}

	public void setAccountAssocID(String accountAssocID) {
		this.accountAssocID = accountAssocID;
	}

	public String getAccountRegID() {
		return accountRegID;
	}

	public void setAccountRegID(String accountRegID) {
		this.accountRegID = accountRegID;
	}

	public String getLockData() {
		return lockData;
	}

	public void setLockData(String lockData) {
		this.lockData = lockData;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public void setRosterID(String rosterID) {
		this.rosterID = rosterID;
	}

	public String getPrivacyConsent() {
		return privacyConsent;
	}

	public void setPrivacyConsent(String privacyConsent) {
		this.privacyConsent = privacyConsent;
	}

	public String getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(String accountKey) {
		this.accountKey = accountKey;
	}

	public String getAccountBiography() {
		return accountBiography;
	}

	public void setAccountBiography(String accountBiography) {
		this.accountBiography = accountBiography;
	}

	public String getAccountBlog() {
		return accountBlog;
	}

	public void setAccountBlog(String accountBlog) {
		this.accountBlog = accountBlog;
	}

	public String getAccountFacebook() {
		return accountFacebook;
	}

	public void setAccountFacebook(String accountFacebook) {
		this.accountFacebook = accountFacebook;
	}

	public String getAccountLinkedIn() {
		return accountLinkedIn;
	}

	public void setAccountLinkedIn(String accountLinkedIn) {
		this.accountLinkedIn = accountLinkedIn;
	}

	public String getAccountTwitter() {
		return accountTwitter;
	}

	public void setAccountTwitter(String accountTwitter) {
		this.accountTwitter = accountTwitter;
	}

	public String getAccountWebsite() {
		return accountWebsite;
	}

	public void setAccountWebsite(String accountWebsite) {
		this.accountWebsite = accountWebsite;
	}

	public String getPosterQuality() {
		return posterQuality;
	}

	public void setPosterQuality(String posterQuality) {
		this.posterQuality = posterQuality;
	}

	public boolean isGdprSigned() {
		return gdprSigned;
	}

	public void setGdprSigned(boolean gdprSigned) {
		this.gdprSigned = gdprSigned;
	}

	public void setBasicProfilePosted(boolean basicProfilePosted) {
		this.basicProfilePosted = basicProfilePosted;
	}

	public boolean isFrontMatterSigned() {
		return frontMatterSigned;
	}

	public void setFrontMatterSigned(boolean frontMatterSigned) {
		this.frontMatterSigned = frontMatterSigned;
	}

	public boolean isPrivacySigned() {
		return privacySigned;
	}

	public void setPrivacySigned(boolean privacySigned) {
		this.privacySigned = privacySigned;
	}

	public boolean isPosterQualitySet() {
		return posterQualitySet;
	}

	public void setPosterQualitySet(boolean posterQualitySet) {
		this.posterQualitySet = posterQualitySet;
	}

	public boolean isShareProfileEntered() {
		return shareProfileEntered;
	}

	public void setShareProfileEntered(boolean shareProfileEntered) {
		this.shareProfileEntered = shareProfileEntered;
	}

	public void setShareProfilePosted(boolean shareProfilePosted) {
		this.shareProfilePosted = shareProfilePosted;
	}

	public boolean isAccountShareOptionSet() {
		return accountShareOptionSet;
	}

	public void setAccountShareOptionSet(boolean accountShareOptionSet) {
		this.accountShareOptionSet = accountShareOptionSet;
	}

	public boolean isSaveAudioFiles() {
		return saveAudioFiles;
	}

	public void setSaveAudioFiles(boolean saveAudioFiles) {
		this.saveAudioFiles = saveAudioFiles;
	}

	public boolean isAutoPlayAudio() {
		return autoPlayAudio;
	}

	public void setAutoPlayAudio(boolean autoPlayAudio) {
		this.autoPlayAudio = autoPlayAudio;
	}

	public boolean isEventInfoDownloaded() {
		return eventInfoDownloaded;
	}

	public void setEventInfoDownloaded(boolean eventInfoDownloaded) {
		this.eventInfoDownloaded = eventInfoDownloaded;
	}

	public void setConfigInfoDownloaded(boolean configInfoDownloaded) {
		this.configInfoDownloaded = configInfoDownloaded;
	}

	public boolean isPostersDownloaded() {
		return postersDownloaded;
	}

	public void setPostersDownloaded(boolean postersDownloaded) {
		this.postersDownloaded = postersDownloaded;
	}

	public boolean isAttendeesDownloaded() {
		return attendeesDownloaded;
	}

	public void setAttendeesDownloaded(boolean attendeesDownloaded) {
		this.attendeesDownloaded = attendeesDownloaded;
	}

	public void setNewsDownloaded(boolean newsDownloaded) {
		this.newsDownloaded = newsDownloaded;
	}

	public boolean isExhibitorsDownloaded() {
		return exhibitorsDownloaded;
	}

	public void setExhibitorsDownloaded(boolean exhibitorsDownloaded) {
		this.exhibitorsDownloaded = exhibitorsDownloaded;
	}

	public boolean isAppUserDownloaded() {
		return appUserDownloaded;
	}

	public void setAppUserDownloaded(boolean appUserDownloaded) {
		this.appUserDownloaded = appUserDownloaded;
	}

	public boolean isTasksDownloaded() {
		return tasksDownloaded;
	}

	public void setTasksDownloaded(boolean tasksDownloaded) {
		this.tasksDownloaded = tasksDownloaded;
	}

	/** The account's MP3 unlock codes (tag AccountUCodesMP3). */
	public String getAccountUCodesMp3() {
		return accountUCodesMP3;
	}

	/**
	 * The setter is spelled MP3 while the getter is spelled Mp3; both use the same field.
	 */
	public void setAccountUCodesMP3(String accountUCodesMP3) {
		this.accountUCodesMP3 = accountUCodesMP3;
	}

	/**
	 * The account's private build codes; empty when none.
	 */
	public String[] getPrivateBuildCodes() {
		// When AppUtils.hasText rejects the value, the result is a new empty array and never null,
		// so callers can loop without a check.
		if (!AppUtils.hasText(privateBuildCodes)) {
			return new String[0];
		}
		// String.split drops trailing empty items but keeps empty items in the middle. For
		// example, "A1,B2," gives [A1, B2], while "A1,,B2" gives [A1, "", B2].
		String[] codes = privateBuildCodes.split(",");
		for (int i = 0; i < codes.length; i++) {
			// Each item is trimmed after the split, so " A1 , B2" becomes [A1, B2]. The array is
			// new on every call, so editing it leaves privateBuildCodes unchanged.
			codes[i] = codes[i].trim();
		}
		return codes;
	}

	/**
	 * Stores the raw comma-separated text; splitting happens only when getPrivateBuildCodes reads
	 * it.
	 */
	public void setPrivateBuildCodes(String privateBuildCodes) {
		this.privateBuildCodes = privateBuildCodes;
	}

	/**
	 * The home screen tiles of the account's role, from roleJson; empty when it has none.
	 */
	public List<HomeScreenWidget> getRoleTiles() {
		if (AppUtils.hasText(roleJson)) {
			try {
				// Uses the Gson from ApiModule.provideGson. The anonymous TypeToken subclass keeps
				// the element type at run time, so Gson builds HomeScreenWidget objects rather
				// than generic maps.
				List<HomeScreenWidget> tiles = ApiModule.provideGson().fromJson(roleJson,
						new TypeToken<List<HomeScreenWidget>>() { }.getType());
				// Gson returns null for JSON text such as "null"; that case falls through to the
				// empty list below.
				if (tiles != null) {
					return tiles;
				}
			} catch (JsonParseException e) {
				// not a tile list: no role tiles
			} catch (IllegalStateException e) {
				// not a tile list: no role tiles
			}
		}
		// Every path without tiles ends here with a new mutable list, so callers never get null
		// and can add items without affecting roleJson.
		return new ArrayList<HomeScreenWidget>();
	}

	/**
	 * Whether the account may see app users: the config lists the access levels that may
	 * (comma-separated); no list means everyone may.
	 */
	public boolean hasAppUserAccess(String accessLevels) {
		// With no configured list, every account has access, including one with no access level.
		if (!AppUtils.hasText(accessLevels)) {
			return true;
		}
		// Once a list is configured, an account without an access level is denied.
		if (accountAccessLevel == null) {
			return false;
		}
		for (String level : accessLevels.split(",")) {
			// Both sides are trimmed and case is ignored. For example, the list "Admin, Staff"
			// with the level " staff" matches on the second item.
			if (level.trim().equalsIgnoreCase(accountAccessLevel.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether the account's role is one of the team member roles (comma-separated role ids).
	 */
	public boolean hasTeamMemberAccess(String teamMemberRoles) {
		// The default is the opposite of hasAppUserAccess: with no list, no account is a team
		// member, and a null role never matches.
		if (!AppUtils.hasText(teamMemberRoles) || role == null) {
			return false;
		}
		for (String teamMemberRole : teamMemberRoles.split(",")) {
			// Both sides are trimmed but case still counts. For example, the list "3, 7" matches
			// the role "7 ", but not the role "07".
			if (teamMemberRole.trim().equals(role.trim())) {
				return true;
			}
		}
		return false;
	}
}
