/*
 * Checks the scavenger hunt screens: the task list, opening a task by tap or by QR scan, answering
 * it, and the completed and leaderboard tabs. The helpers read list rows as TaskData, tap a row
 * through its adapter view, and answer an open TaskDisplayActivity by clicking the radio option
 * whose text matches and then submit. Each test signs in on a Phone, opens TaskSearchActivity, and
 * moves between screens with settle and nextScreen. Results are checked through the fake server's
 * pushes and the intents of the screens that open.
 */
package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity;

import com.velnevio.mydefaultpname.popups.IosToastActivity;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The scavenger hunt: the task list from the downloads, opening a task by tap or scan, answering it. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Position 0 of this list is a header, as the counts below show, so task rows start at 1.
     */
    private static ListView list(Activity a) {
        return a.findViewById(android.R.id.list);
    }

    /**
     * Casts the item to TaskData, so it only works on task rows, not on the header or the
     * leaderboard's PlayerData rows.
     */
    private static String title(ListView list, int position) {
        return ((TaskData) list.getAdapter().getItem(position)).getTitle();
    }

    private static void tap(ListView list, int position) {
        // Builds the row's view from the adapter and passes it to performItemClick with id 0, so
        // the list's own click listener runs as it would for a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Answers the open TaskDisplayActivity with the given option. */
    private static void answer(Activity display, String option) {
        RadioGroup group = display.findViewById(com.velnevio.iiseannual.R.id.radiobuttons);
        // Clicks every button whose text equals the option. If none matches, nothing is selected
        // and submit is still clicked.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            if (option.equals(b.getText().toString())) {
                b.performClick();
            }
        }
        display.findViewById(com.velnevio.iiseannual.R.id.submitTV).performClick();
    }

    @Test
    public void tasksAreListedOpenedByTapAndScanAnsweredAndPushed() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 17, 19, 21);
            // The camera feature and permission let a QR-mode task open TaskScannerActivity.
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            Activity tasks = phone.settle(phone.open(new Intent(app, TaskSearchActivity.class)));
            ListView list = list(tasks);
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10));  // a phone up for a while (the lock counts from boot)
            assertEquals(3, list.getAdapter().getCount());  // the header and both new tasks
            // Position 2 is the task checked below in QR mode 0; position 1 is the QR mode 1 task.
            assertEquals("Keynote Question", title(list, 2));

            // QR mode 0: a tap opens the question; the right answer completes it and is pushed
            tap(list, 2);
            Activity display = phone.settle(tasks);
            answer(display, "Three");
            phone.settle(display);
            // The pushes are checked as one joined string, so the task id and status must appear
            // together in that form.
            assertTrue(phone.server.pushes().toString().contains("taskid=9202, status=1"));

            // QR mode 1: a tap opens the scanner, whose scan of the task's code opens the question
            tap(list, 1);
            TaskScannerActivity scanner = (TaskScannerActivity) phone.nextScreen();
            // Only the result text matters; the scanner takes the task id from after its '='.
            scanner.handleResult(new Result("task=9201", null, null, BarcodeFormat.QR_CODE));
            display = phone.nextScreen();
            // The scanned task reaches the question screen as the serializable "taskExtra".
            assertEquals("9201", ((TaskData) display.getIntent().getSerializableExtra("taskExtra")).getId());
            answer(display, "12");
            phone.settle(display);

            // completed and leaderboard tabs
            tasks.findViewById(com.velnevio.iiseannual.R.id.scavengerhunt_completedlayout).performClick();
            phone.settle(tasks);
            // The completed tab also lists the header and two tasks, since both were answered
            // above.
            assertEquals(3, list.getAdapter().getCount());
            ((TaskSearchActivity) tasks).onRefresh();
            phone.settle(tasks);
            tasks.findViewById(com.velnevio.iiseannual.R.id.scavengerhunt_leaderboardlayout).performClick();
            phone.settle(tasks);
            assertEquals(4, list.getAdapter().getCount());  // the header and the event's three accounts
            // Row 1, the first account after the header, must show 15 points.
            assertEquals("15", ((PlayerData) list.getAdapter().getItem(1)).getPoints());
        }
    }

    /** Tasks whose order is missing or not a number are listed after the numbered ones. */
    @Test
    public void tasksWithoutANumericOrderAreListedLast() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 17, 19);
            TaskDataManager store = new TaskDataManager(app);
            for (String[] idAndOrder : new String[][] {{"9203", null}, {"9204", "soon"}}) {
                // Copies task 9202 twice under new ids, changing only the id, the title and the
                // order: one order null, one not a number.
                TaskData task = store.findById("9202");
                task.setId(idAndOrder[0]);
                task.setTitle("Unnumbered " + idAndOrder[0]);
                task.setOrder(idAndOrder[1]);
                store.create(task);
            }
            ListView list = list(phone.settle(phone.open(new Intent(app, TaskSearchActivity.class))));
            assertEquals(5, list.getAdapter().getCount());  // the header and four tasks
            // The numbered downloaded tasks come first, in order, ahead of both copies.
            assertEquals("Visit Acme Instruments", title(list, 1));
            assertEquals("Keynote Question", title(list, 2));
            assertTrue(title(list, 3).startsWith("Unnumbered") && title(list, 4).startsWith("Unnumbered"));
        }
    }

    @Test
    public void shfpCodeWithoutAmpersandOpensTheTask() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 17, 19);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            Activity tasks = phone.settle(phone.open(new Intent(app, TaskSearchActivity.class)));
            tap(list(tasks), 1);
            TaskScannerActivity scanner = (TaskScannerActivity) phone.nextScreen();
            // the id runs from the first '=' to the end when no '&' follows it
            scanner.handleResult(new Result("https://www.conference-host.example/shfp?task=9201", null, null, BarcodeFormat.QR_CODE));
            Activity display = phone.nextScreen();
            assertEquals("9201", ((TaskData) display.getIntent().getSerializableExtra("taskExtra")).getId());
        }
    }

    @Test
    public void wrongAnswerLocksTheTaskForItsTimer() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 17, 19);
            Activity tasks = phone.settle(phone.open(new Intent(app, TaskSearchActivity.class)));
            ListView list = list(tasks);
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
            tap(list, 2);
            Activity display = phone.nextScreen();
            // "Two" is a wrong answer, which starts the task's lock timer.
            answer(display, "Two");
            phone.idle();
            tap(list, 2);  // 60 s timer: still locked
            Activity toast = phone.nextScreen();
            assertEquals(IosToastActivity.class, toast.getClass());
            // The blocking toast's message must mention the 60 s wait.
            assertTrue(toast.getIntent().getStringExtra("messageExtra").contains("60"));
            // Moving the clock 61 s passes the 60 s timer, so the next tap opens the question
            // again.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
            tap(list, 2);
            assertEquals(TaskDisplayActivity.class, phone.nextScreen().getClass());
        }
    }
}
