/*
 * Turns one booth contact and its booth into share content. The getters build text from the booth,
 * the contact and the event name given to the constructor. setBitlyData may be called before
 * getTweetExtra so the tweet includes the short link. The event id, data id and data type all come
 * from the booth, not from the contact.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.io.File;

/**
 * Supplies the share subject, HTML email body, tweet text and logo file for one booth contact.
 */
public class BoothSpeakerShareable extends ShareableImpl {
	/**
	 * May be null; the email body then holds only the company and booth lines.
	 */
	private BoothSpeakerData speaker = null;
	private BoothData booth = null;
	private String eventName = null;
	/**
	 * Null until setBitlyData is called; getTweetExtra leaves the link out while it is null or has
	 * no text.
	 */
	private BitlyData bitlyData;

	public BoothSpeakerShareable(BoothSpeakerData speaker, BoothData booth, String eventName) {
		this.speaker = speaker;
		this.booth = booth;
		this.eventName = eventName;
	}

	public String getAppEventId() {
		return booth.getAppEventID();
	}

	public String getDataId() {
		return booth.getBoothID();
	}

	public String getDataType() {
		return "BoothData";
	}

	/**
	 * Company name in bold with the booth number, then the contact's name, position,
	 * organization, city/state and phones, each only when it has text.
	 */
	public String getEmailBody() {
		StringBuilder sb = new StringBuilder("<body><p>");
		// The company line is always written, even when the contact is missing.
		sb.append("<b>").append(booth.getCompanyDisplayName(false)).append("</b><br/>");
		if (AppUtils.hasText(booth.getCompanyBoothNumber())) {
			sb.append("Booth ").append(booth.getCompanyBoothNumber()).append("<br/>");
		}
		if (speaker != null) {
			sb.append("<br/>");
			appendLine(sb, speaker.getFullName());
			appendLine(sb, speaker.getPosition());
			appendLine(sb, speaker.getOrganization());
			// AppUtils.joinNonEmpty combines city and state into one line; appendLine drops that
			// line if the result has no text.
			appendLine(sb, AppUtils.joinNonEmpty(speaker.getCity(), speaker.getState()));
			if (AppUtils.hasText(speaker.getWorkPhone())) {
				appendLine(sb, "Work Phone: " + speaker.getWorkPhone());
			}
			if (AppUtils.hasText(speaker.getCellPhone())) {
				appendLine(sb, "Cell Phone: " + speaker.getCellPhone());
			}
			appendLine(sb, speaker.getEmail());
		}
		sb.append("</p></body>");
		return sb.toString();
	}

	/**
	 * Lines without text are skipped, so missing fields never leave an empty <br/> in the body.
	 */
	private static void appendLine(StringBuilder sb, String line) {
		if (AppUtils.hasText(line)) {
			sb.append(line).append("<br/>");
		}
	}

	public String getEmailSubject() {
		return eventName + ": " + booth.getCompanyDisplayName(false);
	}

	public String getFacebookExtra() {
		return EventScribeApplication.getConfigInfo().getTwitterTextPresenter();
	}

	public File getShareFile() {
		// A file is attached only for a booth with a logo, taken from the image cache by the logo
		// URL; otherwise the result is null.
		return booth.hasLogo() ? ImageCache.getCachedFile(booth.getBitmapURL()) : null;
	}

	public String getTweetExtra() {
		String hashTag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String extra = booth.getCompanyDisplayName(false);
		// Example: for company "Acme" with hashtag "#Expo" and no short link, the result is "Acme
		// #Expo ". With a link, the link sits between the name and the tag. Both forms end with a
		// space.
		if (this.bitlyData != null && AppUtils.hasText(bitlyData.getBitlyUrl())) {
			return extra + " " + bitlyData.getBitlyUrl() + " " + hashTag + " ";
		}
		return extra + " " + hashTag + " ";
	}

	public boolean hasFacebookImage() {
		return false;
	}

	public boolean hasPhotoRoll() {
		return false;
	}

	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}
}
