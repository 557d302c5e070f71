/*
 * Supplies share content for one presenter: an HTML email built from the Presenter fields, and
 * Facebook and tweet texts built from the configured presenter text, an optional short link and,
 * for tweets, the hashtag. The short link arrives through setBitlyData, so texts built before it
 * is set leave the link out. No file, Facebook image or photo roll is offered.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import java.io.File;

/**
 * Share payload for one presenter: name, position, organization and biography.
 */
public class PresenterShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final Presenter presenter;
	/**
	 * Null until setBitlyData is called; the extra texts include the link only after that.
	 */
	private BitlyData bitlyData = null;

	public PresenterShareable(Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public String getAppEventId() {
		return presenter.getPresenterData().getAppEventID();
	}

	@Override
	public String getDataId() {
		return presenter.getId();
	}

	@Override
	public String getDataType() {
		return "PresenterData";
	}

	@Override
	public String getEmailSubject() {
		return presenter.getPresenterFullName();
	}

	/**
	 * HTML email: the bold centred name, then "Position - Organization" (blank parts left out),
	 * then the biography.
	 */
	@Override
	public String getEmailBody() {
		// Example: position "Chair" and organization "Board" give "Chair - Board"; with only the
		// organization, the line is "Board", and with neither, the paragraph is left out.
		StringBuilder line = new StringBuilder();
		if (AppUtils.hasText(presenter.getPresenterPosition())) {
			line.append(presenter.getPresenterPosition());
		}
		if (AppUtils.hasText(presenter.getPresenterOrganization())) {
			if (line.length() > 0) {
				line.append(" - ");
			}
			line.append(presenter.getPresenterOrganization());
		}
		StringBuilder body = new StringBuilder("<body><p><b><center>");
		body.append(presenter.getPresenterFullName()).append("</center></b></p>");
		// An empty line adds no paragraph, so no empty p element appears.
		if (line.length() > 0) {
			body.append("<p>").append(line).append("</p>");
		}
		if (AppUtils.hasText(presenter.getPresenterBiography())) {
			body.append("<p>").append(presenter.getPresenterBiography()).append("</p>");
		}
		body.append("</body>");
		return body.toString();
	}

	@Override
	public String getFacebookExtra() {
		String text = EventScribeApplication.getConfigInfo().getTwitterTextPresenter();
		// A link for which AppUtils.isEmptyOrZero is true is left out, as if none were set.
		if (bitlyData != null && !AppUtils.isEmptyOrZero(bitlyData.getBitlyUrl())) {
			return text + " " + bitlyData.getBitlyUrl() + " ";
		}
		return text + " ";
	}

	@Override
	public String getTweetExtra() {
		String text = EventScribeApplication.getConfigInfo().getTwitterTextPresenter();
		String hashTag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		if (bitlyData != null && !AppUtils.isEmptyOrZero(bitlyData.getBitlyUrl())) {
			// Example: text "See", link L and hashtag "#Tag" give "See L #Tag ", and without a
			// link "See #Tag "; the trailing space is always there.
			return text + " " + bitlyData.getBitlyUrl() + " " + hashTag + " ";
		}
		return text + " " + hashTag + " ";
	}

	@Override
	public File getShareFile() {
		return null;
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}

	@Override
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}
}
