package com.velnevio.mydefaultpname.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The action-bar menus (MenuFactory, menu/*) of the screens and where their items lead. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarMenuTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Phone.freshApp();
    }

    private String click(Activity screen, int item) {
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(item));
        screen.onOptionsItemSelected(menu.findItem(item));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theStandardAndTheSearchMenuLeadHomeToSearchAndToSettings() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 12);
            Activity list = phone.open(new Intent(app, MenuActivity.class).putExtra("menuId", 2));
            assertEquals(HomeActivity.class.getName(), click(list, R.id.home));
            assertEquals(UniversalSearchActivity.class.getName(), click(list, R.id.search));

            Activity search = phone.open(new Intent(app, UniversalSearchActivity.class));
            assertEquals(SettingsActivity.class.getName(), click(search, R.id.settings));
            assertEquals(HomeActivity.class.getName(), click(search, R.id.home));
        }
    }
}
