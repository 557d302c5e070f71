/*
 * Drives a signed-in emulated phone through a banner view and a message sync, then checks what
 * ReportingDao stored and what the Analytics and auto-sync runs push to the fake server. The steps
 * must run in order. The view has to be saved before Analytics runs, and the sync's log row has to
 * be written by ReportingSaveService before the auto sync. Each send marks the rows it sent as
 * reported, so later runs have nothing to resend. Started services only execute through the run
 * helper; any service it is not told to run is taken off the queue and never runs.
 */
package com.velnevio.mydefaultpname.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.service.Analytics;
import com.velnevio.mydefaultpname.service.AutoSyncService;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncNowService;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/** Reporting: the views and logs the app stores, sent by Analytics and as a log push. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    /**
     * Robolectric's application, whose shadow holds the queues of started services and activities
     * that the test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the started services of the given classes, drops the others. */
    private void run(Phone phone, Class<?>... types) throws Exception {
        // Idling first lets queued main-thread work start its services before the queue is
        // drained.
        phone.idle();
        // Each getNextStartedService call removes that intent from the shadow's queue. Intents
        // started while a service runs are picked up in the same pass, and the loop ends on null.
        // A dropped intent cannot be run later.
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            // A separate, effectively final copy is needed because the lambda below cannot capture
            // the reassigned loop variable.
            Intent i = next;
            // Matches on the fully qualified class name, so a subclass of a listed type is not
            // run.
            if (Arrays.stream(types).anyMatch(type -> type.getName().equals(i.getComponent().getClassName()))) {
                phone.run(i);
            }
        }
    }

    @Test
    public void bannerViewsAndLogsAreStoredAndAnalyticsSendsThem() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            // the search screen shows the event's banner
            phone.open(new Intent(app, UniversalSearchActivity.class));
            // Reads the same database the app writes, so the checks below see what the app's own
            // threads stored.
            ReportingDao dao = new ReportingDao(app);
            // the tracker saves the view on its own thread
            phone.idleUntil(10, () -> !dao.findViewedItems("9593").isEmpty());
            // a sync logs its outcome
            SyncData message = new SyncData();
            message.setDataType(SyncData.MESSAGE_DATA_TYPE);
            message.setPostData("70001@@@9593@@@417@@@70002@@@Hi@@@Hello@@@@@@g1");
            // The message is stored as a pending sync row for event 9593 before the sync is
            // started for it.
            new SyncDataDao(app, Conference.getConference("9593")).create(message);
            Navigator.startSyncNow(app, message);
            // Runs the sync and then the save service it starts, which writes the log row; any
            // other service started meanwhile is dropped.
            run(phone, SyncNowService.class, ReportingSaveService.class);

            HashMap<String, String> logs = new HashMap<>();
            // Filters on dataType alone, so every stored log row matches, not only this sync's.
            logs.put("dataType", ReportingData.LOG_DATA_TYPE);
            List<ReportingData> saved = dao.findByFields(logs);
            // Exactly one log row is expected, so a second save of the same outcome would fail
            // here.
            assertEquals(1, saved.size());
            assertTrue(saved.get(0).getExtraData(), saved.get(0).getExtraData().startsWith("Synced data: MessageData"));
            List<String> tracked = new ArrayList<>();
            for (ReportingData item : dao.findViewedItems("9593")) {
                tracked.add(item.getDataType() + " " + item.isReported());
            }
            // Before Analytics runs, the viewed item is stored but not yet marked reported.
            assertTrue(tracked.toString(), tracked.contains("ItemViewed false"));

            // Runs the Analytics service directly for event 9593, outside the run helper.
            phone.run(Analytics.getIntent(app, "9593"));
            List<String> pushes = phone.server.pushes();
            // Exactly one stats push is expected, so a duplicate send fails the test.
            assertEquals(1, pushes.stream().filter(p -> p.contains("/app/stats/StatsPush.asp")).count());
            // get() throws NoSuchElementException if no push carries the metrics marker, which
            // fails the test before the assertion message is built.
            String metrics = pushes.stream().filter(p -> p.contains("getMertrics")).findFirst().get();
            assertTrue(metrics, metrics.contains("\"action\":\"View\"") && metrics.contains("\"deviceType\":\"Phone\""));
            for (ReportingData item : dao.findViewedItems("9593")) {
                assertTrue(item.isReported());
            }

            // the log lines and counts go out as a log push with the next sync, once
            Navigator.startAutoSyncFor(app, Conference.getConference("9593"));
            // Only AutoSyncService is run, and the log push goes out with that sync.
            run(phone, AutoSyncService.class);
            List<String> logPushes = phone.server.pushes().stream().filter(p -> p.contains("LogPush2014-01")).collect(Collectors.toList());
            assertEquals(1, logPushes.size());
            // The logged line carries the first four @@@-separated fields of the posted message,
            // joined by spaces.
            assertTrue(logPushes.get(0), logPushes.get(0).contains("Synced data: MessageData 70001 9593 417 70002"));
            // The log row is marked reported after the push, which keeps the next sync from
            // sending it again.
            assertTrue(dao.findByFields(logs).get(0).isReported());
        }
    }
}
