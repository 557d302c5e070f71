/*
 * Wraps one PosterData row of a conference as a listable presenter. It exposes presenter fields
 * and the ListableItem2 display hooks, of which only a few produce values. It also handles
 * bookmark changes. toggleBookmark updates the stored flag, records a SyncData entry whose
 * "@@@"-joined fields are in the order PosterSpeakerPushTask reads them into its URL, and starts a
 * sync for that entry.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem2;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import util.text.builder.helper.TextBuilder;

import java.util.ArrayList;

public class PosterSpeakerItem implements ListableItem2 {
	
	/**
	 * PosterSpeakerList, PosterSpeakerListItem and PosterSpeakerDao read this field directly, and
	 * toggleBookmark mutates it in place.
	 */
	protected PosterData posterData = null;
	protected Conference conference = null;
	
	public PosterSpeakerItem(PosterData posterData, Conference conference) {
		this.posterData = posterData;
		this.conference = conference;
	}
	
	public String getBiography() {
		return posterData.getPresenterBiography();
	}
	
	public String getCellPhone() {
		return posterData.getCellPhone();
	}
	
	public String getCountry() {
		return posterData.getCountry();
	}
	
	public String getEmail() {
		return posterData.getEmail();
	}
	
	public String getFB() {
		return posterData.getFB();
	}
	
	public String getFirstName() {
		return posterData.getPosterPresenterFirstName();
	}
	
	public String getHarvesterPresenterId() {
		return posterData.getHarvPresenterID();
	}

	public String getLastname() {
		return posterData.getPosterPresenterLastname();
	}
	
	public String getLin() {
		return posterData.getLin();
	}
	
	public String getOrganization() {
		return posterData.getPresenterOrganization();
	}
	
	public String getPosition() {
		return posterData.getPresenterPosition();
	}
	
	public String getTwitter() {
		return posterData.getTwitter();
	}
	
	public String getUsername() {
		return posterData.getUsername();
	}
	
	public String getWeb() {
		return posterData.getWeb();
	}
	
	public String getWeb2() {
		return posterData.getWeb2();
	}

	@Override
	public String getFilesize() {
		return null;
	}

	/**
	 * Only header 4 yields a value, the first letter of the last name; "Nguyen" gives "N". Any
	 * other header, or a missing or empty last name, gives null.
	 */
	public String getHeader(int whichHeader) {
		String val = null;
		
		switch (whichHeader) {
		case 4:
			if (getLastname() != null && getLastname().length() >= 1) {
				val = getLastname().substring(0, 1);
			}
			break;
		default:
			break;
		}
		
		return val;
	}


	@Override
	public String getIconURL() {
		return getImageUrl();
	}

	public int getIconVisibility() {		
		return EventScribeApplication.getConfigInfo().showPosterPresenters() ? View.VISIBLE : View.GONE;
	}

	public String getImageUrl() {
		// The default builds a fixed photo host path plus the file name. A photoUrl with text
		// replaces it; for example, photoUrl "X" and file "a.jpg" give "X/a.jpg".
		String url = TextBuilder.startWith("http://www.photo-server.example/Uploads/photos/").append(posterData.getPresenterPhotoFileName()).toString();
		if (AppUtils.hasText(posterData.getPhotoUrl())) {
			url = posterData.getPhotoUrl() + "/" + posterData.getPresenterPhotoFileName();
		}
		
		return url;
	}

	@Override
	public String getSubhead(int whichTitle) {
		return null;
	}

	@Override
	public String getTimestamp() {
		return null;
	}

	@Override
	public String getTitle(int whichTitle) {
		// Only title 101 is produced, as "Last, First". A null name part appears as the text
		// "null".
		String title = null;
		
		switch (whichTitle) {
		case 101:
			title = getLastname() + ", " + getFirstName();
			break;
		default:
			break;
		}
		
		return title;
	}

	@Override
	public boolean hasBookmark() {
		return true;
	}

	@Override
	public boolean hasFilesize() {
		return false;
	}

	@Override
	public boolean hasIcon() {
		return true;
	}

	@Override
	public boolean hasSubhead(int whichSubhead) {
		return false;
	}

	@Override
	public boolean hasTimestamp() {
		return false;
	}

	@Override
	public boolean isBookmarked() {
		// The flag is stored as text, and "1" or "0" is what toggleBookmark writes.
		return AppUtils.isYesValue(posterData.getSpeakerBookmarked());
	}

	public boolean isClickable() {
		return true;
	}

	@Override
	public boolean continuable() {
		return false;
	}

	public void toggleBookmark(boolean newAddToFavoritesValue) {
		PosterSpeakerDao speakerDao = new PosterSpeakerDao(EventScribeApplication.getInstance(), conference);
		
		// The flag is set on posterData first because updateBookmark reads it from there, and the
		// post data below repeats it.
		String newVal = newAddToFavoritesValue ? "1" : "0";
		posterData.setSpeakerBookmarked(newVal);
		speakerDao.updateBookmark(this);
				
		SyncDataDao syncDataDao = new SyncDataDao(EventScribeApplication.getInstance(), conference);
		
		SyncData sd = new SyncData();
		sd.setDataId(this.getHarvesterPresenterId());
		sd.setDataType("PosterSpeakerData");
		
		ArrayList<String> postData = new ArrayList<String>();
		postData.add(conference.getAccount().getAppEventID());
		postData.add(conference.getAccount().getAccountID());
		postData.add(conference.getAccount().getAccountKey());
		postData.add(getHarvesterPresenterId());
		// Milliseconds are divided down to whole seconds; for example, 12345678 becomes 12345.
		postData.add("" + System.currentTimeMillis()/1000L);
		postData.add(posterData.getSpeakerBookmarked());
		
		// The six fields are joined as event ID, account ID, account key, presenter ID, seconds
		// and flag.
		sd.setPostData(TextUtils.join("@@@", postData));
		syncDataDao.create(sd);
		
		// The record is created before the sync starts, so the sync is started after the entry has
		// been stored.
		Navigator.startSyncNow(EventScribeApplication.getInstance(), sd);
	}

	public String getPosterPresenterLocation() {
		return AppUtils.joinNonEmpty(posterData.getPosterPresenterCity(), posterData.getPosterPresenterState());
	}

	public String getPosterHarvesterPid() {
		return posterData.getPosterHarvesterPID();
	}
}
