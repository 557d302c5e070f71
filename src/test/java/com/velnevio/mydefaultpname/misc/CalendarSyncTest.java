/*
 * Registers an in-memory ContentProvider under the com.android.calendar authority, then picks
 * adding favourites on the calendar choice screen. It bookmarks presentation 3103 and checks the
 * calendar and event rows that were written. The provider's two lists are static, so the test
 * clears them before each run. A query matches rows on its first selection argument and answers
 * with 1-based list positions as _id, the same ids that insert returns.
 */
package com.velnevio.mydefaultpname.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.ViewGroup;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationDao;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Favourites synced to the phone's calendar once the user chose it on the calendar screen. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest {

    /** The phone's calendar (a device service): calendars and events kept as inserted. */
    public static class Calendar extends ContentProvider {
        /**
         * These lists are static so the test can read what the provider instance stored. They
         * outlive a test, hence the clear calls.
         */
        static final List<ContentValues> calendars = new ArrayList<>();
        static final List<ContentValues> events = new ArrayList<>();

        /**
         * A path starting with /calendars selects the calendar list, and every other path goes to
         * the event list.
         */
        private static List<ContentValues> table(Uri uri) {
            return uri.getPath().startsWith("/calendars") ? calendars : events;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            List<ContentValues> rows = table(uri);
            for (int i = 0; i < rows.size(); i++) {
                // args must hold at least one value, otherwise this throws. Calendars match on
                // account_name and events on title, and row i reports _id i + 1, so the first
                // inserted row answers 1.
                if (args[0].equals(rows.get(i).getAsString(rows == calendars ? "account_name" : "title"))) {
                    cursor.addRow(new Object[]{i + 1});
                }
            }
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            table(uri).add(values);
            // The id is the list size after adding, which agrees with query: the third insert
            // returns id 3.
            return ContentUris.withAppendedId(uri, table(uri).size());
        }
        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    @Test
    public void bookmarkedPresentationGoesToTheCalendarChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered before the Phone exists, so every calendar call the app makes
        // resolves to it.
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        Calendar.calendars.clear();
        Calendar.events.clear();
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1);
            // Both permissions are granted before the choice screen opens, so the sync may read
            // and write the calendar.
            shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            Activity choice = phone.open(new Intent(app, CalendarFavsSelectionActivity.class));
            ((ViewGroup) choice.findViewById(R.id.button_holder)).getChildAt(1).performClick();  // add favourites
            phone.idle();

            Conference conference = Conference.getConference("9593");
            new PresentationDao(app, conference).getById("3103").toggleBookmark(true);
            // Toggling one bookmark produces exactly one calendar row and one event row.
            assertEquals(1, Calendar.calendars.size());
            assertEquals(1, Calendar.events.size());
            ContentValues event = Calendar.events.get(0);
            assertEquals("Open Data for Field Studies", event.getAsString("title"));
            assertEquals(1797411600000L, (long) event.getAsLong("dtstart")); // its startUNIX
        }
    }
}
