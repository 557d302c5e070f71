package com.velnevio.mydefaultpname.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.ListView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MapSelectActivity;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.SocialActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.account.LogoutPopupActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The maps, social page, in-app browser and settings of a signed-in event. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Phone.freshApp();
    }

    private static String title(Activity screen) {
        return ((AppCompatActivity) screen).getSupportActionBar().getTitle().toString();
    }

    @Test
    public void theMapsAreListedAndTraversedInTheirOrder() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            ListView list = phone.open(new Intent(app, MapSelectActivity.class)).findViewById(android.R.id.list);
            assertEquals("Exhibit Hall", String.valueOf(list.getAdapter().getItem(list.getHeaderViewsCount())));

            Activity maps = phone.open(new Intent(app, MapTraverseActivity.class));
            RoboMenu menu = new RoboMenu(maps);
            maps.onCreateOptionsMenu(menu);
            assertEquals("Exhibit Hall", title(maps));
            assertFalse(menu.findItem(R.id.left_traverse).isVisible());
            maps.onOptionsItemSelected(menu.findItem(R.id.right_traverse));
            assertEquals("Poster Hall", title(maps));
            assertFalse(menu.findItem(R.id.right_traverse).isEnabled());
            maps.onOptionsItemSelected(menu.findItem(R.id.left_traverse));
            assertEquals("Exhibit Hall", title(maps));
        }
    }

    @Test
    public void socialAndTheInAppBrowserLoadTheirPages() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            Activity social = phone.open(new Intent(app, SocialActivity.class).putExtra("socialOption", 2));
            assertEquals("https://twitter.com/stubannual", shadowOf((WebView) social.findViewById(R.id.social_webview)).getLastLoadedUrl());

            Navigator.openWebUrl(phone.open(new Intent(app, SocialActivity.class)), "https://www.conference-host.example/stub2026");
            Activity browser = phone.nextScreen();
            assertEquals(WebviewActivity.class, browser.getClass());
            WebView page = findWebView(browser.getWindow().getDecorView());
            assertEquals("https://www.conference-host.example/stub2026", shadowOf(page).getLastLoadedUrl());
        }
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingsKeepTheirSwitchesAndLeadToTheLogout() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            Activity settings = phone.open(new Intent(app, SettingsActivity.class));
            ((SwitchCompat) settings.findViewById(R.id.wifi_only_switch)).setChecked(true);
            assertTrue(EventScribeApplication.getSettingsInfo().isWifiOnly());
            settings.findViewById(R.id.logout_button).performClick();
            Intent logout = shadowOf(app).getNextStartedActivity();
            assertEquals(LogoutPopupActivity.class.getName(), logout.getComponent().getClassName());
            assertTrue(settings.isFinishing());
        }
    }
}
