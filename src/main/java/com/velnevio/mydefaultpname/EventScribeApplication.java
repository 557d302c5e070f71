/*
 * Acts as the application object and keeps static caches of the loaded event's config, app info,
 * account details and settings, plus the container info. Each cache loads itself lazily on its
 * first get: the config, app info and account details are fetched through DAOs keyed by the
 * loadedClientID and loadedEventID preferences, the container info through a DAO with no query
 * parameters, and the settings through ShareHelper. Clearing a cache, or setting it to null, makes
 * the next get load it again. The instance and the shared HTTP client are set in onCreate, so any
 * get that runs earlier passes a null context to its loader.
 */
package com.velnevio.mydefaultpname;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoLoader;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.container.ContainerInfoDao;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.injection.AppComponent;
import com.velnevio.mydefaultpname.injection.AppComponentImpl;
import com.velnevio.mydefaultpname.listeners.ActivityLifecycleListener;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.crashlytics.android.Crashlytics;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;
import io.fabric.sdk.android.Fabric;
import okhttp3.OkHttpClient;

import javax.inject.Inject;

// This is a singleton app-level class to store global state of the application

public class EventScribeApplication extends DaggerApplication {
	/**
	 * These fields are volatile so that double-checked locking in the getters publishes a fully
	 * loaded object to other threads.
	 */
	private static volatile ConfigInfo configInfo;
	private static volatile AppInfo appInfo;
	private static volatile AccountDetails accountDetails;
	private static volatile SettingsInfo settingsInfo;
	private static volatile ContainerInfo containerInfo;

	static OkHttpClient sharedHttpClient;

	@Inject
	OkHttpClient httpClient;

	private static EventScribeApplication instance;

	public static void setConfigInfo(ConfigInfo info) {
		configInfo = info;
	}

	public static void clearCachedInfo() {
		configInfo = null;
		appInfo = null;
		containerInfo = null;
		accountDetails = null;
		settingsInfo = null;
	}

	public static void resetSession() {
		// Saving "-1" for both IDs before clearing the caches means any reload is keyed to those
		// placeholder IDs.
		AppUtils.saveLoadedEventIds("-1", "-1");
		clearCachedInfo();
	}

	public static AccountDetails getAccountDetails() {
		// loads the account details of the currently-loaded event
		if (null == accountDetails) {
			synchronized (EventScribeApplication.class) {
				if (null == accountDetails) {
					// The second null check inside the lock stops two threads that both saw null
					// from loading the record twice.
					BaseDao dao = new AccountDao(instance);
					QueryParams params = new QueryParams();
					params.put("appClientID", AppUtils.getPreference("loadedClientID"));
					params.put("appEventID", AppUtils.getPreference("loadedEventID"));
					accountDetails = (AccountDetails) dao.findFirst(params);
				}
			}
		}

		return accountDetails;
	}

	public static AppInfo getAppInfo() {
		if (null == appInfo) {
			synchronized (EventScribeApplication.class) {
				if (null == appInfo) {
					BaseDao dao = new AppInfoDao(instance);
					QueryParams params = new QueryParams();
					// This query uses the keys clientID and eventID, while the config and account
					// queries use appClientID and appEventID.
					params.put("clientID", AppUtils.getPreference("loadedClientID"));
					params.put("eventID", AppUtils.getPreference("loadedEventID"));
					appInfo = (AppInfo) dao.findFirst(params);				
				}
			}
		}

		return appInfo;
	}

	public static ConfigInfo getConfigInfo() {
		// loads the config of the currently-loaded event
		if (null == configInfo) {
			synchronized (EventScribeApplication.class) {
				if (null == configInfo) {
					BaseDao dao = new ConfigInfoLoader(instance);
					QueryParams params = new QueryParams();
					params.put("appClientID", AppUtils.getPreference("loadedClientID"));
					params.put("appEventID", AppUtils.getPreference("loadedEventID"));
					configInfo = (ConfigInfo) dao.findFirst(params);
				}
			}
		}

		return configInfo;
	}

	public static ContainerInfo getContainerInfo() {
		if (null == containerInfo) {
			synchronized (EventScribeApplication.class) {
				if (null == containerInfo) {
					ContainerInfoDao dao = new ContainerInfoDao(instance);
					QueryParams params = new QueryParams();
					// The query parameters are left empty, so this record does not depend on which
					// event is loaded.
					containerInfo = dao.findFirst(params);
				}
			}
		}

		return containerInfo;
	}

	public static OkHttpClient getSharedHttpClient() {
		return sharedHttpClient;
	}

	public static EventScribeApplication getInstance() {
		return instance;
	}

	public static SettingsInfo getSettingsInfo() {
		if (null == settingsInfo) {
			synchronized (EventScribeApplication.class) {
				if (null == settingsInfo) {
					settingsInfo = ShareHelper.loadSettings(instance);
				}
			}
		}

		return settingsInfo;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
		// The component injects this instance while it is being built. That fills httpClient
		// before onCreate copies it into the static field.
		AppComponent.Builder builder = AppComponentImpl.build();
		builder.application(this);
		AppComponent appComponent = builder.build();
		((AppComponentImpl) appComponent).inject(EventScribeApplication.this);
		return appComponent;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Static getters reach the application context through instance. They work only after this
		// assignment.
		instance = this;
		sharedHttpClient = httpClient;

		Fabric.with(this, new Crashlytics());

		registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

		// Set up the default notification channel
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel ID "default" matches the one GcmIntentService sets on notifications for
			// API 26 and later. Without the channel, those notifications would have no valid
			// channel.
			CharSequence name = getString(R.string.channel_name);
			String description = getString(R.string.channel_description);
			NotificationChannel channel = new NotificationChannel("default", name, NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription(description);
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(channel);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static void setAppInfo(AppInfo appInfo) {
		EventScribeApplication.appInfo = appInfo;
	}

	public static void setAccountDetails(AccountDetails accountDetails) {
		// This write is synchronized, but the other setters write their volatile field directly.
		synchronized (EventScribeApplication.class) {
			EventScribeApplication.accountDetails = accountDetails;
		}
	}

	public static void setSettingsInfo(SettingsInfo settingsInfo) {
		EventScribeApplication.settingsInfo = settingsInfo;
	}
}
