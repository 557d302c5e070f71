/*
 * Checks the upload queue for event 9593. Rows are written with SyncDataDao and then sent in one
 * of three ways: by the auto-sync service that Navigator starts, by SyncNowService, or by calling
 * PendingSyncTask.syncAll directly. Results are read from two places: the fake server's push log
 * (phone.server.pushes) and each row's stored synced flag, "1" once accepted and "0" while kept.
 * Each test signs in on a Phone that try-with-resources closes. runStarted idles the phone first,
 * then runs only the started services of the wanted class.
 */
package com.velnevio.mydefaultpname.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothSyncer;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoLoader;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.network.ServerAddressInterceptor;
import com.velnevio.mydefaultpname.service.AutoSyncService;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Upload sync: queued SyncData rows sent by their syncers, marked synced on success, kept on failure. */
@RunWith(RobolectricTestRunner.class)
public class UploadSyncTest {

    /**
     * Queued as a presentation favourite; the 3101 in it is what the push checks later look for as
     * presentationID=3101.
     */
    private static final String PRESENTATION = "A7K93F@@@9593@@@70001@@@3101@@@1";
    /**
     * Differs from REFUSED_MESSAGE only in its fourth field and its last tag.
     */
    private static final String MESSAGE = "70001@@@9593@@@417@@@70002@@@Hi@@@Hello@@@@@@g1";
    /** to an account outside the event: the server refuses it */
    private static final String REFUSED_MESSAGE = "70001@@@9593@@@417@@@99999@@@Hi@@@Hello@@@@@@g2";

    /**
     * Robolectric's application serves as the context for every DAO and as the source of the
     * started-service queue that runStarted drains.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a new DAO for event 9593 on each call, so each queue, read and assertion goes through
     * the database rather than through one shared instance.
     */
    private SyncDataDao dao() {
        return new SyncDataDao(app, Conference.getConference("9593"));
    }

    /**
     * Uses the type as the dataId too, so rows of one type queued in the same test, such as the
     * two message rows, share a dataId. The row is returned so its id can be looked up after
     * create.
     */
    private SyncData queue(String type, String postData) {
        SyncData row = new SyncData();
        row.setDataType(type);
        row.setDataId(type);
        row.setPostData(postData);
        dao().create(row);
        return row;
    }

    /**
     * Rereads the row by id, so the flag comes from the database, where the sync code wrote it,
     * and not from the object queued earlier.
     */
    private String synced(SyncData row) {
        return dao().findById(row.getId()).getSynced();
    }

    /** Runs the started services of the given class, as the phone would, and drops the others. */
    private void runStarted(Phone phone, Class<?> type) throws Exception {
        // Idling first lets pending work post its service starts. Intents of other classes are
        // drained but not run, so only the chosen service can push.
        phone.idle();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                phone.run(i);
            }
        }
    }

    /**
     * Counts pushes, not occurrences, and ignores case on both sides, so "presentationID=3101"
     * also matches a push written as "presentationid=3101".
     */
    private static long count(List<String> pushes, String part) {
        return pushes.stream().filter(p -> p.toLowerCase().contains(part.toLowerCase())).count();
    }

    @Test
    public void autoSyncSendsEachRowThroughItsSyncerAndMarksOnlyTheAccepted() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            SyncData favourite = queue(SyncData.PRESENTATION_DATA_TYPE, PRESENTATION);
            SyncData message = queue(SyncData.MESSAGE_DATA_TYPE, MESSAGE);
            // A feed like, an achievement and a who's-who row follow; each is checked below
            // through its own push path or id.
            SyncData like = queue(SyncData.FEED_LIKE, "9593@@@417@@@70001@@@9401@@@1765800000@@@1");
            SyncData achievement = queue(SyncData.TASK_DATA_TYPE, "70001@@@9593@@@417@@@9201@@@yes@@@1");
            SyncData who = queue(SyncData.WHO_DATA, "9593@@@70001@@@A7K93F@@@70002@@@1765800000@@@1");
            // A second message row, queued after the accepted one, checks that one refused row is
            // left at "0" without affecting the others.
            SyncData refused = queue(SyncData.MESSAGE_DATA_TYPE, REFUSED_MESSAGE);
            // a booth favourite, whose values go as the row's params
            BoothData booth = new BoothData();
            booth.setBoothID("801");
            booth.setBookmarked("1");
            // BoothSyncer queues the booth row itself, with its values stored as params through
            // SyncParamDao. It is checked by the boothId=801 push and by
            // findSynced(BOOTH_SYNCABLE).
            new BoothSyncer(dao(), new SyncParamDao(app), EventScribeApplication.getAccountDetails()).syncBooth(booth);

            Navigator.startAutoSyncFor(app, Conference.getConference("9593"));
            runStarted(phone, AutoSyncService.class);

            List<String> pushes = phone.server.pushes();
            // Each count must be exactly 1, so every row is pushed once in a single pass.
            assertEquals(1, count(pushes, "presentationID=3101"));
            assertEquals(1, count(pushes, "/app/messages/messagePush.asp"));
            assertEquals(1, count(pushes, "/app/activityfeed/likePush2017-01.asp"));
            assertEquals(1, count(pushes, "/app/tasks/AchievementPush2014-01.asp"));
            assertEquals(1, count(pushes, "whoswhoID=70002"));
            assertEquals(1, count(pushes, "boothId=801"));
            assertEquals(1, dao().findSynced(SyncData.BOOTH_SYNCABLE).size());
            for (SyncData row : new SyncData[] {favourite, message, like, achievement, who}) {
                // Passing the type as the assertion message names the failing row's type.
                assertEquals(row.getDataType(), "1", synced(row));
            }
            assertEquals("0", synced(refused));
        }
    }

    @Test
    public void syncNowShowsTheIntentsSuccessOrErrorMessage() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            // The success and error texts travel with the intent; the toast shown afterwards must
            // be the one that matches the outcome.
            Navigator.startSyncNowWithMessages(app, queue(SyncData.MESSAGE_DATA_TYPE, MESSAGE), "Message Sent", "Not sent");
            runStarted(phone, SyncNowService.class);
            assertEquals("Message Sent", ShadowToast.getTextOfLatestToast());

            SyncData refused = queue(SyncData.MESSAGE_DATA_TYPE, REFUSED_MESSAGE);
            Navigator.startSyncNowWithMessages(app, refused, "Message Sent", "Not sent");
            runStarted(phone, SyncNowService.class);
            assertEquals("Not sent", ShadowToast.getTextOfLatestToast());
            assertEquals("0", synced(refused));
            // The push log is shared across both runs; this counts every message push made in the
            // whole test.
            assertEquals(1, count(phone.server.pushes(), "/app/messages/messagePush.asp"));
        }
    }

    @Test
    public void aRowKeptOnFailureIsSentOnTheNextPassAndKilledTrafficSkipsNotes() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            // Saves the real server address so it can be put back after the unreachable stretch.
            String server = System.getProperty(ServerAddressInterceptor.PROPERTY);
            SyncData favourite = queue(SyncData.PRESENTATION_DATA_TYPE, PRESENTATION);

            // the server cannot be reached: the pass fails and keeps the row
            System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:9");
            // syncAll returns false when a pass fails, and the row keeps "0".
            assertFalse(new PendingSyncTask(Conference.getConference("9593"), dao()).syncAll());
            assertEquals("0", synced(favourite));

            // reachable again: the next pass sends it once and marks it
            System.setProperty(ServerAddressInterceptor.PROPERTY, server);
            assertTrue(new PendingSyncTask(Conference.getConference("9593"), dao()).syncAll());
            assertEquals("1", synced(favourite));
            // A further pass still returns true, and the count below stays at 1, so a row marked
            // "1" is not sent again.
            assertTrue(new PendingSyncTask(Conference.getConference("9593"), dao()).syncAll());
            assertEquals(1, count(phone.server.pushes(), "presentationID=3101"));

            // with killTraffic on, slide notes wait while other rows go
            ConfigInfoLoader loader = new ConfigInfoLoader(app);
            QueryParams qp = new QueryParams();
            qp.put("appEventID", "9593");
            ConfigInfo config = loader.findFirst(qp);
            // killTraffic is set on this event's stored config row, found by appEventID, and saved
            // before the next pass reads it.
            config.setKillTraffic("1");
            loader.update(config);
            SyncData notes = queue(SyncData.SLIDE_DATA_TYPE, "70001@@@9593@@@417@@@3101@@@1@@@note");
            SyncData message = queue(SyncData.MESSAGE_DATA_TYPE, MESSAGE);
            // The pass reports success even though the notes row is held back; the message queued
            // with it is sent and marked.
            assertTrue(new PendingSyncTask(Conference.getConference("9593"), dao()).syncAll());
            assertEquals("0", synced(notes));
            assertEquals("1", synced(message));
            assertEquals(0, count(phone.server.pushes(), "SlideNotesPush"));
        }
    }

    /** A row queued for another event waits for that event's own pass: this one neither sends nor marks it. */
    @Test
    public void aPassSendsOnlyTheRowsOfItsOwnEvent() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            SyncData other = new SyncData();
            other.setDataType(SyncData.PRESENTATION_DATA_TYPE);
            other.setPostData("A7K93F@@@9596@@@70001@@@3102@@@1");
            // Stored under event 9596, so the DAO's 9593 pass must neither send it nor change its
            // flag.
            dao().createForEvent(other, "9596", "417");
            assertTrue(new PendingSyncTask(Conference.getConference("9593"), dao()).syncAll());
            assertEquals("0", synced(other));
            assertEquals(0, count(phone.server.pushes(), "presentationID=3102"));
        }
    }

    @Test
    public void offlineAutoSyncWaitsOnOneBackoffAtATimeAndSendsWhenBackOnline() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            SyncData favourite = queue(SyncData.PRESENTATION_DATA_TYPE, PRESENTATION);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo network = cm.getActiveNetworkInfo();
            // With no active network the service sees no connection and waits instead of sending.
            shadowOf(cm).setActiveNetworkInfo(null);

            Navigator.startAutoSyncService(app, "9593");
            Intent intent = shadowOf(app).getNextStartedService();
            // The service is built through Robolectric. onHandleIntent is not public, so it is
            // called by reflection on a separate thread, because it blocks while offline.
            AutoSyncService service = Robolectric.buildService(AutoSyncService.class, intent).create().get();
            // the service's worker thread
            Thread worker = new Thread(() -> {
                try {
                    java.lang.reflect.Method handle = AutoSyncService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, intent);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            worker.start();
            // The 1.5 s sleep gives the worker time to reach its backoff before the checks.
            Thread.sleep(1500);
            assertTrue(worker.isAlive());
            // Exactly one BackoffSyncThread, found by simple class name among all live threads,
            // may exist while waiting.
            assertEquals(1, Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.getClass().getSimpleName().equals("BackoffSyncThread")).count());
            assertEquals("0", synced(favourite));

            shadowOf(cm).setActiveNetworkInfo(network);
            // Restoring the network must let the worker send and return; join waits at most 20 s.
            worker.join(20000);
            assertFalse(worker.isAlive());
            assertEquals("1", synced(favourite));
            assertEquals(1, count(phone.server.pushes(), "presentationID=3101"));
        }
    }
}
