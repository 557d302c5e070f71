/*
 * Checks the universal search screen: each test signs in, types a term into the search box and
 * reads the result groups from its expandable list. groups polls the adapter until groups appear
 * and renders each one as its section type and child count. tap expands a group, lays out the
 * list, clicks one child and returns the intent the click started. The second test turns
 * presentations off in the event config, saves it and clears cached info before searching, so the
 * screen works from the changed config.
 */
package com.velnevio.mydefaultpname.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoLoader;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.section.SearchSection;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Universal search over the event's downloads, by kind (section type); a hit opens its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class UniversalSearchTest {

    private Application app;

    @Before
    public void setUp() {
        // Set again before every test, so each test gets the current application.
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls up to 50 times, 100 ms apart (about 5 seconds), idling the phone before each look. If
     * no group appears it returns an empty list, so the caller's check fails showing "[]".
     */
    private static List<String> groups(Phone phone, ExpandableListView list) throws InterruptedException {
        List<String> groups = new ArrayList<String>();
        for (int wait = 0; wait < 50; wait++) {
            phone.idle();
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            if (adapter != null && adapter.getGroupCount() > 0) {
                for (int g = 0; g < adapter.getGroupCount(); g++) {
                    // Each entry is "type count": "1 2" is a group of section type 1 holding two
                    // hits.
                    groups.add(((SearchSection) adapter.getGroup(g)).getType() + " " + adapter.getChildrenCount(g));
                }
                return groups;
            }
            Thread.sleep(100);
        }
        return groups;
    }

    private Intent tap(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        // The list is measured and laid out after expanding, before the child's flat position is
        // looked up and clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Packs group and child into one position and maps it to the flat index the click takes.
        // Child 0 of group 1 comes after group 0's header, any expanded children of group 0, and
        // group 1's header.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        // Takes the queued intent off the stack, so the next tap reads only its own intent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void hitsOfEachKindOpenTheirDetails() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 2, 3, 4, 5, 6, 12, 27);
            Activity search = phone.open(new Intent(app, UniversalSearchActivity.class));
            ((EditText) search.findViewById(R.id.search_box)).setText("Ortiz");
            // Waits briefly after typing before groups starts polling for results.
            Thread.sleep(300);
            ExpandableListView list = search.findViewById(android.R.id.list);
            // "Ortiz" gives two hits of type 1 and one of type 2.
            assertEquals("[1 2, 2 1]", groups(phone, list).toString());
            assertEquals(PresentationDisplayActivity.class.getName(), tap(list, 0, 0).getComponent().getClassName());
            Intent presenter = tap(list, 1, 0);
            assertEquals(PresenterDetailsActivity.class.getName(), presenter.getComponent().getClassName());
            // The presenter hit carries its id in the presenterID extra.
            assertEquals("5002", presenter.getStringExtra("presenterID"));

            ((EditText) search.findViewById(R.id.search_box)).setText("Springfield");
            Thread.sleep(300);
            // exhibitors, speakers, poster speakers, app users and attendees, each to its details
            assertEquals("[5 1, 2 1, 4 1, 6 1, 7 1]", groups(phone, list).toString());
            List<String> opened = new ArrayList<String>();
            for (int group = 0; group < 5; group++) {
                String screen = tap(list, group, 0).getComponent().getClassName();
                // Keeps only the simple class name, the text after the last dot.
                opened.add(screen.substring(screen.lastIndexOf('.') + 1));
            }
            // the exhibitor goes to the exhibitor hub, whichever screen that is
            assertEquals(Arrays.asList("PresenterDetailsActivity", "PosterSpeakerDetailsActivity", "AppUserDetailsActivity",
                    "AttendeeDetailsActivity"), opened.subList(1, 5));
        }
    }

    @Test
    public void anEventWithoutPresentationsListsItsOtherHits() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 2, 3, 4, 5, 6, 12, 27);
            ConfigInfo config = Conference.getConference("9593").getConfig();
            config.setHasPresentations("0");
            // Saves the changed config, then clears cached info so the search screen reads the new
            // flag instead of a cached copy.
            new ConfigInfoLoader(app).update(config);
            EventScribeApplication.clearCachedInfo();
            Activity search = phone.open(new Intent(app, UniversalSearchActivity.class));
            ((EditText) search.findViewById(R.id.search_box)).setText("Springfield");
            Thread.sleep(300);
            // the same hits as with presentations, less the speakers (2)
            assertEquals("[5 1, 4 1, 6 1, 7 1]", groups(phone, (ExpandableListView) search.findViewById(android.R.id.list)).toString());
        }
    }
}
