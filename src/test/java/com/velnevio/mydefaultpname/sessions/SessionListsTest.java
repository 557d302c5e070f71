/*
 * Opens the day-list and session-list screens on a signed-in phone, reads the row titles their
 * recycler shows, and checks the search intent a row tap starts. The rows helper waits for the
 * adapter and lays the recycler out so its rows exist as child views. It then collects their
 * titles and can tap one. firstDay picks the event's first day on the footer day bar before rows
 * reads the list. The session and super-session screens must list the same rows for that day.
 */
package com.velnevio.mydefaultpname.sessions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The day lists and the grouped session list, and the searches their taps open. */
@RunWith(RobolectricTestRunner.class)
public class SessionListsTest {

    /**
     * Set fresh before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The row titles of the screen's recycler once its filter has answered; taps row {@code tap} when not -1. */
    private Intent rows(Phone phone, Activity screen, List<String> titles, int tap) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        // Waits, up to the limit of 5, until the adapter exists and has items.
        phone.idleUntil(5, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // A RecyclerView creates child views only on layout, and the 1600-pixel height bounds how
        // many rows are collected.
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.row_title_tv)).getText().toString());
        }
        // With -1 the helper only reads. The returned intent is then whatever started activity was
        // not yet taken, possibly null.
        if (tap >= 0) {
            // tap indexes the laid-out children, so it must be below getChildCount.
            list.getChildAt(tap).performClick();
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen opened, with the event's first day picked on its day bar. */
    private static Activity firstDay(Phone phone, Intent screen) throws Exception {
        Activity opened = phone.open(screen);
        // Chooses the first day by its visible label in the footer filter group.
        phone.tap(opened, R.id.footer_filter_group, "Tuesday, December 15, 2026");
        return opened;
    }

    @Test
    public void daysAndSessionsOpenTheirSearches() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            List<String> days = new ArrayList<String>();
            // Taps the second day row.
            Intent day = rows(phone, phone.open(PresentationBrowseByDateActivity.createIntent(app, new Bundle())), days, 1);
            // The list shows days without the year, while the date handed to the search carries
            // it.
            assertEquals("[Tuesday, December 15, Wednesday, December 16]", days.toString());
            assertEquals(PresentationSearchActivity.class.getName(), day.getComponent().getClassName());
            assertEquals(10, day.getBundleExtra("bundle").getInt("searchOption"));
            assertEquals("Wednesday, December 16, 2026", day.getBundleExtra("bundle").getString("date"));

            List<String> dayMenu = new ArrayList<String>();
            // The day menu lists full dates, and its first row is tapped.
            Intent first = rows(phone, phone.open(new Intent(app, SessionDayMenuActivity.class)), dayMenu, 0);
            assertEquals("[Tuesday, December 15, 2026, Wednesday, December 16, 2026]", dayMenu.toString());
            assertEquals("Tuesday, December 15, 2026", first.getBundleExtra("bundle").getString("date"));

            // the first day grouped by session (picked on the day bar, which opens on today when it
            // has today): a session header leads to its presentations
            List<String> sessions = new ArrayList<String>();
            // Taps the first row, the session header.
            Intent session = rows(phone, firstDay(phone, SessionBrowseByDateWithFilterActivity.newIntent(app, new Bundle())), sessions, 0);
            assertEquals("[Opening Session]", sessions.toString());
            assertEquals(9, session.getBundleExtra("bundle").getInt("searchOption"));
            assertEquals("2201", session.getBundleExtra("bundle").getString("sessionId"));

            List<String> superSessions = new ArrayList<String>();
            // Passing -1 reads the super-session list without tapping.
            rows(phone, firstDay(phone, SuperSessionBrowseByDateWithFilterActivity.createIntent(app, new Bundle())), superSessions, -1);
            // Compares whole title lists, so order and count must both match.
            assertEquals(sessions, superSessions);
        }
    }
}
