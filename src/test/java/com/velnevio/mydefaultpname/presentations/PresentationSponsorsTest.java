/*
 * Opens the details screen for presentation 3103 and checks its badges and sponsors. A tapped
 * badge answers with a toast of its name, read through ShadowToast. A tapped sponsor logo starts a
 * VIEW intent for the sponsor's site, read from the application's started-activity queue.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.velnevio.iiseannual.R;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The details of a presentation: its badges and its sponsors, from the presentations download. */
@RunWith(RobolectricTestRunner.class)
public class PresentationSponsorsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void badgesInOrderAndASponsorLogoThatOpensItsSite() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity display = phone.open(new Intent(app, PresentationDisplayActivity.class).putExtra("presentationID", "3103"));

            ViewGroup badges = display.findViewById(R.id.badge_holder_ll);
            // The first badge is identified by its content description, the second by the toast
            // its click shows.
            assertEquals(2, badges.getChildCount());  // in their order
            assertEquals("CE Credit", badges.getChildAt(0).getContentDescription());
            badges.getChildAt(1).performClick();
            assertEquals("Recorded", ShadowToast.getTextOfLatestToast());

            ViewGroup sponsors = display.findViewById(R.id.sponsors);
            assertEquals(1, sponsors.getChildCount());
            // A non-zero height shows the sponsor block is expanded when the presentation has a
            // sponsor.
            assertNotEquals(0, display.findViewById(R.id.sponsor_holder).getLayoutParams().height);
            sponsors.getChildAt(0).performClick();
            Intent site = shadowOf(app).getNextStartedActivity();
            // The logo opens the site through a plain VIEW intent whose data is the sponsor's
            // address.
            assertEquals(Intent.ACTION_VIEW, site.getAction());
            assertEquals("https://www.acme-instruments.example/field-data", site.getDataString());
        }
    }
}
