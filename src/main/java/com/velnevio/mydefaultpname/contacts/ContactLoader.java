/*
 * Copies fields from a booth contact, a poster presenter or an app user into a new ContactInfo, or
 * from a booth contact into a Presenter. The RoleChecker given at construction decides which
 * phones are copied. Booth contacts keep both phones, and poster presenters get a cell phone only
 * when the role allows. App users lose both phones when either the caller or the role hides them.
 * Every ContactInfo also gets a ready SMS greeting that names the event.
 */
package com.velnevio.mydefaultpname.contacts;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerItem;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

/**
 * Builds the ContactInfo (or Presenter) a secondary menu works with from a booth contact, a poster
 * presenter or an app user. Phone numbers are only filled in when the viewer's role may see them.
 */
public class ContactLoader {

	/**
	 * Asked on every call, so each load reflects the checker's answer at that moment.
	 */
	private final RoleChecker roleChecker;

	public ContactLoader(RoleChecker roleChecker) {
		this.roleChecker = roleChecker;
	}

	/**
	 * The booth contact's details, or null without a contact. Exhibitor phones are public, as on
	 * the contact screen.
	 */
	public ContactInfo load(BoothSpeakerData speaker) {
		if (speaker == null) {
			return null;
		}
		ContactInfo info = new ContactInfo();
		// Copied unfiltered: the booth speaker id goes into harvesterId and the work phone into
		// officePhone.
		info.setAccountId(speaker.getAccountID());
		info.setUsername(speaker.getUsername());
		info.setHarvesterId(speaker.getBoothSpeakerID());
		info.setFirstName(speaker.getFirstName());
		info.setLastName(speaker.getLastName());
		info.setFullName(speaker.getFullName());
		info.setPosition(speaker.getPosition());
		info.setOrganization(speaker.getOrganization());
		info.setEmail(speaker.getEmail());
		info.setCellPhone(speaker.getCellPhone());
		info.setOfficePhone(speaker.getWorkPhone());
		info.setTextMessage(textMessage(speaker.getFirstName()));
		return info;
	}

	/**
	 * The poster presenter's details; the cell phone only for roles allowed to see presenter
	 * phones.
	 */
	public ContactInfo load(PosterSpeakerItem speaker) {
		if (speaker == null) {
			return null;
		}
		ContactInfo info = new ContactInfo();
		info.setUsername(speaker.getUsername());
		info.setHarvesterId(speaker.getHarvesterPresenterId());
		info.setFirstName(speaker.getFirstName());
		info.setLastName(speaker.getLastname());
		// trim removes the joining space when a part is empty; for example, "Ann" and "" give
		// "Ann".
		info.setFullName((speaker.getFirstName() + " " + speaker.getLastname()).trim());
		info.setPosition(speaker.getPosition());
		info.setOrganization(speaker.getOrganization());
		info.setEmail(speaker.getEmail());
		// Only the cell phone is filtered here; poster presenters never get an office phone.
		if (roleChecker.isPresenterPhoneAllowed()) {
			info.setCellPhone(speaker.getCellPhone());
		}
		info.setTextMessage(textMessage(speaker.getFirstName()));
		return info;
	}

	/**
	 * The app user's details. The email is left out with hideEmail, the phones with hidePhone or
	 * when the role may not see app user phones; includeAccount also passes the account ID on.
	 */
	public ContactInfo createMenuData(AppUser appUser, boolean includeAccount, boolean hideEmail,
			boolean hidePhone) {
		// appUser is dereferenced without a check, so unlike the load methods it must not be null.
		ContactInfo info = new ContactInfo();
		if (includeAccount) {
			info.setAccountId(appUser.getAccountID());
		}
		info.setFirstName(appUser.getFirstName());
		info.setLastName(appUser.getLastName());
		info.setFullName((appUser.getFirstName() + " " + appUser.getLastName()).trim());
		info.setPosition(appUser.getPosition());
		info.setOrganization(appUser.getOrganization());
		if (!hideEmail) {
			info.setEmail(appUser.getEmail());
		}
		// Both conditions must hold: hidePhone set, or a role without permission, leaves both
		// phones null.
		if (!hidePhone && roleChecker.isAppUserPhoneAllowed()) {
			info.setCellPhone(appUser.getCellPhone());
			info.setOfficePhone(appUser.getOfficePhone());
		}
		info.setTextMessage(textMessage(appUser.getFirstName()));
		return info;
	}

	/**
	 * The booth contact as a Presenter of the current conference, for the menu items that work
	 * with presenters.
	 */
	public Presenter toPresenter(BoothSpeakerData speaker) {
		// speaker must not be null here. The Presenter is tied to the conference found by the
		// speaker's own appEventID.
		PresenterData data = new PresenterData();
		data.setId(speaker.getBoothSpeakerID());
		data.setPresenterFirstName(speaker.getFirstName());
		data.setPresenterLastName(speaker.getLastName());
		data.setPresenterFullName(speaker.getFullName());
		data.setPresenterPosition(speaker.getPosition());
		data.setPresenterOrganization(speaker.getOrganization());
		data.setPresenterBiography(speaker.getBiography());
		data.setEmail(speaker.getEmail());
		data.setCell(speaker.getCellPhone());
		data.setCity(speaker.getCity());
		data.setState(speaker.getState());
		data.setCountry(speaker.getCountry());
		data.setUsername(speaker.getUsername());
		data.setAppEventID(speaker.getAppEventID());
		data.setAppClientID(speaker.getAppClientID());
		return new Presenter(data, Conference.getConference(speaker.getAppEventID()));
	}

	private static String textMessage(String firstName) {
		// The event name is read again from the application-wide app info on every call.
		String eventName = EventScribeApplication.getAppInfo().getEventName();
		if (AppUtils.hasText(firstName)) {
			return "Hi " + firstName + ", I found you in the " + eventName + " app.";
		}
		return "Hi, I found you in the " + eventName + " app.";
	}
}
