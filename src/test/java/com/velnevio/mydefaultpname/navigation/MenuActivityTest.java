package com.velnevio.mydefaultpname.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;



/** MenuActivity's lists from the event's downloaded data, and where a row tap leads. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Phone.freshApp();
    }

    private static List<String> rows(Activity menu) {
        ListView list = menu.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** Opens the menu, taps the row of that text and returns the screen it starts. */
    private Intent tap(Phone phone, Intent menuIntent, String row) throws Exception {
        Activity menu = phone.open(menuIntent);
        ((ListView) menu.findViewById(android.R.id.list)).performItemClick(null, rows(menu).indexOf(row), 0);
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent menu(int menuId) {
        return new Intent(app, MenuActivity.class).putExtra("menuId", menuId);
    }

    private static Bundle search(Intent next) {
        assertEquals(PresentationSearchActivity.class.getName(), next.getComponent().getClassName());
        return next.getBundleExtra("bundle");
    }

    @Test
    public void educationMenuLeadsThroughPresentationsToTitlesAndTracks() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 12);
            assertEquals(Arrays.asList("Presentations", "My Plan"), rows(phone.open(menu(2))));
            Intent presentations = tap(phone, menu(2), "Presentations");
            assertEquals(MenuActivity.class.getName(), presentations.getComponent().getClassName());
            assertEquals(4, presentations.getIntExtra("menuId", 0));

            assertEquals(Arrays.asList("Tracks", "Titles", "Speakers", "Presentations with notes"), rows(phone.open(presentations)));
            assertEquals(0, search(tap(phone, presentations, "Titles")).getInt("searchOption"));
            Intent tracks = tap(phone, presentations, "Tracks");
            assertEquals(9, tracks.getIntExtra("menuId", 0));

            // the schedule's tracks, under their initials; a tap lists that track's presentations
            assertEquals(Arrays.asList("M", "Methods", "P", "Plenary"), rows(phone.open(tracks)));
            Bundle plenary = search(tap(phone, tracks.putExtra("sortFilter", "74"), "Plenary"));
            assertEquals(7, plenary.getInt("searchOption"));
            assertEquals("Plenary", plenary.getString("trackName"));
            assertEquals("74", plenary.getString("sortFilter"));
        }
    }
}
