/*
 * Tests the attendee list, and holds the list helpers that the other people tests import. rows
 * settles a screen, then reads its ListView; label turns each adapter item into the text the tests
 * compare; tap clicks rows by that text. label knows every item type the directory screens show,
 * so one set of helpers serves attendees, app users, who's who, messages and category values
 * alike.
 */
package com.velnevio.mydefaultpname.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.whoswho.WhoData;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Attendees downloaded from the event, listed, searched, bookmarked, filtered by category and shown. */
@RunWith(RobolectricTestRunner.class)
public class AttendeesTest {

    /** The rows the list shows once its filter has run, without section headers: attendees by last name, values as they are. */
    static List<String> rows(Phone phone, Activity screen) throws Exception {
        // The screen is settled before the adapter is read, and every caller goes through this one
        // helper for that reason.
        phone.settle(screen);
        ListView list = screen.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Disabled positions are skipped, so positions in the result do not match adapter
            // positions whenever headers are present.
            if (!list.getAdapter().isEnabled(i)) {
                continue; // a section header
            }
            rows.add(label(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /**
     * People are labelled by last name, and messages and news by title. Any other item, such as a
     * category value, goes through String.valueOf, so a null item becomes "null".
     */
    private static String label(Object item) {
        return item instanceof AttendeeData ? ((AttendeeData) item).getLastName()
                : item instanceof AppUser ? ((AppUser) item).getLastName()
                : item instanceof WhoData ? ((WhoData) item).getWhoLN()
                : item instanceof MessageData ? ((MessageData) item).getTitle()
                : item instanceof NewsData ? ((NewsData) item).getTitle() : String.valueOf(item);
    }

    /** Taps the row of that label. */
    static void tap(Activity screen, String value) {
        // Every matching row is clicked, not just the first. If nothing matches, nothing is
        // clicked and the helper does not fail. Each click passes no view and id 0.
        ListView list = screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (value.equals(label(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, 0);
            }
        }
    }

    /**
     * Same as AppUsersTest.tab: a missing tag ends in NullPointerException.
     */
    private static Activity tab(Activity list, String tag) {
        ((RadioButton) list.getWindow().getDecorView().findViewWithTag(tag)).setChecked(true);
        return list;
    }

    /** The event also has a deleted attendee and one without a last name: neither is ever listed. */
    @Test
    public void attendeesAreListedSearchedBookmarkedAndShown() throws Exception {
        try (Phone phone = new Phone()) {
            // Every attendee test signs in with 4.
            phone.signIn("demo", "demo1234", 4);
            Activity list = phone.open(new Intent(RuntimeEnvironment.getApplication(), AttendeeSearchActivity.class));
            assertEquals(Arrays.asList("Hale", "Moss"), rows(phone, list));

            ((EditText) list.findViewById(R.id.search_box)).setText("Spring");
            assertEquals(Arrays.asList("Moss"), rows(phone, list));

            ListView view = list.findViewById(android.R.id.list);
            // Position 0 is clicked directly, so the test relies on the filtered adapter starting
            // with the attendee's row rather than a header.
            view.performItemClick(null, 0, 0);
            // Here the started activity is read from the list activity's shadow, not from the
            // application's.
            Activity details = phone.open(shadowOf(list).getNextStartedActivity());
            assertEquals("Erin Moss", ((TextView) details.findViewById(R.id.name_txt)).getText().toString());
            assertEquals("Springfield Institute", ((TextView) details.findViewById(R.id.org_txt)).getText().toString());
            // The list screen is still open and is reused after the bookmark is made in details.
            details.findViewById(R.id.bookmark_iv).performClick();

            ((EditText) list.findViewById(R.id.search_box)).setText("");
            // The search is cleared first, so the bookmark filter alone narrows the list to the
            // one bookmarked attendee.
            list.findViewById(R.id.bookmark_filter).performClick();
            assertEquals(Arrays.asList("Moss"), rows(phone, list));
        }
    }

    /** Each category tab lists its own values, and a value lists the attendees that have it. */
    @Test
    public void categoryTabsListTheirValues() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 4);
            Activity list = phone.open(new Intent(RuntimeEnvironment.getApplication(), AttendeeSearchActivity.class));
            // On this screen tags 1, 4 and 8 list organisations, cities and states, which differs
            // from the app-user screen, where 8 is organisations and 2 is states.
            assertEquals(Arrays.asList("Fieldbook Press", "Springfield Institute"), rows(phone, tab(list, "1")));
            assertEquals(Arrays.asList("Portland", "Springfield"), rows(phone, tab(list, "4")));
            assertEquals(Arrays.asList("IL", "OR"), rows(phone, tab(list, "8")));
            // Tapping a state value lists the attendees with that state, and tag 0 goes back to
            // all attendees.
            tap(list, "OR");
            assertEquals(Arrays.asList("Hale"), rows(phone, list));
            assertEquals(Arrays.asList("Hale", "Moss"), rows(phone, tab(list, "0")));
        }
    }
}
