/*
 * Checks MenuActivity's list screens, whose rows come from the signed-in event's downloaded data,
 * and where each row tap leads. Each menu is addressed by an intent carrying a "menuId" extra. A
 * tap always reopens the menu, clicks the row found by its text, and pops the next started intent
 * from the application's shadow. The tests then compare that intent's target and extras. Nested
 * menus are followed by opening the intent a tap returned, for example Presentations to Tracks to
 * one track's search. The second test downloads the conference before opening the menus whose rows
 * come from that download.
 */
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
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;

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

    /**
     * The Robolectric application, whose shadow records every activity the tests start.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads every adapter item through String.valueOf, so the row texts are the items' string
     * forms in list order, section initials included.
     */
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
        // The menu is opened fresh for every tap, so taps on one intent do not depend on each
        // other. The click position is the row's index in rows(menu), so the text must match an
        // item's string exactly.
        Activity menu = phone.open(menuIntent);
        ((ListView) menu.findViewById(android.R.id.list)).performItemClick(null, rows(menu).indexOf(row), 0);
        // Pops the oldest start not yet read, which is the one the click just queued.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Every menu screen is MenuActivity itself; only the "menuId" extra picks which list it shows.
     */
    private Intent menu(int menuId) {
        return new Intent(app, MenuActivity.class).putExtra("menuId", menuId);
    }

    /**
     * Presentation lists are PresentationSearchActivity with their filter in the "bundle" extra.
     * This asserts the target and returns that bundle for the caller to check.
     */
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
            // Presentations is itself a menu: another MenuActivity, here with menuId 4.
            assertEquals(4, presentations.getIntExtra("menuId", 0));

            assertEquals(Arrays.asList("Tracks", "Titles", "Speakers", "Presentations with notes"), rows(phone.open(presentations)));
            assertEquals(0, search(tap(phone, presentations, "Titles")).getInt("searchOption"));
            Intent tracks = tap(phone, presentations, "Tracks");
            assertEquals(9, tracks.getIntExtra("menuId", 0));

            // the schedule's tracks, under their initials; a tap lists that track's presentations
            assertEquals(Arrays.asList("M", "Methods", "P", "Plenary"), rows(phone.open(tracks)));
            // putExtra changes the tracks intent itself, so the reopened menu carries sortFilter
            // "74". The tap then passes it on in the search bundle beside the track's name and
            // option 7.
            Bundle plenary = search(tap(phone, tracks.putExtra("sortFilter", "74"), "Plenary"));
            assertEquals(7, plenary.getInt("searchOption"));
            assertEquals("Plenary", plenary.getString("trackName"));
            assertEquals("74", plenary.getString("sortFilter"));
        }
    }

    /**
     * Names where an intent leads: the data string when it has no component, such as a link,
     * otherwise the target's class name.
     */
    private static String opened(Intent next) {
        // The greedy ".*\\." removes everything up to the last dot, so
        // ".people.AppUserSearchActivity" becomes "AppUserSearchActivity".
        return next.getComponent() == null ? next.getDataString() : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void peopleCoursesSocialFieldAndPosterMenusListTheEventsRowsAndOpenTheirLists() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 12);
            // The menus below read the conference's downloaded rows, so the download runs once
            // before any of them is opened.
            new ConferenceDownloader(Conference.getConference("9593")).download(2);
            Intent people = menu(1);
            assertEquals(Arrays.asList("Speaker Bios", "Poster Presenters", "App Users", "Attendees"), rows(phone.open(people)));
            assertEquals("BrowsePresentationSpeakersActivity", opened(tap(phone, people, "Speaker Bios")));
            assertEquals("BrowsePosterSpeakers", opened(tap(phone, people, "Poster Presenters")));
            assertEquals("AppUserSearchActivity", opened(tap(phone, people, "App Users")));
            assertEquals("AttendeeSearchActivity", opened(tap(phone, people, "Attendees")));

            // social: the config's links and the photos, also without a photo label of its own
            assertEquals(Arrays.asList("Twitter", "Facebook", "Photos"), rows(phone.open(menu(14))));
            // An outside link opens with its address in the "webviewUrl" extra instead of its own
            // screen class.
            assertEquals("https://twitter.com/stubannual", tap(phone, menu(14), "Twitter").getStringExtra("webviewUrl"));
            assertEquals("PhotoSearchActivity", opened(tap(phone, menu(14), "Photos")));

            // courses and a session field's values, each opening the presentations of its value
            assertEquals(Arrays.asList("F", "Field Methods", "Foundations"), rows(phone.open(menu(10))));
            assertEquals("Field Methods", search(tap(phone, menu(10), "Field Methods")).getString("courseName"));
            // Menu 22 lists the values of the session field named by the "field" extra, here the
            // rooms, grouped under initials.
            Intent rooms = menu(22).putExtra("field", "presentationRoom");
            assertEquals(Arrays.asList("H", "Hall A", "R", "Room 204"), rows(phone.open(rooms)));
            Bundle hallA = search(tap(phone, rooms, "Hall A"));
            // A field value opens the presentation search with option 13 and the value in
            // "fieldValue".
            assertEquals(13, hallA.getInt("searchOption"));
            assertEquals("Hall A", hallA.getString("fieldValue"));

            // the poster menus: topics, sessions and dates open the poster list of that row
            assertEquals(Arrays.asList("Data Formats", "Sensors"), rows(phone.open(menu(20))));
            // Poster lists carry their filter under "bundleExtra", not "bundle" as presentation
            // lists do.
            Bundle sensors = tap(phone, menu(20), "Sensors").getBundleExtra("bundleExtra");
            assertEquals(10, sensors.getInt("searchOption"));
            assertEquals("Sensors", sensors.getString("topic"));
            // Sessions (menu 18) and dates (menu 21) open the same poster list with options 8 and
            // 11.
            assertEquals(8, tap(phone, menu(18), "Poster Session 1").getBundleExtra("bundleExtra").getInt("searchOption"));
            assertEquals(11, tap(phone, menu(21), "Wednesday, December 16, 2026").getBundleExtra("bundleExtra").getInt("searchOption"));
        }
    }
}
