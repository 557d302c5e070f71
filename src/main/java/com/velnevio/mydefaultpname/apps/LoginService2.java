package com.velnevio.mydefaultpname.apps;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.DelegatedIntents;
import com.velnevio.mydefaultpname.settings.SettingsDao;

public class LoginService2 extends ContextWrapper {

	private String eventId;
	private AppInfo appInfo;
	
	/**
	 * Leaves eventId null. launch only reads eventId when appInfo is null.
	 */
	public LoginService2(Context base, AppInfo appInfo) {
		super(base);
		this.appInfo = appInfo;
	}
	
	public LoginService2(Context base, String eventId) {
		super(base);
		this.eventId = eventId;
		appInfo = loadAppInfo(eventId);
	}
	
	/**
	 * Returns null when no row matches or any exception is thrown. Callers must handle both.
	 */
	private AppInfo loadAppInfo(String appEventID) {
		AppInfo appInfo = null;
		try {
			AppInfoDao appInfoDao = new AppInfoDao(getApplicationContext());
			QueryParams qp = new QueryParams();
			qp.put("eventID", appEventID);
			appInfo = appInfoDao.findFirst(qp);
		} catch (Exception e) {
			Log.e("LoginService", String.valueOf(e.getMessage()));
		}		
		return appInfo;
	}

	public void launch() {
		// Only reached when the lookup failed or a null AppInfo was passed in. The background
		// fetch is then waited for before the row is read again.
		if (appInfo == null) {
			try {
				String appEventID = this.eventId;
				JanusAppFetchThread fetchThread = new JanusAppFetchThread(this, appEventID);
				fetchThread.start();
				// Blocks the calling thread until the fetch ends. The finally block reloads even if
				// the wait is interrupted.
				fetchThread.join();
			} catch (Exception e) {
				Log.e("LoginService", String.valueOf(e.getMessage()));
			} finally {
				// Reload the event once the background fetch has had time to run
				appInfo = loadAppInfo(eventId);
				loadAppInfo(eventId).getLaunchpadUrl();
			}
		}
	
		// Set static event and settings instances
		EventScribeApplication.setAppInfo(appInfo);
		// An empty QueryParams takes whichever settings row findOne returns first.
		EventScribeApplication.setSettingsInfo(new SettingsDao(getApplicationContext()).findFirst(new QueryParams()));
		
		// Everything from here on reads appInfo directly, so the reload above must have found a
		// row.
		AppUtils.saveLoadedEventIds(appInfo.getEventID(), appInfo.getClientID());
		
		// Logged-in users skip login entirely. Their stored account is looked up by client and
		// event ID and made global before the banner opens.
		if (appInfo.isLoggedIn()) {

			BaseDao<AccountDetails, Integer> accountsDao = new AccountDao(
					getBaseContext());
			QueryParams qp = new QueryParams();
			qp.put("appClientID", appInfo.getClientID());
			qp.put("appEventID", appInfo.getEventID());

			AccountDetails myAccount = accountsDao.findFirst(qp);
			EventScribeApplication.setAccountDetails(myAccount);

			Intent launch = new Intent(getBaseContext(), SplashActivity.class);
			startActivity(launch);
		} else if (!AppUtils.isYesValue(appInfo.getTurboLogin()) && !AppInfo.SINGLE_SCREEN_LOGIN.equals(appInfo.getEventLoginStyle())) {
			Intent intent = new Intent(getBaseContext(), DelegatedActivity.class);
			intent.putExtra("activityDelegateExtraId", 1);
			startActivity(intent);
		}		
		else {
			Intent intent = DelegatedIntents.getInstance().createSignInIntent(getBaseContext());
			startActivity(intent);
		}
	}
}
