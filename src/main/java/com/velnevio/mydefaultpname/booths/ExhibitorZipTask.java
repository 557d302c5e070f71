/*
 * Decides when and from where to fetch a conference's booth data, which BoothXmlHandler then
 * parses. A configured exhibitor zip URL is fetched directly and remembered in a preference keyed
 * by "exhibitorZip" plus the app event ID. Without a zip URL, a docking URL is built from the
 * server, event, client, account and access level.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

import util.text.builder.helper.TextBuilder;

public class ExhibitorZipTask extends ConferenceTask {

	private String urlFormat = "%s/app/schedules/dockingEx2016-01.asp?EventID=%s&ClientID=%s&AccountID=%s&aal=%s&source=android";

	public ExhibitorZipTask(Conference event) {
		super(event);
	}

	private String getExhibitorZip() {
		return conference.getConfig().getExZip();
	}

	@Override
	public boolean isEnabled() {
		if (!conference.getConfig().hasExhibitors()) {
			return false;
		}
		
		// With no zip URL, the built URL is fetched every time. With a zip URL, the task runs only
		// when that URL differs from the stored one. A stored "Z1" and a configured "Z1" give
		// false, and a change to "Z2" gives true.
		if (!AppUtils.hasText(getExhibitorZip())) {
			return true;
		}
		String key = TextBuilder.startWith("exhibitorZip").append(conference.getAccount().getAppEventID()).toString();
		String storedUrl = AppUtils.getPreference(key);

		return !storedUrl.equals(getExhibitorZip());
	}

	@Override
	protected void onSuccess() {

		// The URL is saved only after success, so after a failure isEnabled still treats the URL
		// as new.
		if (AppUtils.hasText(getExhibitorZip())) {
			String key = TextBuilder.startWith("exhibitorZip").append(conference.getAccount().getAppEventID()).toString();
			AppUtils.putPreference(key, getExhibitorZip());
		}
		
	}

	@Override
	protected String getUrl() {
		
		if (AppUtils.hasText(getExhibitorZip())) {
			return getExhibitorZip();
		}
		
		return String.format(urlFormat,
				getServerUrl(), getEventId(), getClientId(),
				conference.getAccount().getAccountID(),
				conference.getAccount().getAccountAccessLevel());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new BoothXmlHandler(EventScribeApplication.getInstance(), conference);
	}
	
}
