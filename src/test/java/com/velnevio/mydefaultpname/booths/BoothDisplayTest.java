/*
 * Opens booth 801's screen with the data the exhibitor list passes and checks its secondary menu.
 * Bookmark (button 0) and visited (button 1) must reach both the server pushes and the local booth
 * row. Button 3 opens note taking. The options menu starts sharing and a send-info screen.
 * openBooth is also used by BoothPeopleTest. An info request whose message is only whitespace must
 * be refused without pushing anything.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SendExhibitorInfoActivity;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** One booth's screen: its text, the secondary menu's bookmark and visited buttons synced, share and send info. */
@RunWith(RobolectricTestRunner.class)
public class BoothDisplayTest {

    /**
     * Set fresh before each test, in setUp.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The booth's screen as the exhibitor list opens it. */
    static Activity openBooth(Phone phone, String boothId) throws Exception {
        // Loads the booth row by id and passes it whole under "boothData", the same extra
        // BoothSearchTest reads back with getSerializableExtra.
        Application app = RuntimeEnvironment.getApplication();
        BoothData booth = new BoothDao(app).getHelper().getBoothDao().queryForId(boothId);
        return phone.open(new Intent(app, BoothDisplayActivity.class).putExtra("boothData", booth));
    }

    @Test
    public void menuButtonsSyncAndTheOptionsShareAndSendInfo() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            EventScribeApplication.getConfigInfo().setHomeScreenVersion("2");
            Activity booth = openBooth(phone, "801");
            assertEquals("Booth 12", ((TextView) booth.findViewById(R.id.booth_number)).getText().toString());
            LinearLayout buttons = booth.findViewById(R.id.secondary_menu_icons);
            // Five buttons; the tests use index 0 bookmark, 1 visited, 2 co-exhibitors, 3 notes
            // and 4 contact.
            assertEquals(5, buttons.getChildCount());

            buttons.getChildAt(0).performClick();
            buttons.getChildAt(1).performClick();
            phone.settle(booth);
            // All server pushes joined into one string, which is also the failure message.
            String pushes = String.join("\n", phone.server.pushes());
            // Each contains() searches all pushes together, so boothid=801 and isfav=1 need not be
            // in the same request.
            assertTrue(pushes, pushes.contains("boothid=801") && pushes.contains("isfav=1"));
            assertTrue(pushes, pushes.contains("isvisited=1"));
            // Re-read from the database, so the check covers what was stored and not the screen's
            // copy.
            BoothData saved = new BoothDao(app).getHelper().getBoothDao().queryForId("801");
            assertEquals("1", saved.getBookmarked());
            assertEquals("1", saved.getVisited());

            buttons.getChildAt(3).performClick();
            Intent notes = shadowOf(app).getNextStartedActivity();
            assertEquals(ExhibitorNoteTakingActivity.class.getName(), notes.getComponent().getClassName());

            // The options handler is called directly with a fake menu item carrying only the item
            // id.
            booth.onOptionsItemSelected(new RoboMenuItem(R.id.share));
            Intent share = shadowOf(app).getNextStartedActivity();
            assertTrue(share.getSerializableExtra("shareable") instanceof BoothShareable);

            booth.onOptionsItemSelected(new RoboMenuItem(R.id.sendInfo));
            // The send-info screen is opened from the intent the menu started.
            Activity send = phone.open(shadowOf(app).getNextStartedActivity());
            ((EditText) send.findViewById(R.id.message)).setText("Please send the sensor catalogue");
            send.findViewById(R.id.send).performClick();
            phone.settle(send);
            pushes = String.join("\n", phone.server.pushes());
            assertTrue(pushes, pushes.contains("ExhibitorsSendMessage") && pushes.contains("sensor catalogue"));
        }
    }

    @Test
    public void emptyInfoRequestIsNotSent() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            // Opened directly with a company id, without going through a booth.
            Activity send = phone.open(new Intent(app, SendExhibitorInfoActivity.class).putExtra("companyID", "901"));
            ((EditText) send.findViewById(R.id.message)).setText("   ");
            send.findViewById(R.id.send).performClick();
            // A message of spaces counts as empty: a toast appears and the screen stays open.
            assertEquals(send.getString(R.string.send_me_information), ShadowToast.getTextOfLatestToast());
            assertFalse(send.isFinishing());
            // Settled first, so a send done in the background would already show in the pushes.
            phone.settle(send);
            assertFalse(String.join("\n", phone.server.pushes()).contains("ExhibitorsSendMessage"));
        }
    }
}
