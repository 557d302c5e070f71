/*
 * Opens the exhibitor list from menu 6 and checks its rows as each ordering or filter is chosen:
 * categories, the booths in one category, booth-number order, bookmarked only and visited only.
 * The list is filled by a background filter, so rows() polls until the rows equal the expected
 * list or tries run out. It then returns the last rows read, so a failed check prints what was
 * actually shown. rows() is static for reuse by other tests.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.MenuActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The exhibitor list as the menus open it: by name, by number, by category, bookmarked and visited only. */
@RunWith(RobolectricTestRunner.class)
public class BoothSearchTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The list's rows (company names, or category words) once the background filter shows them. */
    static List<String> rows(Phone phone, Activity screen, List<String> expected) throws InterruptedException {
        // Searches the whole window for the list.
        return rows(phone, screen.getWindow().getDecorView(), expected);
    }

    static List<String> rows(Phone phone, android.view.View screen, List<String> expected) throws InterruptedException {
        // Starts as null, which never equals the expected list, so at least one read is made.
        List<String> rows = null;
        // At most 100 rounds of idling plus a 20 ms sleep, about two seconds of sleep in total;
        // the loop stops early on a match.
        for (int i = 0; i < 100 && !expected.equals(rows); i++) {
            phone.idle();
            Thread.sleep(20);
            rows = new ArrayList<String>();
            ListAdapter adapter = ((ListView) screen.findViewById(android.R.id.list)).getAdapter();
            // A missing adapter counts as an empty list.
            for (int r = 0; adapter != null && r < adapter.getCount(); r++) {
                Object item = adapter.getItem(r);
                // Booth rows are shown by company name; category rows by their string form.
                rows.add(item instanceof BoothData ? ((BoothData) item).getCompanyName() : String.valueOf(item));
            }
        }
        return rows;
    }

    @Test
    public void listsByNameNumberCategoryBookmarkedAndVisited() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            Activity menu = phone.open(new Intent(app, MenuActivity.class).putExtra("menuId", 6));
            List<String> categories = Arrays.asList("Books", "Calibration", "Sensors");
            assertEquals(categories, rows(phone, menu, categories));
            ((ListView) menu.findViewById(android.R.id.list)).performItemClick(null, 2, 0);
            Activity list = phone.open(shadowOf(app).getNextStartedActivity());
            List<String> sensors = Arrays.asList("Acme Instruments", "Fieldbook Press");
            assertEquals(sensors, rows(phone, list, sensors));

            list.findViewById(R.id.categories_ord).performClick();
            assertEquals(categories, rows(phone, list, categories));
            ListView view = list.findViewById(android.R.id.list);
            // Position 1 is "Calibration", which holds only Acme Instruments.
            view.performItemClick(null, 1, 0);
            List<String> calibration = Arrays.asList("Acme Instruments");
            assertEquals(calibration, rows(phone, list, calibration));

            // Booth-number order shows the same two booths as the Sensors category.
            list.findViewById(R.id.booth_num_ord).performClick();
            assertEquals(sensors, rows(phone, list, sensors));

            ((ListView) list.findViewById(android.R.id.list)).performItemClick(null, 1, 0);
            // Position 1 is Fieldbook Press, booth 802; its row travels to the display screen as
            // "boothData".
            Intent display = shadowOf(app).getNextStartedActivity();
            assertEquals(BoothDisplayActivity.class.getName(), display.getComponent().getClassName());
            assertEquals("802", ((BoothData) display.getSerializableExtra("boothData")).getBoothID());

            BoothData fieldbook = new BoothDao(app).getHelper().getBoothDao().queryForId("802");
            // Bookmarked straight in the database, so the filter must read stored flags.
            fieldbook.setBookmarked("1");
            new BoothDao(app).save(fieldbook);
            list.findViewById(R.id.bookmark_filter).performClick();
            List<String> bookmarked = Arrays.asList("Fieldbook Press");
            assertEquals(bookmarked, rows(phone, list, bookmarked));

            list.findViewById(R.id.visited_filter).performClick();
            // No booth was marked visited in this test, so the visited filter shows nothing.
            List<String> none = Arrays.asList();
            assertEquals(none, rows(phone, list, none));
        }
    }
}
