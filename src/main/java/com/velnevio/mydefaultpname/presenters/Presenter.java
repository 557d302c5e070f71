/*
 * Wraps one PresenterData row together with its Conference. Most reads pass straight through, and
 * formatting is added for place, twitter and icon values. Bookmark changes that must reach the
 * server go through toggleBookmark, which saves the row, queues a sync record and starts a sync,
 * while setBookmarked and setAddedToContacts only change the wrapped row in memory. The Conference
 * supplies the DAOs' context and the account fields of the sync record.
 */
package com.velnevio.mydefaultpname.presenters;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A presenter of a conference: wraps the stored PresenterData and adds the bookmark, contact, icon
 * and social-link behaviour the screens use.
 */
public class Presenter implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String ICON_BASE_URL = "http://media.eventhost.example/Uploads/speakers/photos/";

	private final PresenterData presenterData;
	private final Conference conference;

	public Presenter(PresenterData presenterData, Conference conference) {
		this.presenterData = presenterData;
		this.conference = conference;
	}

	public PresenterData getPresenterData() {
		return presenterData;
	}

	public String getId() {
		return presenterData.getId();
	}

	public String getHarvestId() {
		// Read from the public hid field, since PresenterData has no getter for it.
		return presenterData.hid;
	}

	public String getUsername() {
		return presenterData.getUsername();
	}

	public String getPresenterFullName() {
		return presenterData.getFulln();
	}

	public String getPresenterOrganization() {
		return presenterData.getOrg();
	}

	public String getPresenterPosition() {
		return presenterData.getPos();
	}

	public String getPresenterBiography() {
		return presenterData.getBio();
	}

	public String getPresenterPhotoFileName() {
		return presenterData.getPhoto();
	}

	public String getCountry() {
		return presenterData.getCountry();
	}

	/**
	 * "City, State", or whichever of the two is present; empty when neither is.
	 */
	public String getCityState() {
		String city = presenterData.getCity();
		String state = presenterData.getState();
		// Example: city "Austin" and state "TX" give "Austin, TX"; a blank city with state "TX"
		// gives "TX".
		if (AppUtils.hasText(city) && AppUtils.hasText(state)) {
			return city + ", " + state;
		}
		if (AppUtils.hasText(city)) {
			return city;
		}
		return AppUtils.hasText(state) ? state : "";
	}

	public boolean isVip() {
		return presenterData.isVip();
	}

	public String getVipNotes() {
		return presenterData.getVipNotes();
	}

	public boolean isArs() {
		return presenterData.isARSSpeaker();
	}

	public String getEmail() {
		return presenterData.getEmail();
	}

	public boolean hasEmail() {
		return AppUtils.hasText(presenterData.getEmail());
	}

	/**
	 * The cell number is shown only to role "6" or to roles listed in the boost speaker phone
	 * roles; otherwise null.
	 */
	public String getCellPhone(String role, String allowedRoles) {
		// Role matching is left to SpeakerRoleResolver; any role it does not accept gets null, not
		// an empty string.
		if (SpeakerRoleResolver.isRoleListed(role, allowedRoles)) {
			return presenterData.getCell();
		}
		return null;
	}

	/**
	 * The handle as stored, with a leading "@" when it has none; null when there is none.
	 */
	public String getTwitterHandle() {
		String twitter = presenterData.getTwitter();
		// A stored value starting with "http" is a link rather than a handle, so it gives null
		// here and is returned by getTwitterLink instead.
		if (!AppUtils.hasText(twitter) || twitter.startsWith("http")) {
			return null;
		}
		return twitter.startsWith("@") ? twitter : "@" + twitter;
	}

	/**
	 * A full twitter URL: the stored value when it already is a URL, otherwise the profile URL of
	 * the handle.
	 */
	public String getTwitterLink() {
		String twitter = presenterData.getTwitter();
		if (!AppUtils.hasText(twitter)) {
			return null;
		}
		if (twitter.startsWith("http")) {
			return twitter;
		}
		// A leading "@" is stripped, so "@name" and "name" both end in "/name" after the profile
		// prefix.
		return "https://twitter.com/" + (twitter.startsWith("@") ? twitter.substring(1) : twitter);
	}

	public String getFacebookLink() {
		return presenterData.getFacebook();
	}

	public String getLinkedInLink() {
		return presenterData.getLinkedin();
	}

	public String getSocialWebsite() {
		return presenterData.getWebsite();
	}

	public String getSocialWebsite2() {
		return presenterData.getWebsite2();
	}

	public String getBlog() {
		return presenterData.getBlog();
	}

	public String getInstagram() {
		return presenterData.getInstagram();
	}

	public String getGooglePlus() {
		return presenterData.getGooglePlus();
	}

	public String getPinterest() {
		return presenterData.getPinterest();
	}

	public String getYoutube() {
		return presenterData.getYoutube();
	}

	public boolean hasIcon() {
		return AppUtils.hasText(presenterData.getPhoto());
	}

	public String getIconURL() {
		// Pairs with hasIcon, which tells whether there is a file name; the stored name is
		// appended to the base URL with no escaping.
		return ICON_BASE_URL + presenterData.getPhoto();
	}

	public boolean hasBeenAddedToContacts() {
		// Only the exact text "1" counts as added; null or any other value means not added.
		return "1".equals(presenterData.getAddedToContacts());
	}

	public void setAddedToContacts(String value) {
		presenterData.setAddedToContacts(value);
	}

	public boolean isBookmarked() {
		return presenterData.isBookmarked();
	}

	public void setBookmarked(String value) {
		// Changes only the in-memory row; nothing is saved or synced, unlike toggleBookmark.
		presenterData.setBookmarked(value);
	}

	/**
	 * Stores the new bookmark flag, queues a PresenterData sync row (event ID, account ID, account
	 * key, presenter ID, Unix seconds, flag) and requests an immediate sync.
	 */
	public void toggleBookmark(boolean bookmarked) {
		String newVal = bookmarked ? "1" : "0";
		// The flag is set before savePresenter, so the saved row carries the new value.
		presenterData.setBookmarked(newVal);
		new PresenterDao(EventScribeApplication.getInstance(), conference).savePresenter(this);

		SyncData sd = new SyncData();
		sd.setDataId(getId());
		sd.setDataType(SyncData.PRESENTER_DATA);

		ArrayList<String> postData = new ArrayList<String>();
		postData.add(conference.getAccount().getAppEventID());
		postData.add(conference.getAccount().getAccountID());
		postData.add(conference.getAccount().getAccountKey());
		postData.add(getId());
		// Seconds since the epoch, by integer division of the millisecond clock; for example,
		// 1700000000999 ms gives "1700000000".
		postData.add("" + System.currentTimeMillis() / 1000L);
		postData.add(newVal);
		sd.setPostData(TextUtils.join("@@@", postData));
		// The queue row is stored before startSyncNow is handed the same SyncData.
		new SyncDataDao(EventScribeApplication.getInstance(), conference).create(sd);

		Navigator.startSyncNow(EventScribeApplication.getInstance(), sd);
	}
}
