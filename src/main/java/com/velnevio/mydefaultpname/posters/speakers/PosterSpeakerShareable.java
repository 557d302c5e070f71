/*
 * Supplies share content for one poster presenter to the ShareableImpl sharing flow. It builds an
 * HTML email body and subject, and tweet text that includes a shortened link once setBitlyData has
 * supplied one. The cached presenter photo is offered as the share file. Facebook images and the
 * photo roll are switched off.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.posters.PosterData;

import util.text.builder.helper.TextBuilder;

import java.io.File;

public class PosterSpeakerShareable extends ShareableImpl {
	private PosterData posterData = null;	
	private String eventName = null;
	/**
	 * This stays null until setBitlyData is called, and getTweetExtra then omits the link.
	 */
	private BitlyData bitlyData;

	public PosterSpeakerShareable(PosterData posterData, String eventName) {
		this.posterData = posterData;
		this.eventName = eventName;							
	}
	
	public String getAppEventId() {
		return posterData.getAppEventID();
	}

	public String getDataId() {
		return posterData.getPosterPresenterID();
	}

	public String getDataType() {
		return "PosterSpeakerData";
	}

	/**
	 * The name is always written in bold. Position, organization and city/state are each added
	 * with a line break only when they have text, and the biography follows a blank line. For
	 * example, name "A" with only organization "B" gives
	 * "<body><p><br/><br/><b>A</b><br/>B<br/></p></body>".
	 */
	public String getEmailBody() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("<br/>");
		sb.append("<br/>");
		
		sb.append("<b>");
		sb.append(posterData.getPosterPresenterName());
		sb.append("</b>");
		sb.append("<br/>");
		
		if (AppUtils.hasText(posterData.getPosterPresenterPosition())) {
			sb.append(posterData.getPosterPresenterPosition());
			sb.append("<br/>");
		}
		
		if (AppUtils.hasText(posterData.getPosterPresenterOrganization())) {
			sb.append(posterData.getPosterPresenterOrganization());
			sb.append("<br/>");
		}
		
		String cityState = posterData.getCityState();
		if (AppUtils.hasText(cityState)) {
			sb.append(cityState);
			sb.append("<br/>");
		}
		
		if (AppUtils.hasText(posterData.getPosterPresenterBiography())) {
			sb.append("<br/>");
			sb.append(posterData.getPosterPresenterBiography());
		}

		return TextBuilder.startWith("<body><p>").append(sb.toString()).append("</p></body>").toString();
	}

	public String getEmailSubject() {
		// The subject is the event name and the presenter name joined by ": ".
		return eventName + ": " + posterData.getPosterPresenterName();
	}

	public String getFacebookExtra() {
		return EventScribeApplication.getConfigInfo().getTwitterTextPresenter();
	}

	public File getShareFile() {
		// A cache lookup is made only when a photo file name exists; otherwise nothing is
		// attached.
		if (AppUtils.hasText(posterData.getPresenterPhotoFileName())) {
			return ImageCache.getCachedFile(posterData.getPresenterPhotoUri());
		}

		return null;
	}

	public String getTweetExtra() {
		String hashTag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String extra = EventScribeApplication.getConfigInfo().getTwitterTextPresenter();
		
		// With a non-empty short URL, the link is placed between the presenter text and the
		// hashtag. Otherwise the text is followed directly by the hashtag. Both forms end with a
		// space.
		if (this.bitlyData != null && AppUtils.hasText(bitlyData.getBitlyUrl())) { 
			extra = TextBuilder.startWith(extra, " ").append(bitlyData.getBitlyUrl()).append(" ").append(hashTag).append(" ").toString();							
		} else {					
			extra = extra + " " + hashTag + " ";
		}

		return extra;
	}

	public boolean hasFacebookImage() {
		return false;
	}

	public boolean hasPhotoRoll() {
		return false;
	}

	public void setBitlyData(BitlyData bitlyData) {
		// Call this before getTweetExtra so that the tweet includes the short link.
		this.bitlyData = bitlyData;
	}

}
