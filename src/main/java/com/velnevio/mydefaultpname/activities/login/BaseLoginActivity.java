/*
 * Provides the shared behaviour for login screens that are plain objects driven by a host
 * Activity, which forwards its lifecycle calls through LifecycleCallbacks. create registers with
 * the default EventBus and starts an internet check. The priority-1 connectivity handlers consume
 * those events and pass them to the subclass's showNoInternet or refreshLabels on the UI thread.
 * resume stamps the time and pause reports the elapsed time to QueueService. AppInfo, account
 * details, config and settings are loaded lazily, keyed by the stored loaded client and event IDs,
 * and cached in fields. stop unregisters what create registered.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.events.InternetAvailableEvent;
import com.velnevio.mydefaultpname.events.NoInternetEvent;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.service.CheckInternetService;
import com.velnevio.mydefaultpname.service.QueueService;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.AppUtils;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import java.sql.SQLException;

public abstract class BaseLoginActivity implements LifecycleCallbacks {
	/**
	 * Simple name of the concrete subclass, not of this base class; pause sends it as
	 * activityName.
	 */
	protected final String tag = this.getClass().getSimpleName();
	/**
	 * Every UI call goes through this host reference, and detach sets it to null, so nothing here
	 * should run after detach.
	 */
	protected Activity activity = null;  
	/**
	 * Subclasses set this in their constructor so that resume loads the banner image.
	 */
	protected boolean showBanner = false;
	/**
	 * elapsedRealtime taken at the last resume; pause subtracts it, e.g. resumed at 10000 ms and
	 * paused at 25000 ms gives an elapseTime of 15000.
	 */
	protected long lastResumeTime;   
	protected ImageLoader imageLoader = null;
	private AppInfo appInfo = null;
	/**
	 * These caches stay null until first use; a failed or empty query leaves its field null so the
	 * next getter call queries again, but once conference is built it is not rebuilt.
	 */
	private Conference conference = null;
	private SettingsInfo settings = null;
	private AccountDetails ad = null;
	private DatabaseHelper databaseHelper = null;
	private ConfigInfo ci = null;
	
	public BaseLoginActivity(Activity activity){
		this.activity = activity;
		this.imageLoader = ImageLoaderFactory.create(0);
	}
	
	public void create(Bundle savedInstanceState){
		// Registration lets the @Subscribe methods below, including subclass handlers, receive
		// events; stop removes it.
		EventBus.getDefault().register(this);
		startInternetCheck();
	}
	
	public void start(){
		
	}
	
	public void resume(){ 
		if(showBanner){
			activity.findViewById(R.id.banner);
			// Landscape picks the land banner; any other orientation value falls through to the
			// portrait banner.
			if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				imageLoader.displayImage(
					(ImageView) activity.findViewById(R.id.banner), EventScribeApplication.getAppInfo().getLandBanner());
			}else{
				imageLoader.displayImage(
					(ImageView) activity.findViewById(R.id.banner), EventScribeApplication.getAppInfo().getPortBanner());
			}
		}
		// Stamped even when no banner is shown, because pause always needs it.
		lastResumeTime = SystemClock.elapsedRealtime();
	}

	public void pause(){ 
		if(getConference() != null){
			// Report the time spent on this screen
			Conference conference = getConference();
			Intent timeTracker = new Intent(activity, QueueService.class);
			timeTracker.putExtra("activityName", tag);
			// Milliseconds since the matching resume.
			timeTracker.putExtra("elapseTime", SystemClock.elapsedRealtime()-lastResumeTime);
			timeTracker.putExtra("serviceableExtra", 3);
			timeTracker.putExtra("eventId", conference.getEventId());
			timeTracker.putExtra("clientId", conference.getClientId());
			activity.startService(timeTracker);
		}
	}
	
	protected abstract void refreshLabels();
	protected abstract void showNoInternet();
	
	protected void startInternetCheck(){
		activity.startService(CheckInternetService.getIntent(activity));
	}
	
	/**
	 * Show message when database load fails
	 */
	public void showDatabaseError(){
		// Posted to the UI thread because Toast and finish must run there and callers such as
		// loadAppInfo may be on another thread; finish closes the host screen after queuing the
		// toast.
		activity.runOnUiThread(new Runnable() {			 
			@Override
			public void run(){
				Toast.makeText(activity, "Error accessing database.", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		});
	}
	
	
	@Subscribe
	public void onEvent(SubscriberExceptionEvent event){
		// EventBus posts this when a subscriber method throws, so errors in the handlers here are
		// logged rather than lost.
		Crashlytics.logException(event.throwable);
	}
	
	/**
	 * Priority 1 makes this run before default-priority subscribers, which is what lets
	 * cancelEventDelivery keep the event from them.
	 */
	@Subscribe(priority = 1)
	public void onEvent(final NoInternetEvent event){
		// Handled here; lower-priority subscribers do not receive it
		EventBus.getDefault().cancelEventDelivery(event);
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				showNoInternet();
			}
		});
	}
	
	/**
	 * Same priority and cancel pattern as the no-internet handler, but it restores the normal
	 * labels instead.
	 */
	@Subscribe(priority = 1)
	public void onEvent(final InternetAvailableEvent event){
		// Handled here; lower-priority subscribers do not receive it
		EventBus.getDefault().cancelEventDelivery(event);
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				refreshLabels();
			}
		});
	}


	/**
	 * Retrieves AppInfo object from database if doesn't already exist
	 * @return appInfo
	 */
	protected AppInfo getAppInfo() {
		// A null result, from no matching row or a database error, is not cached, so each call
		// retries the query.
		if(appInfo == null){
			appInfo = loadAppInfo();
		}
		return appInfo;
	}
	
	protected Conference getConference(){
		if(conference == null){
			// Load accountDetails
			if(ad == null){
				try {
					Dao<AccountDetails, Integer> accountDao = getDatabaseHelper().getAccountDao();
					QueryBuilder<AccountDetails, Integer> qb = accountDao.queryBuilder();
					// A row matches only when both its client and event IDs equal the stored
					// preferences; queryForFirst returns null when nothing matches.
					qb.where().eq("appClientID",AppUtils.getPreference("loadedClientID") ).and().eq("appEventID", AppUtils.getPreference("loadedEventID"));
					PreparedQuery<AccountDetails> query = qb.prepare();
					// An SQLException is only printed, leaving ad null, and the Conference is then
					// built with null account details.
					ad = accountDao.queryForFirst(query);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			AccountDetails accountDetails = ad;
			
			// Load ConfigInfo
			if(ci == null){
				try {
					Dao<ConfigInfo, Integer> configDao = getDatabaseHelper().getConfigDao();
					QueryBuilder<ConfigInfo, Integer> qb = configDao.queryBuilder();
					qb.where().eq("appClientID",AppUtils.getPreference("loadedClientID") ).and().eq("appEventID", AppUtils.getPreference("loadedEventID"));
					PreparedQuery<ConfigInfo> query = qb.prepare();
					ci = configDao.queryForFirst(query);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			ConfigInfo configInfo = ci;
			// Load AppInfo
			AppInfo ai = getAppInfo();
			
			// Load settings
			if(settings == null){
				settings = ShareHelper.loadSettings(activity);
			}
			SettingsInfo si = settings;
			// Built once from whatever was loaded, nulls included; later changes to the stored IDs
			// do not rebuild it.
			conference = new Conference(accountDetails, configInfo, ai, si);
		}
		return conference;
	}
	protected DatabaseHelper getDatabaseHelper(){
		if(databaseHelper == null){
			// Fetched once from the DatabaseHelper factory and reused for every DAO lookup.
			databaseHelper = DatabaseHelper.getInstance(activity);
		}
		return databaseHelper;
	}
	
	protected AppInfo loadAppInfo(){
		AppInfo appInfo = null;
		try {
			Dao<AppInfo, String> appInfoDao = getDatabaseHelper().getDao(AppInfo.class);
			QueryBuilder<AppInfo, String> qb = appInfoDao.queryBuilder();
			// The AppInfo table uses clientID and eventID columns, not the appClientID and
			// appEventID names used by the account and config queries.
			qb.where().eq("clientID", AppUtils.getPreference("loadedClientID") ).and().eq("eventID", AppUtils.getPreference("loadedEventID"));
			PreparedQuery<AppInfo> query = qb.prepare();
			appInfo = appInfoDao.queryForFirst(query);
		} catch (SQLException e) {
			// Schedules the error toast and finish, then still returns null to the caller.
			showDatabaseError();
		}
		return appInfo;
	}
	

	@Override
	public boolean createOptionsMenu(Menu menu) { return false; }

	@Override
	public void detach() {
		// Drops the host reference so this object no longer holds the Activity.
		activity = null;
					
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void stop() {
		// Pairs with the register call in create.
		EventBus.getDefault().unregister(this);
	}
}
