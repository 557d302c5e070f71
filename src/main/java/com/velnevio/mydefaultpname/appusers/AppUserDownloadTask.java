/*
 * Downloads the app-user feed for a conference and parses it with AppUserXmlParser, and runs only
 * when the conference config has app users. The source is the config's zip URL when one is set.
 * Otherwise it is a URL built from the server URL and the account's event ID, account ID and
 * access level. After a successful download, a set zip URL is saved as a preference keyed by
 * "appUserZip" plus the app event ID.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

public class AppUserDownloadTask extends ConferenceTask {

	private String urlFormat = "%s/app/appusers/appusers2016-01.asp?EventID=%s&AccountID=%s&aal=%s&source=android";
	
	public AppUserDownloadTask(Conference conference) {
		super(conference);
	}

	private String getZipUrl() {
		return conference.getConfig().getAppUserZip();
	}

	@Override
	public boolean isEnabled() {
		return conference.getConfig().hasAppUsers();
	}

	@Override
	protected void onSuccess() {
		if(AppUtils.hasText(getZipUrl())){
			AppUtils.putPreference("appUserZip" + this.conference.getAccount().getAppEventID(), 
					getZipUrl());		
		}
	}

	@Override
	protected String getUrl() {
		if(AppUtils.hasText(getZipUrl())){
			return getZipUrl();
		} else {
			return String.format(urlFormat,
					getServerUrl(), 
					this.conference.getAccount().getAccountEventID(), 
					this.conference.getAccount().getAccountID(), 
					this.conference.getAccount().getAccountAccessLevel()
					);
		}		
	}

	@Override
	protected DefaultHandler createHandler() {
		return new AppUserXmlParser(EventScribeApplication.getInstance(), conference);
	}

}
