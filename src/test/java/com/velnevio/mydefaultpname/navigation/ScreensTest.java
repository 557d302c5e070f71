/*
 * Checks the event's own screens and the action-bar menus: event info and more-info pages, the
 * maps, social pages and the in-app browser, settings, popups, tile popups and the toast posted on
 * the event bus. Screens are opened through the Phone after sign-in, and started screens are
 * popped from the application's shadow. List screens are read only once their adapter is set. Taps
 * add the list's header count, so row numbers count data rows only. Option menus are built in a
 * RoboMenu by calling the activity's own onCreateOptionsMenu, and items are chosen through
 * onOptionsItemSelected. find() walks a view tree for a view that has no id to look up.
 */
package com.velnevio.mydefaultpname.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.*;
import com.velnevio.mydefaultpname.account.LogoutPopupActivity;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.popups.IosToastActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.popups.ToastSettings;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.tiles.TileActionHandler;
import com.velnevio.mydefaultpname.tiles.WidgetClickHandler;

import launcher.Phone;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** The event's own screens (info, maps, social, browser, settings, popups) and the action-bar menus. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The Robolectric application, whose shadow records the screens the tests start.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Only for explicit intents, as it reads the component's full class name.
     */
    private static String name(Intent screen) {
        return screen.getComponent().getClassName();
    }

    /** The screen's list once its rows are loaded (in the background). */
    private static ListView list(Phone phone, Activity screen) throws InterruptedException {
        // The adapter is set once the rows have loaded, so the list is returned only after
        // idleUntil (limit 5) sees it.
        ListView list = screen.findViewById(android.R.id.list);
        phone.idleUntil(5, () -> list.getAdapter() != null);
        return list;
    }

    private Intent tap(Activity screen, int row) {
        ListView list = screen.findViewById(android.R.id.list);
        // Header views come before the data rows in the list's positions, so row 0 is the first
        // data row.
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        return started();
    }

    private static String title(Activity screen) {
        return ((AppCompatActivity) screen).getSupportActionBar().getTitle().toString();
    }

    /**
     * The menu holds only what the activity's onCreateOptionsMenu adds to it. Each call builds a
     * new one, so no state carries over between calls.
     */
    private static RoboMenu menu(Activity screen) {
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * The item is looked up by id in a new menu and handed to the activity; the result is the
     * class of the screen it started.
     */
    private String click(Activity screen, int item) {
        screen.onOptionsItemSelected(menu(screen).findItem(item));
        return name(started());
    }

    /**
     * Depth first: the view itself if it matches, else the first match among its descendants in
     * child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theStandardAndTheSearchMenuLeadHomeToSearchAndToSettings() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 12);
            Activity list = phone.open(new Intent(app, MenuActivity.class).putExtra("menuId", 2));
            // On a plain menu screen the home item leads to HomeActivity and the search item to
            // UniversalSearchActivity.
            assertEquals(HomeActivity.class.getName(), click(list, R.id.home));
            assertEquals(UniversalSearchActivity.class.getName(), click(list, R.id.search));
            Activity search = phone.open(new Intent(app, UniversalSearchActivity.class));
            // The search screen's own menu offers settings and home.
            assertEquals(SettingsActivity.class.getName(), click(search, R.id.settings));
            assertEquals(HomeActivity.class.getName(), click(search, R.id.home));
        }
    }

    @Test
    public void infoPagesOpenTheirHtmlOrPdfAndMoreInfoRowsTheirLinkOrAction() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            // as on a phone, the public Downloads folder lies in the external storage (FileProvider's external-path)
            ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
            // External storage access is granted so the info screen can use the programme in
            // Downloads.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity info = phone.open(new Intent(app, EventInfoActivity.class));
            // Two rows: the about page and the programme PDF.
            assertEquals(2, list(phone, info).getAdapter().getCount());
            Intent about = tap(info, 0);
            assertEquals(AboutEventActivity.class.getName(), name(about));
            // The about page's HTML travels in the "about_event_html" extra rather than being
            // loaded by the next screen.
            assertTrue(about.getStringExtra("about_event_html").contains("Three days of talks"));
            // Opening the started intent checks that the about screen starts with that extra.
            phone.open(about);
            // the programme PDF, downloaded with the config, opens from Downloads
            assertEquals("content://com.velnevio.iiseannual.fileprovider/downloads/programme.pdf", tap(info, 1).getDataString());

            // MENUID is passed as a String, and picks the more-info page titled "Venue".
            Activity more = phone.open(new Intent(app, MoreInfoActivity.class).putExtra("MENUID", "3"));
            ListView rows = list(phone, more);
            // Three data rows once the header views are subtracted; row 1 is a link and row 2
            // opens settings.
            assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
            assertEquals("Venue", title(more));
            assertEquals("https://www.conference-host.example/venue", tap(more, 1).getStringExtra("webviewUrl"));
            assertEquals(SettingsActivity.class.getName(), name(tap(more, 2)));
        }
    }

    @Test
    public void theMapsAreListedAndTraversedInTheirOrder() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            ListView list = list(phone, phone.open(new Intent(app, MapSelectActivity.class)));
            // The first data row is the first map in the event's order.
            assertEquals("Exhibit Hall", String.valueOf(list.getAdapter().getItem(list.getHeaderViewsCount())));

            Activity maps = phone.open(new Intent(app, MapTraverseActivity.class));
            // One RoboMenu is kept so that item visibility and enabled state changed by the
            // activity can be read after each move.
            RoboMenu menu = menu(maps);
            assertEquals("Exhibit Hall", title(maps));
            // On the first map the left arrow is hidden. After one step right, the second and last
            // map, the right arrow is disabled, and one step left returns to the first.
            assertFalse(menu.findItem(R.id.left_traverse).isVisible());
            maps.onOptionsItemSelected(menu.findItem(R.id.right_traverse));
            assertEquals("Poster Hall", title(maps));
            assertFalse(menu.findItem(R.id.right_traverse).isEnabled());
            maps.onOptionsItemSelected(menu.findItem(R.id.left_traverse));
            assertEquals("Exhibit Hall", title(maps));
        }
    }

    @Test
    public void socialAndTheInAppBrowserLoadTheirPagesAndSettingsLeadToTheLogout() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            // socialOption 2 makes the social screen load the event's Twitter page in its web
            // view.
            Activity social = phone.open(new Intent(app, SocialActivity.class).putExtra("socialOption", 2));
            assertEquals("https://twitter.com/stubannual", shadowOf((WebView) social.findViewById(R.id.social_webview)).getLastLoadedUrl());
            // openWebUrl starts WebviewActivity; phone.nextScreen() creates it so its web view can
            // be read.
            Navigator.openWebUrl(social, "https://www.conference-host.example/stub2026");
            Activity browser = phone.nextScreen();
            assertEquals(WebviewActivity.class, browser.getClass());
            // The browser's web view is found by type within the decor view, not by id.
            assertEquals("https://www.conference-host.example/stub2026", shadowOf(find(browser.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

            Activity settings = phone.open(new Intent(app, SettingsActivity.class));
            ((SwitchCompat) settings.findViewById(R.id.wifi_only_switch)).setChecked(true);
            assertTrue(EventScribeApplication.getSettingsInfo().isWifiOnly());
            settings.findViewById(R.id.logout_button).performClick();
            assertEquals(LogoutPopupActivity.class.getName(), name(started()));
            // The logout button starts the logout popup and finishes the settings screen.
            assertTrue(settings.isFinishing());
        }
    }

    @Test
    public void popupsShowTheirTextAndCloseAndAPostedToastShowsOverTheScreenInFront() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            // The body is HTML, so the message view shows its text, "Done", without the tags.
            Activity popup = phone.open(PopupActivity.createIntent(app, "Sync", "<b>Done</b>"));
            assertEquals("Done", ((TextView) popup.findViewById(R.id.message_tv)).getText().toString());
            popup.findViewById(R.id.ok_tv).performClick();
            assertTrue(popup.isFinishing());

            // a tile's popup: plain text in an alert (style 0), HTML in the web-view dialog
            BaseEventActivity host = (BaseEventActivity) phone.open(new Intent(app, MenuActivity.class).putExtra("menuId", 2));
            // The handler is built from the host's conference, account, reporter and config, as a
            // tile click on that screen would use them.
            WidgetClickHandler handler = new WidgetClickHandler(host, new TileActionHandler(host.getConference()),
                    EventScribeApplication.getAccountDetails(), host.getReporter(), host.getConfigInfo());
            HomeScreenWidget widget = new HomeScreenWidget();
            widget.setAction(65);
            widget.setPopUpTitle("Wi-Fi");
            widget.setPopUpBody("Network stub2026");
            handler.handleWidgetClick(widget);
            assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            // With style 1 the same popup shows its HTML in the web-view dialog instead of an
            // alert.
            widget.setPopUpStyle(1);
            widget.setPopUpBody("<p>Network <b>stub2026</b></p>");
            handler.handleWidgetClick(widget);
            // The dialog is added by a fragment transaction, which exists only after the looper
            // has run.
            phone.idle();
            // The dialog lives in the platform fragment manager, not the support one, under the
            // tag "WEBVIEWDIALOG".
            DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("WEBVIEWDIALOG");
            assertEquals("Wi-Fi", ((TextView) dialog.getView().findViewById(R.id.webviewDialogTitle)).getText().toString());
            dialog.getView().findViewById(R.id.exit_button).performClick();
            // The exit click removes the fragment only once the queued work has run.
            phone.idle();
            assertFalse(dialog.isAdded());

            // posted toast settings open the toast screen over it, which closes after the duration
            EventBus.getDefault().post(new ToastSettings("Updating Event Info...", 2500L, "#1C3C64", "#FFFFFF"));
            Activity toast = phone.nextScreen();
            assertEquals(IosToastActivity.class, toast.getClass());
            assertEquals("Updating Event Info...", ((TextView) toast.findViewById(R.id.message_tv)).getText().toString());
            // Advancing the main looper 2600 ms, just past the 2500 ms duration in the settings,
            // lets the toast screen close itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
            assertTrue(toast.isFinishing());
        }
    }
}
