/*
 * Tests the exhibitor hub on a signed-in Phone. ExhibitorMapActivity shows its screens as
 * fragments tagged with FragmentType names, switched by a four-icon secondary menu, and a booth
 * display opens over the list or the map; root finds a fragment's view by that tag. The floor map
 * runs in a WebView whose page is driven through javascript: URLs and answers through a Java
 * interface, and both directions are exercised here by hand. ExhibitorHubActivity's footer and the
 * survival of a screen across recreate are checked separately.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;
import android.os.Looper;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.hub.ExhibitorHubActivity;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapJsInterface;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The expo hub: its hours, the exhibitor list, a booth shown (its visit and view synced, its contact), the categories, the floor map. */
@RunWith(RobolectricTestRunner.class)
public class ExpoHubTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Looks the fragment up by the tag FragmentType.getName() gives; when no fragment carries that
     * tag the lookup yields null and getView throws, so the test fails right there.
     */
    private static View root(Activity hub, FragmentType type) {
        Fragment fragment = ((FragmentActivity) hub).getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment.getView();
    }

    @Test
    public void hubListBoothAndCategories() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            Activity hub = phone.open(new Intent(app, ExhibitorMapActivity.class));
            assertEquals("Hall open 9am-5pm", ((TextView) hub.findViewById(R.id.hub_hours)).getText().toString());
            LinearLayout menu = hub.findViewById(R.id.secondary_menu_icons);
            // The indexes used below are 0 for the hub, 1 for the exhibitor list, 2 for the
            // categories and 3 for the floor map.
            assertEquals(4, menu.getChildCount());

            menu.getChildAt(1).performClick();
            assertEquals(View.VISIBLE, hub.findViewById(R.id.exhibitor_list_frame).getVisibility());
            View list = root(hub, FragmentType.EXHIBITOR_LIST);
            // The rows include the one-letter section headers, so position 0 is a header, 1 the
            // first booth, 2 the next header and 3 the second booth.
            List<String> byName = Arrays.asList("A", "Acme Instruments", "F", "Fieldbook Press");
            assertEquals(byName, BoothSearchTest.rows(phone, list, byName));

            ((ListView) list.findViewById(android.R.id.list)).performItemClick(null, 3, 0);
            // Position 3, clicked above, is the second booth; idling lets the fragment change
            // started by the click run before the display fragment is looked up.
            phone.idle();
            View booth = root(hub, FragmentType.EXHIBITOR_DISPLAY);
            assertTrue(booth.isShown());
            assertEquals("Fieldbook Press", ((TextView) booth.findViewById(R.id.company_name)).getText().toString());
            ((LinearLayout) booth.findViewById(R.id.secondary_menu_icons)).getChildAt(1).performClick();
            // The booth's second menu icon, clicked above, marks it visited; settling lets both
            // the visited flag and a tracking update reach the server, checked by booth and
            // company ids.
            phone.settle(hub);
            String pushes = String.join("\n", phone.server.pushes());
            assertTrue(pushes, pushes.contains("isvisited=1") && pushes.contains("boothid=802"));
            assertTrue(pushes, pushes.contains("ExhibitorTrackingUpdate") && pushes.contains("companyid=902"));
            // Back removes the booth display and brings the list fragment's view back into sight.
            hub.onBackPressed();
            phone.idle();
            assertEquals(View.VISIBLE, list.getVisibility());

            // The categories fill the same list fragment's view, which is why rows reads them from
            // list.
            menu.getChildAt(2).performClick();
            List<String> categories = Arrays.asList("Books", "Calibration", "Sensors");
            assertEquals(categories, BoothSearchTest.rows(phone, list, categories));
            ((ListView) list.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
            // Tapping the first category opens a category list that holds only that category's
            // booth under its header.
            phone.idle();
            View books = root(hub, FragmentType.CATEGORY_LIST);
            assertTrue(books.isShown());
            List<String> fieldbook = Arrays.asList("F", "Fieldbook Press");
            assertEquals(fieldbook, BoothSearchTest.rows(phone, books, fieldbook));
        }
    }

    @Test
    public void floorplanLoadsTheMapPageWhoseBoothsOpen() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            Activity hub = phone.open(new Intent(app, ExhibitorMapActivity.class));
            ((LinearLayout) hub.findViewById(R.id.secondary_menu_icons)).getChildAt(3).performClick();
            // The floor map is a separate activity started by the menu icon, not a fragment of
            // this one.
            Activity map = phone.open(shadowOf(app).getNextStartedActivity());
            assertEquals(View.VISIBLE, map.findViewById(R.id.exhibitor_map_frame).getVisibility());
            WebView page = root(map, FragmentType.EXHIBITOR_MAP).findViewById(R.id.map);
            ShadowWebView shadow = shadowOf(page);
            assertEquals("file:///android_asset/exhibitor_map.html", shadow.getLastLoadedUrl());

            // the page has loaded: the fragment hands it the settings and the booths, then the last batch
            String asset = new String(Files.readAllBytes(Paths.get("src/main/assets/exhibitor_map.html")), StandardCharsets.UTF_8);
            // Robolectric renders no page, so the finish callback is called here to make the
            // fragment start its javascript calls.
            shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
            // The first batch goes out at once, and the final call follows after a delay that four
            // seconds of main-looper idling covers.
            assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().contains("javascript:setCoords()"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals("javascript:setFinalCoords()", shadow.getLastLoadedUrl());
            // The asset was read relative to the working directory, so the test must run from the
            // module root; every function the fragment calls must be defined in the page.
            for (String function : new String[] {"setInitialDimensions", "setInitialColors", "setInitialFont",
                    "setInitialCompanyTextSize", "setInitialDisplayMode", "setMap", "loadCoords", "setCoords",
                    "setFinalCoords", "categorySelected", "unselectCategory", "toggleVisitedBooth", "toggleFavBooth",
                    "highlightBooth"}) {
                assertTrue(function, asset.contains("function " + function + "("));
            }

            // the page calls back: drawn, then a booth tapped
            ExhibitorMapJsInterface js = (ExhibitorMapJsInterface) shadow.getJavascriptInterface("ExhibitorMapFunction");
            // The page's callbacks are called directly on the interface registered as
            // ExhibitorMapFunction: first that the map is drawn, then a tap on booth 801.
            js.mapLoaded();
            js.showBooth("801");
            phone.idle();
            // The map page stays visible while the booth display fragment shows that booth's
            // company.
            assertEquals(View.VISIBLE, page.getVisibility());
            View booth = root(map, FragmentType.EXHIBITOR_DISPLAY);
            assertTrue(booth.isShown());
            assertEquals("Acme Instruments", ((TextView) booth.findViewById(R.id.company_name)).getText().toString());

            // its contact opens the contact screen, as from the booth screen
            ((LinearLayout) booth.findViewById(R.id.secondary_menu_icons)).getChildAt(4).performClick();
            // The booth display's fifth icon (index 4) starts the contact screen, as it does from
            // the booth screen.
            assertEquals(BoothSpeakerDisplayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void hubScreenShowsTheHoursAndTheExpoMenu() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            // The hub activity is opened for one booth through the boothId extra.
            Activity hub = phone.open(new Intent(app, ExhibitorHubActivity.class).putExtra("boothId", "801"));
            assertEquals("Hall open 9am-5pm", ((TextView) hub.findViewById(R.id.hub_hours)).getText().toString());
            LinearLayout footer = hub.findViewById(R.id.footer_icons);
            // The footer has two icons, and the first starts the full ExhibitorMapActivity.
            assertEquals(2, footer.getChildCount());
            footer.getChildAt(0).performClick();
            assertEquals(ExhibitorMapActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void turnedHubKeepsItsScreenAndMenu() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            // Built through an ActivityController instead of phone.open so that recreate can
            // rebuild it as a configuration change would.
            ActivityController<ExhibitorMapActivity> turning = Robolectric.buildActivity(ExhibitorMapActivity.class,
                    new Intent(app, ExhibitorMapActivity.class)).setup();
            ((LinearLayout) turning.get().findViewById(R.id.secondary_menu_icons)).getChildAt(1).performClick();
            phone.idle();
            // recreate replaces the activity, and turning.get() afterwards returns the new
            // instance, whose list frame must still be showing.
            turning.recreate();
            phone.idle();
            Activity hub = turning.get();
            assertEquals(View.VISIBLE, hub.findViewById(R.id.exhibitor_list_frame).getVisibility());
            ((LinearLayout) hub.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
            phone.idle();
            // The recreated activity's menu still switches screens, with index 0 showing the hub
            // fragment.
            assertTrue(root(hub, FragmentType.EXHIBITOR_HUB).isShown());
            // This activity was not opened through the phone, so its controller destroys it here.
            turning.destroy();
        }
    }
}
