/*
 * Adapts one news item and the image name on screen to the ShareableImpl share hooks. Text comes
 * from the item, the file from the image cache at imageUrl plus imageName, and a short link
 * appears only after setBitlyData has been called.
 */
package com.velnevio.mydefaultpname.news;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.io.File;

/**
 * Share content for the news image being shown: the item's title and text, the image file, and
 * the event hashtag for tweets.
 */
public class NewsShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final NewsData news;
	private final String imageName;
	private final String hashtag;
	/**
	 * Stays null until setBitlyData is called; until then tweets and Facebook texts carry no link.
	 */
	private BitlyData bitlyData = null;

	public NewsShareable(ConfigInfo config, NewsData news, String imageName) {
		this.news = news;
		this.imageName = imageName;
		this.hashtag = config.getTwitterHashtag();
	}

	@Override
	public String getAppEventId() {
		return news.getAppEventID();
	}

	@Override
	public String getDataId() {
		return news.getNewsID();
	}

	@Override
	public String getDataType() {
		return "notAvailable";
	}

	@Override
	public String getEmailSubject() {
		return news.getTitle();
	}

	@Override
	public String getEmailBody() {
		return String.format("<body><p><b>%s</b></p><p>%s</p></body>", news.getTitle(),
				news.getText() == null ? "" : news.getText());
	}

	@Override
	public String getTweetExtra() {
		String link = bitlyData != null && AppUtils.hasText(bitlyData.getBitlyUrl()) ? " " + bitlyData.getBitlyUrl() : "";
		// For example, title "Keynote moved", a short link and hashtag "#conf" give "Keynote moved
		// <link> #conf"; with no hashtag the text ends in a space.
		return news.getTitle() + link + " " + (hashtag == null ? "" : hashtag);
	}

	@Override
	public String getFacebookExtra() {
		String link = bitlyData != null && AppUtils.hasText(bitlyData.getBitlyUrl()) ? " " + bitlyData.getBitlyUrl() : "";
		return news.getTitle() + link;
	}

	@Override
	public File getShareFile() {
		// No image name means no file at all, and hasFacebookImage and hasPhotoRoll apply the same
		// test, so the three always agree.
		return AppUtils.hasText(imageName) ? ImageCache.getCachedFile(news.getImageUrl() + imageName) : null;
	}

	@Override
	public boolean hasFacebookImage() {
		return AppUtils.hasText(imageName);
	}

	@Override
	public boolean hasPhotoRoll() {
		return AppUtils.hasText(imageName);
	}

	@Override
	public void setBitlyData(BitlyData data) {
		this.bitlyData = data;
	}
}
