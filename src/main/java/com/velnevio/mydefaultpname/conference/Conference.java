/*
 * Bundles an account, a config, an AppInfo and the settings. getConference loads them from the
 * database for one event id. getEventId and getClientId take the first non-null id from the parts
 * in a fixed order. Any part may be null, so callers check before using one, and setConfig can
 * replace the config after loading.
 */
package com.velnevio.mydefaultpname.conference;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoLoader;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ShareHelper;

/**
 * Everything known about one loaded event: the user's account in it, its configuration, its entry
 * in the container (AppInfo) and the device settings.
 */
public class Conference {

	private AccountDetails account;
	private ConfigInfo config;
	private AppInfo app;
	private SettingsInfo settings;

	public Conference(AccountDetails account, ConfigInfo config, AppInfo app, SettingsInfo settings) {
		this.account = account;
		this.config = config;
		this.app = app;
		this.settings = settings;
	}

	/**
	 * Loads the conference of an event from the database: the account and config stored for the
	 * event, its AppInfo and the settings. Parts not stored yet are null (before login there is no
	 * account, before the first download no config). Null when nothing is stored for the event.
	 */
	public static Conference getConference(String eventId) {
		// A null event id yields no conference at all, rather than a lookup of rows whose
		// appEventID is null.
		if (eventId == null) {
			return null;
		}
		EventScribeApplication app = EventScribeApplication.getInstance();

		QueryParams accountParams = new QueryParams();
		accountParams.put("appEventID", eventId);
		AccountDetails account = new AccountDao(app).findFirst(accountParams);

		QueryParams configParams = new QueryParams();
		configParams.put("appEventID", eventId);
		// The config query is narrowed to the account's client only when that client is known;
		// otherwise the first config stored for the event is taken.
		if (account != null && account.getAppClientID() != null) {
			configParams.put("appClientID", account.getAppClientID());
		}
		ConfigInfo config = new ConfigInfoLoader(app).findFirst(configParams);

		QueryParams appParams = new QueryParams();
		// AppInfo keys the event as eventID, while the account and config tables use appEventID.
		appParams.put("eventID", eventId);
		AppInfo appInfo = new AppInfoDao(app).findFirst(appParams);
		// Example: with only an AppInfo stored, the result is a Conference whose account and
		// config are null. With none of the three stored, the result is null.
		if (account == null && config == null && appInfo == null) {
			return null;
		}

		// loadSettings takes no event id, so the same settings go into every conference. They are
		// loaded only once something was found for the event.
		SettingsInfo settings = ShareHelper.loadSettings(app);
		return new Conference(account, config, appInfo, settings);
	}

	public AccountDetails getAccount() {
		return account;
	}

	public ConfigInfo getConfig() {
		return config;
	}

	public void setConfig(ConfigInfo config) {
		this.config = config;
	}

	public AppInfo getApp() {
		return app;
	}

	public SettingsInfo getSettings() {
		return settings;
	}

	/**
	 * The event id, from the account, else the config, else the AppInfo.
	 */
	public String getEventId() {
		// Example: an account with no appEventID and a config holding "42" give "42". With
		// neither, the AppInfo's eventID is used, and null when the AppInfo is missing too.
		if (account != null && account.getAppEventID() != null) {
			return account.getAppEventID();
		}
		if (config != null && config.getAppEventID() != null) {
			return config.getAppEventID();
		}
		return app != null ? app.getEventID() : null;
	}

	/**
	 * The client id, from the account, else the config, else the AppInfo.
	 */
	public String getClientId() {
		// Uses the same order as getEventId. The three sources may disagree, and the account's
		// client id always wins when present.
		if (account != null && account.getAppClientID() != null) {
			return account.getAppClientID();
		}
		if (config != null && config.getAppClientID() != null) {
			return config.getAppClientID();
		}
		return app != null ? app.getClientID() : null;
	}
}
