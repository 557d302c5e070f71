/*
 * Signs in with download 9, opens the news search screen and checks its two rows, then opens each
 * kind of item. A plain item shows its text in an alert dialog. Typing in the search box narrows
 * the list. An item with pages starts a pager whose action-bar title follows the page. The rows
 * and tap helpers come from AttendeesTest, and every screen is opened through the same Phone so
 * its idle loop runs the background work between steps.
 */
package com.velnevio.mydefaultpname.people;

import static com.velnevio.mydefaultpname.people.AttendeesTest.rows;
import static com.velnevio.mydefaultpname.people.AttendeesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** News: downloaded, listed newest first and searched; an item opens as text or as its pages of images. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Taken per test instance; the intents built here and the shadow queue that started activities
     * are read from both go through this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newsIsListedAndItsPagesTraversed() throws Exception {
        // try-with-resources closes the Phone when the test ends, even when an assertion fails
        // part way.
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 9);
            Activity list = phone.open(new Intent(app, NewsSearchActivity.class));
            // The expected order is the newest-first order the class comment names, so the later
            // item must come first.
            assertEquals(Arrays.asList("Poster Session Moved", "Welcome to Springfield"), rows(phone, list));

            tap(list, "Welcome to Springfield");
            assertEquals("Registration opens at 8:00 AM in the Hall A foyer.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

            ((EditText) list.findViewById(R.id.search_box)).setText("Hall B");
            // Only the poster item survives the "Hall B" filter although its row title does not
            // contain those words, so the search has to match more than the visible title.
            assertEquals(Arrays.asList("Poster Session Moved"), rows(phone, list));
            tap(list, "Poster Session Moved");
            // An item with pages starts an activity instead of showing a dialog; it is taken from
            // the application shadow's queue of started activities and driven through phone.open.
            AppCompatActivity pages = (AppCompatActivity) phone.open(shadowOf(app).getNextStartedActivity());
            assertEquals("Hall B", pages.getSupportActionBar().getTitle().toString());
            pages.findViewById(R.id.right_traverse).performClick();
            assertEquals("Poster wall", pages.getSupportActionBar().getTitle().toString());
            // After one step right the pager is on its last page, so the right arrow is gone
            // rather than merely disabled.
            assertEquals(View.GONE, pages.findViewById(R.id.right_traverse).getVisibility());
        }
    }
}
