/*
 * Checks where the app start leads: online, to the login entry, leaving the notification channel,
 * countries and event stored; offline, to a toast, the finder, or a screen chosen by the stored
 * container and event. firstScreen launches the phone, runs every service the start queues and
 * returns the first activity it starts. assertScreen then compares that intent's class and
 * delegate id. Later starts in a test read the database that earlier starts filled, so the order
 * of the phone blocks matters.
 */
package com.velnevio.mydefaultpname.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.ProfileLocations.CountryDao;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.container.ContainerInfoDao;
import com.velnevio.mydefaultpname.container.ContainerTileWallActivity;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;


import launcher.Phone;

/** The start: splash, config, event list and container downloads, and the screen the container picks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen the splash leads to: the started services run until it starts an activity. */
    private static Intent firstScreen(Phone phone) throws Exception {
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        phone.launch();
        Intent next = null;
        // Up to 100 rounds with a 100 ms sleep after each empty one, so about 10 s of waiting in
        // all before null is returned.
        for (int i = 0; i < 100 && next == null; i++) {
            // A running service may queue more services, so each round drains the whole queue
            // before asking for an activity.
            for (Intent service = shadowApp.getNextStartedService(); service != null; service = shadowApp.getNextStartedService()) {
                phone.run(service);
            }
            next = shadowApp.getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            }
        }
        return next;
    }

    private static void assertScreen(Class<?> screen, int delegateId, Intent next) {
        assertNotNull("no screen followed the splash", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // A missing extra reads as 0, so an expected id of 0 also accepts an intent without the
        // extra.
        assertEquals(delegateId, next.getIntExtra(DelegatedActivity.EXTRA_DELEGATE_ID, 0));
    }

    @Test
    public void startLoadsConfigEventListAndContainerThenOpensTheLoginEntry() throws Exception {
        try (Phone phone = new Phone()) {
            Activity front = phone.settle(phone.launch());
            assertEquals(DelegatedActivity.class, front.getClass());
            assertEquals(1, front.getIntent().getIntExtra(DelegatedActivity.EXTRA_DELEGATE_ID, 0));
        }
        // These checks run after the phone has closed, so they see what the start left stored.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("default"));
        assertTrue(new CountryDao(app).queryAll().size() > 0);
        assertNotNull(new AppRepository(app).findById("9593"));
    }

    @Test
    public void offlineStartOpensTheFinderFromTheStoredConfigOrAsksForInternet() throws Exception {
        try (Phone phone = new Phone(false)) {
            // With nothing stored yet, no screen follows: the first screen finishes and the
            // check_internet toast is the latest one.
            assertNull(firstScreen(phone));
            assertTrue(phone.screens.get(0).isFinishing());
            assertEquals(app.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        }
        try (Phone phone = new Phone()) {
            // An online start runs between the two offline ones, so the second offline start has
            // stored data to open from.
            firstScreen(phone);
        }
        // From here to the end of the test, the connectivity manager reports no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try (Phone phone = new Phone(false)) {
            assertScreen(JanusLoadActivity.class, 0, firstScreen(phone));
        }
    }

    /** With the server gone the stored container decides: layout json, several events, login style, logged in. */
    @Test
    public void theContainerPicksTheScreen() throws Exception {
        try (Phone phone = new Phone()) {
            firstScreen(phone);
        }
        ContainerInfoDao containers = new ContainerInfoDao(app);
        AppInfoDao apps = new AppInfoDao(app);
        ContainerInfo container = containers.queryAll().get(0);
        AppInfo event = apps.queryAll().get(0);

        // Each case undoes its change before the next one: the json goes back to null and the
        // extra event is deleted. The login style is left set, so the last case has a
        // single-screen login and a logged-in event together.
        container.setJson("{\"imageBaseUrl\":\"\",\"cellSpacing\":4,\"widgets\":[{\"id\":1,\"type\":\"iconView\",\"width\":12,\"height\":2}]}");
        containers.update(container);
        assertScreen(ContainerTileWallActivity.class, 0, startWithoutServer());
        container.setJson(null);
        containers.update(container);

        AppInfo other = new AppInfo();
        other.setEventID("9594");
        // A second stored event whose Janus event id is 9593 is what sends this start to
        // JanusLoadActivity.
        other.setJanusEventId("9593");
        apps.create(other);
        assertScreen(JanusLoadActivity.class, 0, startWithoutServer());
        apps.delete(other);

        event.setEventLoginStyle("Single Screen Login");
        apps.update(event);
        assertScreen(DelegatedActivity.class, 2, startWithoutServer());

        event.setLoggedIn(true);
        apps.update(event);
        assertScreen(SplashActivity.class, 0, startWithoutServer());
    }

    private static Intent startWithoutServer() throws Exception {
        // Each start gets its own phone built with false, closed before the caller checks the
        // intent.
        try (Phone phone = new Phone(false)) {
            return firstScreen(phone);
        }
    }
}
