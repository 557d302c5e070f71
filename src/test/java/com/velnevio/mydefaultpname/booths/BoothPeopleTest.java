/*
 * Covers the booth menu's co-exhibitors button (index 2) and contact button (index 4).
 * pressOnBooth signs in, opens booth 801 through BoothDisplayTest.openBooth, presses the given
 * button, and opens the screen it starts. Each test then checks that screen's content and the
 * intent its link starts.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The booth menu's co-exhibitors and contact buttons and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class BoothPeopleTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Must be called at most once per Phone, since it signs in each time.
     */
    private Activity pressOnBooth(Phone phone, int button) throws Exception {
        phone.signIn("demo", "demo1234", 5);
        EventScribeApplication.getConfigInfo().setHomeScreenVersion("2");
        Activity booth = BoothDisplayTest.openBooth(phone, "801");
        ((LinearLayout) booth.findViewById(R.id.secondary_menu_icons)).getChildAt(button).performClick();
        // The pressed button is expected to start exactly one activity, which is read from the
        // application's queue.
        return phone.open(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void coExhibitorsListTheirCompaniesAndLinks() throws Exception {
        try (Phone phone = new Phone()) {
            Activity co = pressOnBooth(phone, 2);
            // The failure message shows which screen actually opened.
            assertTrue(String.valueOf(co), co instanceof CoExhibitorActivity);
            ListView list = co.findViewById(android.R.id.list);
            assertEquals("Acme Labs", ((CoExhibitor) list.getAdapter().getItem(0)).getCompany());
            // A click at position 0 with no view; the row's link is passed on as the "webviewUrl"
            // extra.
            list.performItemClick(null, 0, 0);
            assertEquals("https://labs.acme.example", shadowOf(app).getNextStartedActivity().getStringExtra("webviewUrl"));
        }
    }

    @Test
    public void contactShowsTheBoothsPerson() throws Exception {
        try (Phone phone = new Phone()) {
            Activity contact = pressOnBooth(phone, 4);
            assertTrue(contact instanceof BoothSpeakerDisplayActivity);
            String text = ((TextView) contact.findViewById(R.id.contact_scrollable_data)).getText().toString();
            // startsWith, because more contact text may follow the name, title and company lines.
            assertTrue(text, text.startsWith("Ada Brook\nSales Lead\nAcme Instruments"));
            contact.findViewById(R.id.expocontact_website).performClick();
            // The website is carried as the started intent's data URI.
            assertEquals("https://www.acme.example", shadowOf(app).getNextStartedActivity().getDataString());
        }
    }
}
