/*
 * Drives the home screen of event 9593 under Robolectric. Each test first reaches it through
 * home(): a container load, a config sync and an in-memory sign-in, then HomeActivity opened on
 * the shared Phone. The tests then check what taps, resumes and the first open start. Started
 * activities and services are read from the application's shadow queues. Each getNextStarted call
 * removes one entry, so tests clear the queues just before the action they check, and the order of
 * reads matters. The account, settings and config are static state on EventScribeApplication, and
 * they are set before the activity opens.
 */
package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigSyncTask;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.hotspots.HotspotRegion;
import com.velnevio.mydefaultpname.reporting.ReportingDao;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;

/** The classic home screen of event 9593 (stub config): image zones, footer, sponsor ad, intro audio, rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Robolectric's application. Every started activity and service in these tests is read from
     * its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Event 9593 loaded and signed in with its config, as the existing tests reach it; its home screen opened. */
    private HomeActivity home(Phone phone) throws Exception {
        // The order is fixed: the container load runs first, then the loaded event and client ids
        // are saved, and only then is the conference's config synced. The home screen opens last,
        // after the account and settings are in place.
        phone.run(ContainerService.newIntent(app, "9593"));
        AppUtils.saveLoadedEventIds("9593", "417");
        new ConfigSyncTask(Conference.getConference("9593")).execute();
        // The cache is cleared before the account and settings are set, so no later clear drops
        // the values placed on the next lines.
        EventScribeApplication.clearCachedInfo();
        AccountDetails account = new AccountDetails();
        account.setAccountID("70001");
        account.setAppEventID("9593");
        account.setAppClientID("417");
        account.setAccountFirstName("Dana");
        // The consent and signed flags describe an account that has already finished those steps.
        account.setPrivacyConsent("1");
        account.setPrivacySigned(true);
        account.setFrontMatterSigned(true);
        account.setAccountShareOptionSet(true);
        SettingsInfo settings = new SettingsInfo();
        // Only the calendar option is marked as set on otherwise fresh settings.
        settings.setCalendarOptionSet(true);
        EventScribeApplication.setAccountDetails(account);
        EventScribeApplication.setSettingsInfo(settings);
        // The cast holds because the intent targets HomeActivity.
        return (HomeActivity) phone.open(new Intent(app, HomeActivity.class));
    }

    /**
     * Returns the target class name of an intent. It returns null both for no intent and for an
     * intent without a component, so a test can assertNull when nothing was started.
     */
    private static String started(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** A tap in the middle of the zone, in the menu image's pixels mapped onto the view; what it starts. */
    private Intent tap(HomeActivity home, HotspotRegion zone) {
        ImageView image = home.findViewById(R.id.lillypads);
        float[] point = null;
        // Scans an 8-pixel grid over the 1024x1024 image space, column by column, and takes the
        // centre of the first cell whose corner lies in the zone. For example, a zone starting at
        // (100, 200) is first hit at corner (104, 200), giving the point (108, 204). Both loops
        // stop once a point is set.
        for (float x = 0; point == null && x < 1024; x += 8) {
            for (float y = 0; point == null && y < 1024; y += 8) {
                if (zone.contains(x, y)) {
                    point = new float[] {x + 4, y + 4};
                }
            }
        }
        // Converts the point from image pixels into view coordinates with the ImageView's current
        // matrix, so the tap lands in the zone however the image is scaled.
        image.getImageMatrix().mapPoints(point);
        // Earlier starts are cleared so that the result reflects this tap alone. A null result
        // means the zone started nothing.
        shadowOf(app).clearNextStartedActivities();
        long down = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, point[0], point[1], 0);
        image.dispatchTouchEvent(up);
        // The event came from MotionEvent.obtain's pool, so it is returned to the pool once
        // dispatched.
        up.recycle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tapInAZoneOpensItsDestinationUnlessItsFeatureIsOff() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = home(phone);
            // Zone shapes depend on orientation and the screen-size bucket, so both are read from
            // the running screen and passed to every HotspotRegion factory.
            int orientation = home.getResources().getConfiguration().orientation;
            String size = ShareHelper.getScreenSizeBucket();
            assertEquals("com.velnevio.mydefaultpname.EventInfoActivity", started(tap(home, HotspotRegion.forAgenda(orientation, size))));
            Intent presentations = tap(home, HotspotRegion.forPresentations(orientation, size));
            assertEquals("com.velnevio.mydefaultpname.MenuActivity", started(presentations));
            // The default of 0 in getIntExtra would mean the menuId extra was missing. The
            // assertion needs exactly 2.
            assertEquals(2, presentations.getIntExtra("menuId", 0));
            // the event has no social section: its zone does nothing
            assertNull(tap(home, HotspotRegion.forSocial(orientation, size)));
        }
    }

    @Test
    public void footerSpotsFromTheConfigOpenTheirScreens() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = home(phone);
            ViewGroup footer = home.findViewById(R.id.home_icons);
            // The config yields five footer spots. They are checked in child-index order against
            // the names below.
            assertEquals(5, footer.getChildCount());
            shadowOf(app).clearNextStartedActivities();
            // Class names relative to the app package, one per footer child in the same order.
            String[] screens = {"settings.SettingsActivity", "messages.MessageSearchActivity", "news.NewsSearchActivity",
                    "MapTraverseActivity", "UniversalSearchActivity"};
            for (int i = 0; i < screens.length; i++) {
                // Each click's start is consumed by the read that follows it, so every assertion
                // sees only its own click.
                footer.getChildAt(i).performClick();
                assertEquals("com.velnevio.mydefaultpname." + screens[i], started(shadowOf(app).getNextStartedActivity()));
            }
        }
    }

    @Test
    public void evaluationSpotOpensItsFormWithTheAccountAppended() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = home(phone);
            String form = "https://www.conference-host.example/eval%20form.asp?src=app";
            // Footer spot 5 is replaced with comma-separated fields that end in the form's
            // address, which already carries a query string.
            EventScribeApplication.getConfigInfo().setSubmenuSpot5("evaluation,external,Menu2iconEvaluation," + form);
            // This pause and resume cycle is what picks up the changed spot before the click.
            // Child index 4 is the fifth spot.
            home.onPause();
            home.onResume();
            shadowOf(app).clearNextStartedActivities();
            ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(4).performClick();
            Intent browser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // The form already has a query, so the account fields follow it after an '&', with the
            // event id first and then the first name. The first argument prints the actual address
            // when the check fails.
            assertTrue(browser.getDataString(), browser.getDataString().startsWith(form + "&MagnetUserEventID=9593&MagnetUserFirstName=Dana&"));
        }
    }

    @Test
    public void sponsorAdRotatesAndItsLinkTapIsReported() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = home(phone);
            ImageView ad = home.findViewById(R.id.sponsor);
            Intent link = null;
            // each showing moves to the next sponsor slot; the linked one reports the tap and opens its link
            for (int i = 0; i < 3 && link == null; i++) {
                shadowOf(app).clearNextStartedActivities();
                shadowOf(app).clearStartedServices();
                ad.performClick();
                link = shadowOf(app).getNextStartedActivity();
                if (link == null) {
                    assertNull(shadowOf(app).getNextStartedService());
                    home.onPause();
                    home.onResume();
                }
            }
            assertNotNull(link);
            assertEquals("https://www.conference-host.example/acme", link.getDataString());
            // The report service was queued by the same click that opened the link, so it is still
            // waiting after the activity read.
            Intent report = shadowOf(app).getNextStartedService();
            assertEquals("com.velnevio.mydefaultpname.reporting.ReportingSaveService", started(report));
            assertEquals("MainScreenAdClicks", ((ReportingData) report.getSerializableExtra("reportingData")).getDataType());
            // the service keeps one row for the ad, counting its taps
            phone.run(report);
            ad.performClick();
            phone.run(shadowOf(app).getNextStartedService());
            // Rows are matched on dataType alone, so exactly one MainScreenAdClicks row may exist.
            HashMap<String, String> clicks = new HashMap<String, String>();
            clicks.put("dataType", "MainScreenAdClicks");
            List<ReportingData> rows = new ReportingDao(app).findByFields(clicks);
            assertEquals(1, rows.size());
            assertEquals("2", rows.get(0).getExtraData());
        }
    }

    @Test
    public void introAudioStartsOnceWithTheConfigsAddress() throws Exception {
        try (Phone phone = new Phone()) {
            home(phone);
            // Opening the home screen can start several services. The queue is read until the
            // intro audio start appears; null ends the search, and the assertNotNull below then
            // fails.
            Intent audio = shadowOf(app).getNextStartedService();
            while (audio != null && !IntroAudioService.class.getName().equals(started(audio))) {
                audio = shadowOf(app).getNextStartedService();
            }
            assertNotNull(audio);
            assertEquals("https://www.conference-host.example/app/audio/9593/intro.mp3",
                    audio.getStringExtra(IntroAudioService.URI_EXTRA));
            // After the clear, a second open of the home screen may start other services but never
            // IntroAudioService again.
            shadowOf(app).clearStartedServices();
            phone.open(new Intent(app, HomeActivity.class));
            for (Intent again = shadowOf(app).getNextStartedService(); again != null; again = shadowOf(app).getNextStartedService()) {
                assertTrue(!IntroAudioService.class.getName().equals(started(again)));
            }
        }
    }

    @Test
    public void rateAppPromptShowsOncePerClient() throws Exception {
        try (Phone phone = new Phone()) {
            home(phone);
            // The first open shows the rate prompt, so the latest dialog right after home() is
            // that prompt.
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(prompt);
            assertEquals("Rate Our App", shadowOf(prompt).getTitle().toString());
            shadowOf(app).clearNextStartedActivities();
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling lets the work posted by the click run before the started activity is read.
            phone.idle();
            Intent store = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
            // After the reset, a dialog could only come from the second open. None may appear once
            // the prompt was answered.
            ShadowAlertDialog.reset();
            phone.open(new Intent(app, HomeActivity.class));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }
}
