/*
 * Runs the app's background refresh one step at a time through the Phone harness and checks which
 * services each step launches. A screen start queues a manager service; the test runs it, then
 * reads the launches it queued from the application's started-service queue. started() empties
 * that queue on each call, so every check sees only the launches since the previous call. Retries
 * are tested by running a service's onHandleIntent on a separate thread, waking it from its
 * pre-retry sleep, and reading the relaunch it queues. Downloads records, in arrival order, the
 * types carried by download-finished events on the default EventBus.
 */
package com.velnevio.mydefaultpname.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.ContainerDownloadEvent;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.RetrieveEventInfo;
import com.velnevio.mydefaultpname.sync.PendingSyncTask;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import launcher.Phone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** Background refresh: the due tasks of each screen start, the event download with its retries, the favourites pull. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRefreshTest {

    /**
     * The single Robolectric application; its shadow holds the started-service queue that every
     * helper reads from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    public static class Downloads {
        /**
         * A list rather than a set, so the check on the run order sees both the order and any
         * repeated type.
         */
        final List<Integer> done = new ArrayList<>();

        @Subscribe
        public void onEvent(ContainerDownloadEvent event) {
            done.add(event.getType());
        }
    }

    /** The started services but the log saves, all taken off the queue. */
    private List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so this loop empties the queue. A
        // later call to started() therefore sees only services launched after this one.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (!name(i).equals("ReportingSaveService")) {
                all.add(i);
            }
        }
        return all;
    }

    /** "Name type": the service's simple name and its download type when it has one. */
    private static String name(Intent i) {
        String type = i.getComponent().getShortClassName();
        // Keeps the text after the last dot, so a short or full class name both give the simple
        // name. When there is no dot, lastIndexOf gives -1 and the whole string is kept.
        type = type.substring(type.lastIndexOf('.') + 1);
        // For example, ConfigDownloaderService with downloadTypeExtra 8 becomes
        // "ConfigDownloaderService 8". The -1 default is never returned, because hasExtra is
        // checked first.
        return i.hasExtra("downloadTypeExtra") ? type + " " + i.getIntExtra("downloadTypeExtra", -1) : type;
    }

    private static TreeSet<String> names(List<Intent> intents) {
        // A sorted set, so comparisons ignore launch order and count two launches with the same
        // name and type once.
        TreeSet<String> names = new TreeSet<>();
        intents.forEach(i -> names.add(name(i)));
        return names;
    }

    private Intent only(List<Intent> intents, String name) {
        // Returns the first intent whose name matches, or null when none does.
        return intents.stream().filter(i -> name(i).equals(name)).findFirst().orElse(null);
    }

    @Test
    public void eachScreenStartRunsTheTasksThatAreDue() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            Navigator.openHome(app);
            phone.nextScreen();
            // the first start seeds the logs stamped now: nothing is due yet
            Intent manager = only(started(), "BackgroundServiceManager");
            phone.run(manager);
            assertEquals(new TreeSet<String>(), names(started()));

            // an hour and a half later, every timed task is due on the next screen start
            BackgroundLogDao logs = new BackgroundLogDao(app);
            for (BackgroundLog log : logs.queryAll()) {
                // 90 × 60000 ms is 5,400,000 ms, an hour and a half. The expected set below shows
                // this age makes every timed task due.
                log.setLastDownloadedTimestamp(System.currentTimeMillis() - 90 * 60000L);
                logs.update(log);
            }
            Navigator.openHome(app);
            phone.nextScreen();
            phone.run(only(started(), "BackgroundServiceManager"));
            List<Intent> due = started();
            // BoothDownloaderService appears twice, told apart only by types 5 and 21, which is
            // why name() appends the download type.
            TreeSet<String> expected = new TreeSet<>(List.of("Analytics", "AutoSyncService", "AttendeeDownloaderService 4",
                    "BoothDownloaderService 21", "BoothDownloaderService 5", "ConfigDownloaderService 8",
                    "PosterDownloaderService 2", "PresentationDownloaderService 1"));
            assertEquals(expected, names(due));

            Downloads downloads = new Downloads();
            EventBus.getDefault().register(downloads);
            // Runs the downloads in a fixed order; the check that follows expects the finished
            // events in that same order, so each service posts its own type when it ends.
            for (String service : List.of("ConfigDownloaderService 8", "PresentationDownloaderService 1", "PosterDownloaderService 2",
                    "BoothDownloaderService 5", "AttendeeDownloaderService 4", "BoothDownloaderService 21")) {
                phone.run(only(due, service));
            }
            // The default EventBus is a process-wide singleton, so the subscriber is removed
            // before anything else can post to it.
            EventBus.getDefault().unregister(downloads);
            assertEquals(List.of(8, 1, 2, 5, 4, 21), downloads.done);

            // run now, so not due again at once
            phone.run(manager);
            assertEquals(new TreeSet<String>(), names(started()));
        }
    }

    @Test
    public void retrieveEventInfoDownloadsTheEventHandsFailuresToRetrieveDataThenPullsFavourites() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            // a favourite set on another device
            SyncData favourite = new SyncData();
            favourite.setDataType(SyncData.PRESENTATION_DATA_TYPE);
            // Post data made of fields separated by "@@@".
            favourite.setPostData("A7K93F@@@9593@@@70001@@@3102@@@1");
            SyncDataDao syncDao = new SyncDataDao(app, Conference.getConference("9593"));
            syncDao.create(favourite);
            new PendingSyncTask(Conference.getConference("9593"), syncDao).syncAll();
            // The local sync row is deleted after syncAll, so the bookmark found later does not
            // come from this row.
            syncDao.delete(favourite);

            Navigator.startRetrieveEventInfo(app, "9593");
            // Relies on the intent queued by startRetrieveEventInfo being the first one in the
            // queue.
            phone.run(started().get(0));
            List<Intent> next = started();
            // containsAll allows other launches as well; on failure, the message lists every
            // launched name.
            assertTrue(names(next).toString(), names(next).containsAll(List.of("FavoritesPull", "Analytics")));

            phone.run(only(next, "FavoritesPull"));
            QueryParams qp = new QueryParams();
            qp.put("appEventID", "9593");
            qp.put("bookmarked", "1");
            List<?> bookmarked = new PresentationDao(app, Conference.getConference("9593")).query(qp);
            // Exactly one presentation of event 9593 is bookmarked after the pull.
            assertEquals(1, bookmarked.size());
        }
    }

    /** The service's work on its worker thread; an interrupt cuts the 20 s sleep before a retry short, as it does in the app. */
    private List<Intent> onWorker(Class<? extends IntentService> type, Intent intent) throws Exception {
        // create() runs only onCreate, so the IntentService is never handed the intent through
        // onStartCommand. The test calls onHandleIntent itself on its own thread.
        IntentService service = Robolectric.buildService(type, intent).create().get();
        // onHandleIntent is protected on IntentService; making the reflected method accessible
        // lets the call reach the subclass's override.
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                handle.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                // An exception here ends only the worker thread; the test sees its effect only
                // through what started() returns.
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        // wait until it sleeps before a retry (or is done), then wake it
        while (worker.isAlive() && Arrays.stream(worker.getStackTrace()).noneMatch(f -> f.getMethodName().startsWith("sleep"))) {
            Thread.sleep(20);
        }
        // Interrupting a sleeping worker throws InterruptedException inside it and cuts the wait
        // short; interrupting a finished thread has no effect.
        worker.interrupt();
        // join with a timeout does not throw when time runs out; started() then returns whatever
        // was queued up to that moment.
        worker.join(10000);
        return started();
    }

    private List<Intent> retrieveData(int retryCounter) throws Exception {
        Intent intent = new Intent(app, RetrieveData.class);
        intent.putExtra("eventId", "9593");
        intent.putExtra("downloadTypeExtra", 1);
        intent.putExtra("retryCounter", retryCounter);
        return onWorker(RetrieveData.class, intent);
    }

    @Test
    public void offlineDownloadsRetryAndRetrieveDataStopsAfterThreeRetriesOrASuccess() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Saved so the network can be restored for the final, online attempt.
            android.net.NetworkInfo network = cm.getActiveNetworkInfo();
            // With no active network the device reads as offline.
            shadowOf(cm).setActiveNetworkInfo(null);
            // Retries 0, 1 and 2 each queue exactly one relaunch with the counter raised by one;
            // for example, retry 2 queues retryCounter 3. A call with 3 then queues nothing.
            for (int retry = 0; retry < 3; retry++) {
                List<Intent> next = retrieveData(retry);
                assertEquals(1, next.size());
                assertEquals(retry + 1, next.get(0).getIntExtra("retryCounter", -1));
            }
            assertEquals(0, retrieveData(3).size());
            // the event download waits for the network the same way
            Navigator.startRetrieveEventInfo(app, "9593");
            // The RetrieveEventInfo launch is the first in the queue; offline, it queues itself
            // again for the same conference.
            List<Intent> again = onWorker(RetrieveEventInfo.class, started().get(0));
            assertEquals("RetrieveEventInfo", name(again.get(0)));
            assertEquals("9593", again.get(0).getStringExtra("conferenceIdExtra"));

            shadowOf(cm).setActiveNetworkInfo(network);
            // Once online, a first attempt queues no further launch and fills the presentation
            // table.
            assertEquals(new TreeSet<String>(), names(retrieveData(0)));
            assertTrue(new PresentationDao(app, Conference.getConference("9593")).queryAll().size() > 0);
        }
    }
}
