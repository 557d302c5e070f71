/*
 * Opens the details screen for presentation 3102 after a full sign-in and checks its title,
 * presenter rows and the two menu-bar buttons. Clicks are verified through the application's
 * started-activity queue. The favourite button is checked both in the local store and in the
 * server's push log once the phone settles.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The details of a presentation: its presenters, and its menu bar's favourite and share buttons. */
@RunWith(RobolectricTestRunner.class)
public class PresentationDisplayTest {

    /**
     * Reset in setUp for every test, so shadowOf(app) reads that test's started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void presentersAndMenuBarFavouriteAndShare() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity display = phone.open(new Intent(app, PresentationDisplayActivity.class).putExtra("presentationID", "3102"));
            // The title text shows the presentation's number in parentheses after its title.
            assertEquals("Calibration Without Tears (102)", ((TextView) display.findViewById(R.id.title)).getText().toString());

            ViewGroup presenters = display.findViewById(R.id.presenter_holder_ll);
            assertEquals(1, presenters.getChildCount());
            presenters.getChildAt(0).performClick();
            // getNextStartedActivity pops the oldest queued intent, so it is read right after the
            // click that started it.
            Intent details = shadowOf(app).getNextStartedActivity();
            assertEquals(PresenterDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("5002", details.getStringExtra("presenterID"));

            ViewGroup bar = display.findViewById(R.id.secondary_menu_icons);
            // Exactly two icons: index 0 is the favourite and index 1 is share, and the clicks
            // below rely on that order.
            assertEquals(2, bar.getChildCount());
            bar.getChildAt(0).performClick();
            phone.settle(display);
            PresentationDao store = new PresentationDao(EventScribeApplication.getInstance(), Conference.getConference("9593"));
            assertEquals("1", store.findById("3102").getBookmarked());
            assertTrue(phone.server.pushes().toString().matches("(?s).*FavPush2016-02\\.asp \\{[^}]*presentationid=3102, isscheduled=1.*"));

            bar.getChildAt(1).performClick();
            Intent share = shadowOf(app).getNextStartedActivity();
            // Only the class name after the last dot is compared, so the check holds whatever
            // package ShareableActivity is in.
            assertEquals("ShareableActivity", share.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
    }
}
