/*
 * Runs a sync pass for one event each time requestSync queues an intent. It loads the event's
 * ConfigInfo, reads that event's BackgroundLog rows, and for each row builds the matching SyncTask
 * wrapped in LoggedSyncTask. Each task runs only if it reports itself due. All tasks in a pass
 * share one BackgroundTaskContext holding the application context, the DAO and the config, and the
 * first pass for an event only seeds the logs.
 */
package com.velnevio.mydefaultpname.background;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoLoader;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

import java.util.List;

/**
 * Manages background services for an event.
 */
public class BackgroundServiceManager extends IntentService {
    /**
     * Extra key under which requestSync stores the event ID and onHandleIntent reads it back.
     */
    private static final String EVENT_ID_EXTRA = "eventIdExtra";

    public BackgroundServiceManager() {
        super("BackgroundServiceManager");
    }

    /**
     * As an IntentService, queued intents are handled one at a time on a worker thread, so
     * repeated requests run in sequence rather than concurrently.
     */
    public static void requestSync(Context context, String eventId) {
        Intent serviceManagerIntent = new Intent(context, BackgroundServiceManager.class);
        serviceManagerIntent.putExtra(EVENT_ID_EXTRA, eventId);
        context.startService(serviceManagerIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ConfigInfoLoader conLoader = new ConfigInfoLoader(getApplicationContext());
        // The same appEventID filter serves both the config lookup and the log query below.
        QueryParams qp = new QueryParams();
        qp.put("appEventID", intent.getStringExtra(EVENT_ID_EXTRA));
        ConfigInfo config = conLoader.findFirst(qp);

        // With no config for the event, the intent is dropped and no logs are created or read.
        if (config != null) {
            BackgroundLogDao dao = new BackgroundLogDao(getApplicationContext());
            List<BackgroundLog> logList = dao.query(qp);

            // Each seeded row is stamped with the current time, so no task is due on this pass and
            // the first request only creates the nine rows. Seeding happens only when zero rows
            // exist, so a type missing among existing rows is never added.
            if (logList.size() == 0) {
                // No logs yet for this event: create one per background service.
                addDefaultLog(dao, config, "Analytics");
                addDefaultLog(dao, config, "Presentations");
                addDefaultLog(dao, config, "Posters");
                addDefaultLog(dao, config, "Attendees");
                addDefaultLog(dao, config, "McLippert");
                addDefaultLog(dao, config, "Leaderboard");
                addDefaultLog(dao, config, "Config");
                addDefaultLog(dao, config, "AutoSync");
                addDefaultLog(dao, config, "Exhibitors");
            } else {
                BackgroundTaskContext taskContext = new BackgroundTaskContext(getApplicationContext(), dao, config);
                for (int i = 0, max = logList.size(); i < max; i++) {
                    BackgroundLog log = logList.get(i);

                    SyncTask syncTask;
                    // The serviceType string picks the task, and every known type is wrapped in
                    // LoggedSyncTask so that running it also refreshes the row's timestamp.
                    switch (log.getServiceType()) {
                        case "Config":
                            syncTask = new LoggedSyncTask(taskContext, new ConfigDownloadTask(taskContext, log), log);
                            break;

                        case "Attendees":
                            syncTask = new LoggedSyncTask(taskContext, new AttendeeDownloadTask(taskContext, log), log);
                            break;

                        case "Presentations":
                            syncTask = new LoggedSyncTask(taskContext, new PresentationDownloadTask(taskContext, log), log);
                            break;

                        case "Posters":
                            syncTask = new LoggedSyncTask(taskContext, new PosterDownloadTask(taskContext, log), log);
                            break;

                        case "Exhibitors":
                            syncTask = new LoggedSyncTask(taskContext, new BoothDownloadTask(taskContext, log), log);
                            break;

                        case "McLippert":
                            syncTask = new LoggedSyncTask(taskContext, new McLippertCheckTask(taskContext, log), log);
                            break;

                        case "Analytics":
                            syncTask = new LoggedSyncTask(taskContext, new AnalyticsTask(taskContext, log), log);
                            break;

                        case "AutoSync":
                            syncTask = new LoggedSyncTask(taskContext, new AutoSyncTask(taskContext, log), log);
                            break;

                        case "Leaderboard":
                            syncTask = new LoggedSyncTask(taskContext, new LeaderboardDownloadTask(taskContext, log), log);
                            break;

                        // Unknown types are reported through Crashlytics and replaced by NoopTask,
                        // so the remaining rows are still processed.
                        default:
                            Crashlytics.logException(new ReportingException("Invalid background log requested: " + log.getServiceType()));
                            syncTask = new NoopTask(taskContext);
                            break;
                    }

                    // isDue is checked before run, so the timestamp LoggedSyncTask writes cannot
                    // affect this decision.
                    if (syncTask.isDue()) {
                        syncTask.run();
                    }
                }
            }
        }
    }

    /**
     * Creates one row for logType, copying the client and event IDs from the config and stamping
     * the current time. The first due check for that type therefore waits a full interval.
     */
    private void addDefaultLog(BackgroundLogDao dao, ConfigInfo config, String logType) {
        BackgroundLog log = new BackgroundLog();
        log.setServiceType(logType);
        log.setAppClientID(config.getAppClientID());
        log.setAppEventID(config.getAppEventID());
        log.setLastDownloadedTimestamp(System.currentTimeMillis());
        dao.create(log);
    }
}
