/*
 * Downloads presenter data for a conference and parses it with PresenterXmlHandler. When the
 * config names a speaker zip URL, that URL is fetched instead of the built speaker query, and
 * onSuccess saves it in a preference keyed by the event id; the task then stays disabled until the
 * config gives a different zip URL. Without presentations in the config the task is not enabled.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

public class PresenterSyncTask extends ConferenceTask {
	private String speakerUrlFormat = "%s/app/schedules/Speaker2016-01.asp?EventID=%s&ClientID=%s&PLT=%s&UTO=%s&AccountID=%s&aal=%s&aucmp3=%s&source=android";
	
	public PresenterSyncTask(Conference conference) {
		super(conference);
	}
	
	private String getSpeakerZip2() {
		return conference.getConfig().getSpeakerZip();
	}

	@Override
	public boolean isEnabled() {
		return !(AppUtils.hasText(getSpeakerZip2()) && (AppUtils.getPreference("speakerZip" + conference.getAccount().getAppEventID()).equals(getSpeakerZip2()))) &&
		(conference.getConfig().hasPresentations());
	}
	
	@Override
	protected void onSuccess() {
		if (AppUtils.hasText(getSpeakerZip2())) {
			AppUtils.putPreference("speakerZip" + conference.getAccount().getAppEventID(), getSpeakerZip2());
		}
	}
	
	@Override
	protected String getUrl() {
		if (AppUtils.hasText(getSpeakerZip2())) {
			return getSpeakerZip2();
		} else {
			// The query URL fills in server, event and client ids, a fixed "1" for PLT, and the
			// encoded UTO and account values.
			return String.format(speakerUrlFormat, getServerUrl(), getEventId(), getClientId(), "1", encode(conference.getConfig().getUto()),
					encode(conference.getAccount().getAccountID()),
					encode(conference.getAccount().getAccountAccessLevel()),
					encode(conference.getAccount().getAccountUCodesMp3()));
		}	
	}
	
	@Override
	protected DefaultHandler createHandler() {
		return new PresenterXmlHandler(EventScribeApplication.getInstance(), conference);
	}
}
