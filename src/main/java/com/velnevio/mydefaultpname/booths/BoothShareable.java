/*
 * Builds the share content for one booth: tweet and Facebook texts from the configured exhibitor
 * text, and an HTML email from the booth's contact fields. A short link can arrive later through
 * setBitlyData and is included only once it has text; until then, both social texts leave it out.
 * The share file is the cached logo image when the booth has a logo. getDataType and getDataId
 * identify the shared record as this booth.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.io.File;

public class BoothShareable extends ShareableImpl {
	private static final long serialVersionUID = 7012292070094555884L;

	private BoothData booth = null;
	/**
	 * Null until setBitlyData is called. Both extra-text methods check it on every call, so
	 * setting it later changes their next result.
	 */
	private BitlyData bitlyData = null;

	public BoothShareable(BoothData booth) {
		this.booth = booth;
	}

	@Override
	public String getTweetExtra() {
		String hashtag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String extra = EventScribeApplication.getConfigInfo().getTwitterTextExhibitor();

		// Without a usable short link, the tweet is the exhibitor text then the hashtag, e.g. "T
		// #tag ". With a link L it becomes "T L #tag ". Both forms keep a trailing space.
		if (bitlyData == null || !AppUtils.hasText(bitlyData.getBitlyUrl())) {
			return extra + " " + hashtag + " ";
		} else {
			return extra + " " + bitlyData.getBitlyUrl() + " " + hashtag
					+ " ";
		}
	}

	@Override
	public String getFacebookExtra() {
		// The Facebook text reuses the exhibitor tweet text but never adds the hashtag.
		String extra = EventScribeApplication.getConfigInfo().getTwitterTextExhibitor();
		if (bitlyData == null || !AppUtils.hasText(bitlyData.getBitlyUrl())) {
			return extra + " ";
		} else {
			return extra + " " + bitlyData.getBitlyUrl() + " ";
		}
	}

	@Override
	public void setBitlyData(BitlyData bd) {
		bitlyData = bd;
	}

	@Override
	public String getEmailSubject() {
		return booth.getCompanyDisplayName(false);
	}
	
	@Override
	public String getEmailBody() {
		String body = "<body><center><p><b>" + booth.getCompanyDisplayName(false)
				+ "</b><center><p>";
		body = AppUtils.hasText(booth.getCompanyBoothNumber()) ? body
				+ "<p>Booth " + booth.getCompanyBoothNumber() + "</p>" : body;
		body += "<p>" + booth.getCompanyAddress1() + "<br/>";
		body = AppUtils.hasText(booth.getCompanyAddress2()) ? body
				+ booth.getCompanyAddress2() + "<br/>" : body;

		body = AppUtils.hasText(booth.getCompanyAddress3()) ? body
				+ booth.getCompanyAddress3() + "<br/>" : body;

		body = body + AppUtils
		.joinNonEmpty(booth.getCompanyCity(),
				booth.getCompanyState())
		+ "<br/>" + booth.getCompanyTelephone();

		body = AppUtils.hasText(booth.getCompanyEmail()) ? body
				+ "<br/><a href=\"mailto:" + booth.getCompanyEmail()
				+ "\">" + booth.getCompanyEmail() : body;

		body = AppUtils.hasText(booth.getCompanyTwitter()) ? body
				+ "<br/>" + booth.getCompanyTwitter() : body;

		body = body + "</p>";

		body = AppUtils.hasText(booth.getCompanyWebsite()) ? body
				+ "<p><a href=\"" + booth.getCompanyWebsite()
				+ "\">" + booth.getCompanyWebsite() + "</p>" : body;

		body = body + "<p>"
				+ booth.getCompanyDescriptionLong() + "</p>";

		return body + "</body>";
	}
	
	@Override
	public File getShareFile() {
		// Returns null when the booth has no logo. Otherwise the cached file is looked up by the
		// logo's bitmap URL.
		return booth.hasLogo() ? ImageCache.getCachedFile(booth
				.getBitmapURL()) : null;
	}
	
	@Override
	public boolean hasPhotoRoll() {
		return false;
	}
	
	@Override
	public boolean hasFacebookImage() {
		return false;
	}
	
	@Override
	public String getDataType() {
		return "BoothData";
	}

	@Override
	public String getDataId() {
		return booth.getBoothID();
	}

	@Override
	public String getAppEventId() {
		return booth.getAppEventID();
	}

}
