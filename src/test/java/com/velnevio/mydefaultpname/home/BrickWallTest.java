/*
 * Exercises the version-2 home screen against a fixed server grid. The shared home helper signs
 * in, forces homeScreenVersion to 2, opens home and then pumps the main looper. While pumping, it
 * runs only the RetrieveData services until the wall has rows. The tests then read tile texts by
 * walking the view tree, tap tiles through their nearest clickable ancestor, or call
 * WidgetClickHandler directly with hand-built widgets. Each tap is checked through the next
 * activity recorded by the shadow application, so tests first drain activities started during
 * loading.
 */
package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.missions.MissionDetailsActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.tiles.TileActionHandler;
import com.velnevio.mydefaultpname.tiles.WidgetClickHandler;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;



/** The brick wall home screen (homeScreenVersion 2): the stub's grid downloaded, drawn and tapped. */
@RunWith(RobolectricTestRunner.class)
public class BrickWallTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Depth-first walk that appends each TextView's text in child order. A TextView is treated as
     * a leaf, and views of other kinds add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The brick wall after its grid download: texts of the drawn tiles in order. */
    private BrickWallActivity home(Phone phone) throws Exception {
        // The version is set after sign-in and before openHome so the brick wall, not another home
        // layout, is the screen opened.
        phone.signIn("demo", "demo1234");
        EventScribeApplication.getConfigInfo().setHomeScreenVersion("2");
        Navigator.openHome(app);
        // The assert fails the test early if another screen class comes up.
        Activity home = phone.nextScreen("RetrieveEventInfo");
        assertEquals(BrickWallActivity.class, home.getClass());
        // no grid stored yet: the screen asks for download 23, whose HomeScreenLoadedEvent redraws it
        ViewGroup wall = home.findViewById(R.id.brickwall);
        // Up to 100 rounds of 50 ms, about five seconds. Each round idles, drains every started
        // service, and runs only those ending in .RetrieveData. Other services are taken off the
        // queue without running. The loop stops as soon as the wall has any child.
        for (int i = 0; i < 100 && wall.getChildCount() == 0; i++) {
            phone.idle();
            for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
                if (service.getComponent().getClassName().endsWith(".RetrieveData")) {
                    phone.run(service);
                }
            }
            Thread.sleep(50);
        }
        // A final idle lets the redraw that added the rows finish before callers read the tiles.
        phone.idle();
        return (BrickWallActivity) home;
    }

    /**
     * Depth-first search for the first TextView whose text equals the argument exactly, or null if
     * none matches. Callers use the result without a null check.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeDownloadsAndDrawsTheGridAndATileTapOpensItsTarget() throws Exception {
        try (Phone phone = new Phone()) {
            BrickWallActivity home = home(phone);
            ViewGroup wall = home.findViewById(R.id.brickwall);
            List<String> shown = new ArrayList<>();
            texts(wall, shown);
            // icon tiles, the countdown, the QR badge, the message tile with its footer; the mission row last
            assertEquals("Schedule", shown.get(0));
            assertEquals("Settings", shown.get(1));
            assertEquals("Meeting starts in", shown.get(2));
            // Index 3 is skipped: it lies between the countdown label and the badge, and its text
            // is not checked.
            assertEquals(Arrays.asList("My badge", "Messages", "All messages"), shown.subList(4, 7));
            // Counts only the wall's direct children, the rows, while the text list spans every
            // nested tile.
            assertEquals(5, wall.getChildCount());
            // the image tile (301) in the first row draws its image
            ViewGroup welcome = (ViewGroup) ((ViewGroup) wall.getChildAt(0)).getChildAt(0);
            // The image of row 0, tile 0 arrives later, so the test waits until the tile holds one
            // ImageView with a drawable.
            phone.idleUntil(10, () -> welcome.getChildCount() == 1 && ((ImageView) welcome.getChildAt(0)).getDrawable() != null);
            // mkdirs ensures the snapshot folder exists; its result is ignored because the folder
            // may already be there.
            new File("target/screens").mkdirs();
            Phone.snap(home, new File("target/screens/brickwall.png"));

            // the Settings tile (action 15) through WidgetClickHandler and TileActionHandler
            View tile = withText(wall, "Settings");
            // The label itself has no listener, so the loop climbs parents until it reaches the
            // tile view that holds one. It assumes some ancestor has a listener.
            while (!tile.hasOnClickListeners()) {
                tile = (View) tile.getParent();
            }
            tile.performClick();
            phone.idle();
            assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTileTapGoesToItsLinkGrabBagOrAction() throws Exception {
        try (Phone phone = new Phone()) {
            BrickWallActivity home = home(phone);
            // The handler is built from the activity's own conference, reporter and config, so it
            // sees the same data the wall uses.
            WidgetClickHandler handler = new WidgetClickHandler(home, new TileActionHandler(home.getConference()),
                    EventScribeApplication.getAccountDetails(), home.getReporter(), home.getConfigInfo());
            ShadowApplication shadowApp = shadowOf(app);
            // Taking every queued start first means each later getNextStartedActivity returns only
            // what the following click started.
            while (shadowApp.getNextStartedActivity() != null) {
                // screens started before the taps
            }

            // an external web link opens the browser, an internal one the web view
            HomeScreenWidget widget = new HomeScreenWidget();
            widget.setWebLink("https://www.conference-host.example/info.asp");
            widget.setExternalLink(true);
            // Action 15 is set with the link, and the browser VIEW is what starts, so a web link
            // takes precedence over the action.
            widget.setAction(15);
            handler.handleWidgetClick(widget);
            Intent opened = shadowApp.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://www.conference-host.example/info.asp", opened.getDataString());
            // The same widget with the flag cleared must open the in-app web view instead.
            widget.setExternalLink(false);
            handler.handleWidgetClick(widget);
            assertEquals(WebviewActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

            // action 58 opens the widget's grab bag by its server id
            widget = new HomeScreenWidget();
            widget.setId(307);
            widget.setAction(58);
            handler.handleWidgetClick(widget);
            opened = shadowApp.getNextStartedActivity();
            assertEquals(GrabBagActivity.class.getName(), opened.getComponent().getClassName());
            // The numeric id is passed as a String extra, so 307 arrives as "307".
            assertEquals("307", opened.getStringExtra("grabBagWidgetIdExtra"));

            // an action WidgetClickHandler does not take itself goes to the tile action handler
            widget = new HomeScreenWidget();
            // Without a link or action 58, action 15 reaches TileActionHandler and opens Settings,
            // the same target the real tile tap reached.
            widget.setAction(15);
            handler.handleWidgetClick(widget);
            assertEquals(SettingsActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Sends down, move and up over 20 ms at a fixed y of 400 to the activity. With 600 to 50, the
     * move is at 325, a leftward sweep of 550 pixels.
     */
    private static void swipe(Activity screen, float fromX, float toX, long at) {
        screen.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        screen.onTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
        screen.onTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    @Test
    public void aTileWithASponsorScreenShowsItsPagesFirstAndAFlingAdvances() throws Exception {
        try (Phone phone = new Phone()) {
            BrickWallActivity home = home(phone);
            while (shadowOf(app).getNextStartedActivity() != null) {
                // screens started before the tap
            }
            // The Schedule tile carries sponsor pages in this grid, so its tap must show
            // SponsorScreenActivity before the tile's own target.
            View tile = withText(home.findViewById(R.id.brickwall), "Schedule");
            while (!tile.hasOnClickListeners()) {
                tile = (View) tile.getParent();
            }
            tile.performClick();
            Activity sponsors = phone.nextScreen();
            assertEquals(SponsorScreenActivity.class, sponsors.getClass());
            TextView index = sponsors.findViewById(R.id.current_index_tv);
            // The counter reads page over total, starting from 1.
            assertEquals("1 / 2", index.getText().toString());
            ImageView page = sponsors.findViewById(R.id.ad_iv);
            phone.idleUntil(10, () -> page.getDrawable() != null);
            // The start times 1000 and 2000 keep the two gestures apart in event time.
            swipe(sponsors, 600, 50, 1000);
            assertEquals("2 / 2", index.getText().toString());
            // after the last page the tile's own action (1: the education menu) opens
            swipe(sponsors, 600, 50, 2000);
            Intent target = shadowOf(app).getNextStartedActivity();
            assertEquals(MenuActivity.class.getName(), target.getComponent().getClassName());
            // The tile's action 1 arrives as menuId 2; reading with a default of 0 makes a missing
            // extra fail.
            assertEquals(2, target.getIntExtra("menuId", 0));
            // Passing the last page both starts the target and finishes the sponsor screen.
            assertTrue(sponsors.isFinishing());

            // a tap on a page opens the sponsor's link instead
            tile.performClick();
            sponsors = phone.nextScreen();
            // Down and up at one point 50 ms apart are a tap, not a swipe, so page one's sponsor
            // link opens.
            sponsors.onTouchEvent(MotionEvent.obtain(3000, 3000, MotionEvent.ACTION_DOWN, 300, 400, 0));
            sponsors.onTouchEvent(MotionEvent.obtain(3000, 3050, MotionEvent.ACTION_UP, 300, 400, 0));
            assertEquals("https://www.sponsor-gold.example", shadowOf(app).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void theStickyBannerInItsWindowShowsUnderTheTilesAndOpensItsLink() throws Exception {
        try (Phone phone = new Phone()) {
            BrickWallActivity home = home(phone);
            while (shadowOf(app).getNextStartedActivity() != null) {
                // screens started before the tap
            }
            // the first banner's window is over, so the second, without a window, shows
            ImageView banner = home.findViewById(R.id.sticky_banner_iv);
            // Visible means a banner qualified.
            assertEquals(View.VISIBLE, banner.getVisibility());
            // The content description carries the banner's text, so it identifies which banner was
            // chosen.
            assertEquals("Get the app guide", banner.getContentDescription());
            phone.idleUntil(10, () -> banner.getDrawable() != null);
            // The click opens the banner's link as a VIEW intent with that link as its data.
            banner.performClick();
            assertEquals("https://www.conference-host.example/app/guide", shadowOf(app).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void aMissionTileOpensItsMission() throws Exception {
        try (Phone phone = new Phone()) {
            BrickWallActivity home = home(phone);
            // the config's mission, drawn in the mission tile; a tap on it opens its details
            ((View) withText(home.findViewById(R.id.brickwall), "Visit").getParent()).performClick();
            // The recorded intent is launched through the Phone so the details screen's views can
            // be read.
            Activity mission = phone.open(shadowOf(app).getNextStartedActivity());
            assertEquals(MissionDetailsActivity.class, mission.getClass());
            // The details title must show the config's mission text in full, not the shortened
            // tile label.
            assertEquals("Visit two booths", ((TextView) mission.findViewById(R.id.mission_title_tv)).getText().toString());
        }
    }
}
