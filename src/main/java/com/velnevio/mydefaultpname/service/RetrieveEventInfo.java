/*
 * Runs as a foreground intent service that downloads all content for one event, whose id comes
 * from the "conferenceIdExtra" string extra. When online it first downloads type 8, and then type
 * 23 when the stored config's home screen version is above 1, posting an AppInfoEvent with that
 * config after success. It then reloads the config: if none is stored it waits and restarts
 * itself, otherwise it downloads each type in a fixed order, hands failed types to
 * Navigator.startRetrieveData, and finally starts the favorites pull and the Analytics service.
 * Offline, it waits and restarts itself. eventId and conference are set at the start of each
 * intent and read by the loaders and the crash logger.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoLoader;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.AppInfoEvent;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;
import com.velnevio.mydefaultpname.utils.FileUtils;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.crashlytics.android.Crashlytics;

import org.greenrobot.eventbus.EventBus;

public class RetrieveEventInfo extends IntentService {

    /**
     * Set at the start of each intent; both database lookups filter on it.
     */
    private String eventId = null;
    private Conference conference = null;

    public RetrieveEventInfo() {
        super("RetrieveEventInfo");
    }

    /**
     * Returns the first AppInfo row whose eventID equals eventId. The download loop calls it
     * before every type, so if no row exists the remaining types are skipped.
     */
    private AppInfo loadAppInfo() {
        BaseDao appInfoDao = new AppInfoDao(getApplication());
        QueryParams params = new QueryParams();
        params.put("eventID", eventId);
        return (AppInfo) appInfoDao.findFirst(params);
    }

    /**
     * Returns the first ConfigInfo row whose appEventID equals eventId, or whatever findFirst
     * gives when none is stored yet.
     */
    private ConfigInfo loadConfigInfo() {
        BaseDao loaderDao = new ConfigInfoLoader(getApplication());
        QueryParams params = new QueryParams();
        params.put("appEventID", eventId);
        return (ConfigInfo) loaderDao.findFirst(params);
    }

    /**
     * Waits 20 seconds, then retries for the conference's event.
     */
    private void scheduleRetry() {
        // The sleep blocks this worker thread, which handles intents one at a time; whether it
        // finishes or is interrupted, a new start request is sent for conference.getEventId()
        // rather than for the raw extra.
        try {
            Thread.sleep(20000L);
            Navigator.startRetrieveEventInfo(this, conference.getEventId());
        } catch (InterruptedException e1) {
            Navigator.startRetrieveEventInfo(this, conference.getEventId());
        }
    }

    @Override
    public IBinder onBind(Intent unused) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Becomes a foreground service with notification id 1 as soon as it is created; API 26 and
        // later use the notification built by FileUtils, older versions use an empty Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground( 1, FileUtils.createSyncNotification( getApplicationContext() ) );
        } else {
            startForeground( 1, new Notification() );
        }
    }

    @Override
    protected void onHandleIntent(Intent rootIntent) {
        eventId = rootIntent.getStringExtra("conferenceIdExtra");
        conference = Conference.getConference(eventId);
        if (ShareHelper.isOnline(this)) {
            // Called before any DAO is used; the returned instance is not kept.
            DatabaseHelper.getInstance(getApplicationContext());
            int[] downloadTypes = new int[]{32, 6, 1, 12, 26, 20, 3,
                    4, 5, 2, 14, 17, 19, 9, 21, 18, 16, 15, 22,
                    30, 25, 24, 27, 28, 29};
            ConferenceDownloader conferenceDownloader = new ConferenceDownloader(conference);

            // A NullPointerException anywhere in these first downloads is logged and the method
            // still goes on to the config check below.
            try {
                ConferenceDownloader homeDownloader;
                if (conferenceDownloader.download(8)) {
                    if (loadConfigInfo().getHomeScreenVersion() > 1) {
                        homeDownloader =
                                new ConferenceDownloader(Conference
                                        .getConference(eventId));
                        if (homeDownloader.download(23)) {
                            AppInfoEvent event = new AppInfoEvent(loadConfigInfo());
                            EventBus.getDefault().post(event);
                        }
                    } else {
                        AppInfoEvent event = new AppInfoEvent(loadConfigInfo());
                        EventBus.getDefault().post(event);
                    }
                }
            } catch (NullPointerException e) {
                logNullPointer(e);
            }
            // Read again after the first downloads, so it reflects whatever they have just stored.
            final ConfigInfo configInfo = loadConfigInfo();
            // Without config info, try again after 20 seconds.
            if (configInfo == null) {
               scheduleRetry();
            } else {
                // Download each content type for this event.
                ConferenceDownloader jsonDownloader =
                        new ConferenceDownloader(Conference.getConference(eventId));
                // Each type has its own try block, so a NullPointerException on one type is logged
                // and the loop moves on to the next; a download that returns false is passed to
                // startRetrieveData with that same type.
                for (int downloadType : downloadTypes) {
                    try {
                        if (loadAppInfo() != null) {
                            if (!jsonDownloader.download(downloadType)) {
                                Navigator.startRetrieveData(eventId, downloadType);
                            }
                        }
                    } catch (NullPointerException e) {
                        logNullPointer(e);
                    }
                }
                // The favorites pull and analytics start only when an AppInfo row exists for the
                // event.
                if (loadAppInfo() != null) {
                    Navigator.startFavoritesPull( getApplicationContext(), conference);
                    getApplicationContext().startService(Analytics.getIntent(getApplicationContext(), configInfo.getAppEventID()));
                }
            }
        } else {
            scheduleRetry();
        }
    }

    /**
     * Writes the event id, the exception message and which parts of the conference are null to the
     * crash log, then reports the exception; the per-part checks are skipped when conference
     * itself is null.
     */
    private void logNullPointer(NullPointerException e) {
        Crashlytics.log(new StringBuilder().append("Event ID: ").append(eventId).toString());
        Crashlytics.log(e.getMessage());
        Crashlytics.log(new StringBuilder().append("conference is null: ").append(conference == null).toString());
        if (conference != null) {
            Crashlytics.log(new StringBuilder().append("config info is null: ").append(conference.getConfig() == null).toString());
            Crashlytics.log(new StringBuilder().append("account is null: ").append(conference.getAccount() == null).toString());
            Crashlytics.log(new StringBuilder().append("settings is null: ").append(conference.getSettings()).toString());
            Crashlytics.log(new StringBuilder().append("app is null: ").append(conference.getApp() == null).toString());
        }
        Crashlytics.logException(e);
    }

}
