/*
 * Exercises the event finder against the stub's event list. openFinder clears the stored apps and
 * downloads the config and list with JanusDownloadService. It then opens JanusLoadActivity,
 * throwing away the service starts that both steps queue. The static helpers find the fragment in
 * the holder, its lists and their row counts, type searches and tap the menu bar. List updates
 * arrive asynchronously, so checks wait with phone.idleUntil for an expected count or visibility
 * rather than idling once. The helpers are package-visible so the other finder tests reuse the
 * same path.
 */
package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusAppSearchFragment;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The event finder: upcoming events, find, search, my events and the menu, on the stub's event list. */
@RunWith(RobolectricTestRunner.class)
public class JanusFinderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Downloads the config and event list with the app's own service, then opens the finder. */
    public static JanusLoadActivity openFinder(Phone phone) throws Exception {
        // A static method cannot use the instance field, so the application is fetched again.
        Application app = RuntimeEnvironment.getApplication();
        // the database helper outlives a test, so rows of earlier tests are dropped first
        new AppRepository(app).delete(new QueryParams());
        phone.run(JanusDownloadService.createIntent(app));
        // Each getNextStartedService call removes one queued start, so the empty loop drains the
        // queue.
        while (shadowOf(app).getNextStartedService() != null) {
            // the container load the service starts is not wanted here
        }
        // The finder is opened only after the download service has run, so its list is built from
        // the downloaded rows.
        JanusLoadActivity finder = (JanusLoadActivity) phone.open(JanusLoadActivity.createIntent(app));
        while (shadowOf(app).getNextStartedService() != null) {
            // nor the connectivity check the finder starts
        }
        return finder;
    }

    static Fragment shown(JanusLoadActivity finder) {
        // Whichever fragment currently fills the holder. Menu taps replace it.
        return finder.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    static RecyclerView list(JanusLoadActivity finder, int id) {
        return (RecyclerView) shown(finder).getView().findViewById(id);
    }

    static int rows(RecyclerView list) {
        // Returns -1 when no adapter is set yet, so a wait for 0 rows cannot pass before the list
        // is filled.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static void search(Phone phone, JanusLoadActivity finder, String text, int expected) throws Exception {
        RecyclerView list = list(finder, R.id.recycler_list);
        ((EditText) shown(finder).getView().findViewById(R.id.search_box)).setText(text);
        // The list is looked up before typing, so the count is read from the same view the search
        // updates. The wait has a limit of 5.
        phone.idleUntil(5, () -> rows(list) == expected);
    }

    /** Taps the menu bar button with the given position. */
    static void menu(Phone phone, JanusLoadActivity finder, int position) {
        ((ViewGroup) finder.findViewById(R.id.secondary_menu_icons)).getChildAt(position).performClick();
        // Idling lets the fragment switch started by the click complete before the caller inspects
        // it.
        phone.idle();
    }

    @Test
    public void upcomingEventOpensItsContainer() throws Exception {
        try (Phone phone = new Phone()) {
            JanusLoadActivity finder = openFinder(phone);
            RecyclerView strip = list(finder, R.id.recycler_list);
            // The stub list yields one upcoming event.
            phone.idleUntil(5, () -> rows(strip) == 1);
            // A RecyclerView has no child views until it is measured and laid out. Laying it out
            // at 320x200 creates child 0 to click.
            strip.measure(0, 0);
            strip.layout(0, 0, 320, 200);
            strip.getChildAt(0).performClick();
            // Peeking instead of getting leaves the container load queued for phone.settle below.
            Intent load = shadowOf(app).peekNextStartedService();
            assertEquals(ContainerService.class.getName(), load.getComponent().getClassName());
            assertEquals("9593", load.getStringExtra("containerEventIdExtra"));

            Activity next = phone.settle(finder);
            assertEquals("com.velnevio.mydefaultpname.activities.DelegatedActivity", next.getClass().getName());
        }
    }

    @Test
    public void findEventSearchesTheEventList() throws Exception {
        try (Phone phone = new Phone()) {
            JanusLoadActivity finder = openFinder(phone);
            // Find event swaps in the search fragment, which first shows the full list of one
            // event.
            shown(finder).getView().findViewById(R.id.find_event).performClick();
            phone.idle();
            assertTrue(shown(finder) instanceof JanusAppSearchFragment);
            phone.idleUntil(5, () -> rows(list(finder, R.id.recycler_list)) == 1);
            // These checks cover case-insensitive matching on a place, a place absent from the
            // list, and a client name.
            search(phone, finder, "springfield", 1);
            search(phone, finder, "Atlantis", 0);
            search(phone, finder, "Stub Society", 1);
        }
    }

    @Test
    public void menuSwitchesTheFinderScreens() throws Exception {
        try (Phone phone = new Phone()) {
            JanusLoadActivity finder = openFinder(phone);
            // Menu positions: 2 is search, 3 is settings and 0 returns to find events. Position 1,
            // my events, is covered below.
            menu(phone, finder, 2);
            assertTrue(shown(finder) instanceof JanusAppSearchFragment);
            menu(phone, finder, 3);
            assertTrue(shown(finder) instanceof JanusSettingsFragment);
            menu(phone, finder, 0);
            assertTrue(shown(finder) instanceof JanusFindEventsFragment);
        }
    }

    @Test
    public void myEventsListsTheEventsSignedInTo() throws Exception {
        try (Phone phone = new Phone()) {
            // Earlier rows are cleared, then event 9593 is recorded as signed in by storing a sync
            // request before the finder opens.
            AppEventStore store = new AppEventStore(app);
            store.delete(new QueryParams());
            JanusSyncRequest request = new JanusSyncRequest();
            request.setEventId("9593");
            store.create(request);
            JanusLoadActivity finder = openFinder(phone);
            menu(phone, finder, 1);
            assertTrue(shown(finder) instanceof JanusMyAppsSearchFragment);
            phone.idleUntil(5, () -> rows(list(finder, R.id.recycler_list)) == 1);
            // The holder hides when the filter leaves no signed-in event, and it shows again when
            // the typed place matches one.
            View holder = shown(finder).getView().findViewById(R.id.my_events_holder);
            ((EditText) shown(finder).getView().findViewById(R.id.search_box)).setText("Atlantis");
            phone.idleUntil(5, () -> holder.getVisibility() == View.GONE);
            ((EditText) shown(finder).getView().findViewById(R.id.search_box)).setText("Springfield");
            phone.idleUntil(5, () -> holder.getVisibility() == View.VISIBLE);
        }
    }
}
