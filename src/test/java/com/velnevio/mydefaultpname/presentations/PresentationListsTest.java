/*
 * Opens the presentation search screen with different search options and extras, and compares the
 * titles it lists, in order. titles() polls the ListView until its background search fills the
 * adapter, so every list assertion goes through it. search() builds the bundle that
 * PresentationSearchActivity.createIntent takes. The last step taps a row and opens the details
 * screen from the intent that tap started.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.iiseannual.R;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The presentation lists of each search option, their filters and sort rules, and a tap to the details. */
@RunWith(RobolectricTestRunner.class)
public class PresentationListsTest {

    /**
     * Reset in setUp for every test, so shadowOf(app) sees only this test's started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The presentations' titles the list shows, once its background search has answered. */
    public static List<String> titles(Phone phone, Activity screen) throws InterruptedException {
        ListView list = screen.findViewById(android.R.id.list);
        List<String> titles = new ArrayList<String>();
        // Up to 50 rounds of idling plus a 100 ms sleep, about five seconds. An adapter still
        // empty after that yields an empty list, so the caller's assertion fails on content
        // instead of hanging.
        for (int wait = 0; wait < 50; wait++) {
            phone.idle();
            ListAdapter adapter = list.getAdapter();
            // The first non-empty answer is returned. A later refilter is not waited for, so a
            // caller that changes the query must allow time first.
            if (adapter != null && adapter.getCount() > 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object item = adapter.getItem(i);
                    if (item instanceof Presentation) { // not the letter and time headers
                        titles.add(((Presentation) item).getTitle());
                    }
                }
                return titles;
            }
            Thread.sleep(100);
        }
        return titles;
    }

    private Activity search(Phone phone, int option, String... extras) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", option);
        // Extras come as key, value pairs: ("trackName", "Plenary", "sortFilter", "SORTBYDATE")
        // puts two strings. An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        return phone.open(PresentationSearchActivity.createIntent(app, bundle));
    }

    @Test
    public void titlesTracksAndSpeakersListTheirPresentations() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity titles = search(phone, 0);
            // by title
            assertEquals(Arrays.asList("Calibration Without Tears", "Open Data for Field Studies",
                    "Opening Keynote: Measuring Small Things"), titles(phone, titles));

            // typing narrows the list
            ((EditText) titles.findViewById(R.id.search_box)).setText("data");
            // titles() returns on the first non-empty adapter, so without this pause it could read
            // the list before the typed filter applies.
            Thread.sleep(300);
            assertEquals(Arrays.asList("Open Data for Field Studies"), titles(phone, titles));

            // Option 7 with a track name lists that track's presentations. Option 8 with a
            // presenter id lists that speaker's presentations. Both use the sort filter given.
            assertEquals(Arrays.asList("Opening Keynote: Measuring Small Things"),
                    titles(phone, search(phone, 7, "trackName", "Plenary", "sortFilter", "SORTBYDATE")));
            // a speaker's presentations, by title
            assertEquals(Arrays.asList("Calibration Without Tears", "Open Data for Field Studies"),
                    titles(phone, search(phone, 8, "presenterId", "5002", "sortFilter", "SORTBYTITLE")));

            // a tap opens the details
            ListView list = titles.findViewById(android.R.id.list);
            // Position 1 skips the letter header at 0. The view and row id are passed as null and
            // 0, and the started intent shows the position alone picks the presentation.
            list.performItemClick(null, 1, 0); // below the letter header
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(PresentationDisplayActivity.class.getName(), next.getComponent().getClassName());
            Activity display = phone.open(next);
            // The second title in the list, shown with its number appended.
            assertEquals("Open Data for Field Studies (201)", ((TextView) display.findViewById(R.id.title)).getText().toString());
        }
    }
}
