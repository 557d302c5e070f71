/*
 * Builds every share text on demand from the held presentation, so each getter reflects the
 * presentation's current values. The short link is optional. It is appended only after
 * setBitlyData has supplied a URL that is neither empty nor zero, and only when the constructor
 * did not suppress it. getShareFile and the image flags report that only text is shared.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.interfaces.StringCombiner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Share payload for one presentation: the email, Facebook and tweet text built from its title
 * (numbered by the title formatter), date, time, room, presenters and abstract.
 */
public class PresentationShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final Presentation presentation;
	private final List<PresenterData> presenters;
	private final StringCombiner titleFormatter;
	private final boolean suppressShareUrl;
	/**
	 * Null until setBitlyData runs; every text getter reads it only through hasShortUrl.
	 */
	private BitlyData bitlyData = null;

	public PresentationShareable(Presentation presentation, List<PresenterData> presenters, StringCombiner titleFormatter, boolean suppressShareUrl) {
		this.presentation = presentation;
		this.presenters = presenters;
		this.titleFormatter = titleFormatter;
		this.suppressShareUrl = suppressShareUrl;
	}

	private String getFormattedTitle() {
		// The number and title go through the injected StringCombiner, so the subject, body,
		// Facebook and tweet texts share one title rule.
		return titleFormatter.combine(presentation.getNumber(), presentation.getTitle());
	}

	private String getPresenterNames() {
		List<String> names = new ArrayList<String>();
		if (presenters != null) {
			for (PresenterData presenter : presenters) {
				if (AppUtils.hasText(presenter.getFulln())) {
					names.add(presenter.getFulln());
				}
			}
		}
		// Presenters without a full name are skipped, so no empty entries sit between commas. A
		// null or empty list gives "", which the body then leaves out.
		return TextUtils.join(", ", names);
	}

	private boolean hasShortUrl() {
		return !suppressShareUrl && bitlyData != null && !AppUtils.isEmptyOrZero(bitlyData.getBitlyUrl());
	}

	@Override
	public String getAppEventId() {
		return presentation.getAppEventId();
	}

	@Override
	public String getDataId() {
		return presentation.getId();
	}

	@Override
	public String getDataType() {
		return "PresentationData";
	}

	@Override
	public String getEmailSubject() {
		return getFormattedTitle();
	}

	/**
	 * HTML email: the bold centred title, then date and time, room, presenters and the abstract;
	 * empty parts are left out.
	 */
	@Override
	public String getEmailBody() {
		StringBuilder body = new StringBuilder("<body><p><b><center>");
		body.append(getFormattedTitle()).append("</center></b></p>");
		if (AppUtils.hasText(presentation.getDate())) {
			body.append("<p>").append(presentation.getDate());
			// Times are nested under the date: a start time shows only with a date, and an end
			// time only with a start time. Example: "Monday", "9:00" and "10:00" give "Monday,
			// 9:00 - 10:00".
			if (AppUtils.hasText(presentation.getStartTime())) {
				body.append(", ").append(presentation.getStartTime());
				if (AppUtils.hasText(presentation.getEndTime())) {
					body.append(" - ").append(presentation.getEndTime());
				}
			}
			body.append("</p>");
		}
		if (AppUtils.hasText(presentation.getRoom())) {
			body.append("<p>").append(presentation.getRoom()).append("</p>");
		}
		String names = getPresenterNames();
		if (AppUtils.hasText(names)) {
			body.append("<p>").append(names).append("</p>");
		}
		if (AppUtils.hasText(presentation.getAbstract())) {
			body.append("<p>").append(presentation.getAbstract()).append("</p>");
		}
		if (hasShortUrl()) {
			body.append("<p>").append(bitlyData.getBitlyUrl()).append("</p>");
		}
		body.append("</body>");
		return body.toString();
	}

	@Override
	public String getFacebookExtra() {
		if (hasShortUrl()) {
			// With a link, the text is title, space, link, space; without one, it is title and a
			// trailing space.
			return getFormattedTitle() + " " + bitlyData.getBitlyUrl() + " ";
		}
		return getFormattedTitle() + " ";
	}

	@Override
	public String getTweetExtra() {
		// The hashtag comes from the application-wide config, not from this presentation's event,
		// and is appended even when empty.
		String hashTag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		if (hasShortUrl()) {
			return getFormattedTitle() + " " + bitlyData.getBitlyUrl() + " " + hashTag + " ";
		}
		return getFormattedTitle() + " " + hashTag + " ";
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
