/*
 * Opens the poster menu, checks its entries, and walks each submenu down to the poster list its
 * first row opens. It then moves poster 6102's show window around the current time and checks the
 * flat lists, including Happening Now. The rows and tap helpers here are also used by
 * PosterShowTest. They read titles from the recycler's laid-out children, which is why the class
 * forces a tall screen: on a short one, rows past the bottom would have no child views to read.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnevio.iiseannual.R;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The poster browse menus and the lists they open, from the downloaded posters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PosterBrowseTest {

    /** The titles of the screen's rows, once its filter has published them. */
    static List<String> rows(Phone phone, Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        // Polls at most 100 times, idling and sleeping 20 ms each time (about two seconds), until
        // the adapter exists and every item has a child view; on timeout it reads whatever is
        // shown, so the failure appears as a wrong list in the assertion.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getChildCount() < list.getAdapter().getItemCount()); i++) {
            phone.idle();
            Thread.sleep(20);
        }
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.row_title_tv)).getText().toString());
        }
        return rows;
    }

    /** Taps the row of that title and opens the screen it starts. */
    static Activity tap(Phone phone, Activity screen, String row) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        // indexOf gives -1 for a title that is not shown, and getChildAt(-1) returns null, so a
        // wrong title fails here with a NullPointerException.
        list.getChildAt(rows(phone, screen).indexOf(row)).performClick();
        return phone.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void menusLeadToTheirPosterLists() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 2);

            Activity menu = phone.open(new Intent(RuntimeEnvironment.getApplication(), PosterMenuActivity.class).putExtra("menuId", 3));
            assertEquals(Arrays.asList("Happening Now", "Date and Time", "Days", "Tracks", "Topics", "Numbers", "Posters",
                    "Presenters", "Bookmarked", "Downloaded", "Sessions"), rows(phone, menu));
            // Both downloaded posters, in the order these lists show them.
            String both = "[Drift in Low-Cost Thermometers, A Shared Format for Field Notes]";
            String[][] submenus = {{"Date and Time", "[Wednesday, December 16, 2026]", both},
                    {"Days", "[Wednesday, December 16, 2026]", both}, {"Sessions", "[Poster Session 1]", both},
                    {"Tracks", "[Data, Methods]", "[A Shared Format for Field Notes]"},
                    {"Topics", "[Data Formats, Sensors]", "[A Shared Format for Field Notes]"}};
            // Each entry holds the submenu's name, its expected rows, and the poster list its
            // first row opens; Tracks and Topics lead only to the second poster.
            for (String[] submenu : submenus) {
                Activity sub = tap(phone, menu, submenu[0]);
                assertEquals(submenu[1], rows(phone, sub).toString());
                assertEquals(submenu[2], rows(phone, tap(phone, sub, rows(phone, sub).get(0))).toString());
            }
            // then poster 6102 on show from now for an hour: "happening now"
            PosterDao dao = new PosterDao(RuntimeEnvironment.getApplication());
            PosterData now = dao.findById("6102");
            // Start and end are stored as UNIX seconds in strings; starting 60 seconds ago and
            // ending 3600 seconds from now puts the current time inside the window.
            long second = System.currentTimeMillis() / 1000;
            now.setStartUNIX(String.valueOf(second - 60));
            now.setEndUNIX(String.valueOf(second + 3600));
            // Updated before the lists below are opened, so Happening Now reads the new window.
            dao.update(now);
            String[][] lists = {{"Posters", both}, {"Numbers", both}, {"Presenters", both},
                    {"Happening Now", "[A Shared Format for Field Notes]"}, {"Bookmarked", "[]"}};
            for (String[] list : lists) {
                assertEquals(list[1], rows(phone, tap(phone, menu, list[0])).toString());
            }
        }
    }
}
