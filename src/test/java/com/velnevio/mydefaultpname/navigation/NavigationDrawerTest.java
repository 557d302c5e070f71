/*
 * Checks the navigation drawer that a NavigationFragment shows for event "9593" once it has been
 * added over a signed-in event screen. drawer() hosts the fragment on a MenuActivity, forces the
 * transaction through and waits until the list has an adapter. The first test finds the
 * presentation and poster groups by the class of their group object, lists their children and taps
 * some of them. The second test walks every other group and child. It builds a new drawer for each
 * one, empties what opening the host queued, taps the entry, and records in one string the screen,
 * link scheme or service it started. The starts are read from the application's shadow, which
 * hands back each started intent once.
 */
package com.velnevio.mydefaultpname.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.navigation.menu.NavigationItem;
import com.velnevio.mydefaultpname.navigation.menu.PosterMenu;
import com.velnevio.mydefaultpname.navigation.menu.PresentationMenu;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The navigation drawer of a signed-in event: its entries and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    /**
     * The Robolectric application, whose shadow records started activities and services.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** The drawer opened over a screen of the event, as SlideShowActivity opens it. */
    private ExpandableListView drawer(Phone phone) throws Exception {
        // The host is a menu screen with menuId 2; any BaseEventActivity would do, since it only
        // gives the fragment a support fragment manager.
        BaseEventActivity host = (BaseEventActivity) phone.open(new Intent(app, MenuActivity.class).putExtra("menuId", 2));
        NavigationFragment drawer = new NavigationFragment();
        Bundle args = new Bundle();
        args.putString("eventIdExtra", "9593");
        drawer.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drawer, "nav").addToBackStack("nav").commit();
        // commit() only schedules the transaction. Without running it here, getView() would still
        // be null on the next line.
        host.getSupportFragmentManager().executePendingTransactions();
        ExpandableListView list = drawer.getView().findViewById(android.R.id.list);
        // The adapter is set only after the drawer has loaded its entries, so the list is returned
        // only once it exists, with a limit of 5 passed to idleUntil.
        phone.idleUntil(5, () -> list.getExpandableListAdapter() != null);
        return list;
    }

    /**
     * Groups are told apart by the class of their group object. The first match wins, and -1 means
     * the drawer has no such group.
     */
    private static int group(ExpandableListView list, Class<?> type) {
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (type.isInstance(list.getExpandableListAdapter().getGroup(g))) {
                return g;
            }
        }
        return -1;
    }

    /** Taps the child of that title in the group and returns the screen it starts. */
    private Intent tapChild(ExpandableListView list, int group, String title) {
        // The group is expanded first because a child has a flat list position only while its
        // group is open. getFlatListPosition maps the packed group/child pair to the index
        // performItemClick needs.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        list.expandGroup(group);
        for (int c = 0; c < adapter.getChildrenCount(group); c++) {
            if (title.equals(((NavigationItem) adapter.getChild(group, c)).getTitle())) {
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, c)), 0);
            }
        }
        // If no child has that title nothing is clicked, and this returns whatever start was
        // queued before, or null.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void presentationAndPosterEntriesOfTheDrawerOpenTheirLists() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            ExpandableListView list = drawer(phone);
            int presentations = group(list, PresentationMenu.class);
            List<String> children = new ArrayList<String>();
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(presentations); c++) {
                children.add(((NavigationItem) list.getExpandableListAdapter().getChild(presentations, c)).getTitle());
            }
            // The presentations group's children in drawer order; By Day is the only one the menu
            // screen does not list.
            assertEquals(Arrays.asList("By Day", "Tracks", "Titles", "Speakers", "Presentations With Notes"), children);

            Intent titles = tapChild(list, presentations, "Titles");
            assertEquals(PresentationSearchActivity.class.getName(), titles.getComponent().getClassName());
            assertEquals(0, titles.getBundleExtra("bundle").getInt("searchOption"));
            Intent tracks = tapChild(list, presentations, "Tracks");
            assertEquals(MenuActivity.class.getName(), tracks.getComponent().getClassName());
            assertEquals(9, tracks.getIntExtra("menuId", 0));

            // The Posters child opens the poster list directly, with option 1 in its
            // "bundleExtra".
            Intent posters = tapChild(list, group(list, PosterMenu.class), "Posters");
            assertEquals(PosterSearchActivity.class.getName(), posters.getComponent().getClassName());
            assertEquals(1, posters.getBundleExtra("bundleExtra").getInt("searchOption"));
        }
    }

    /** Where each entry leads, tapped in a drawer of its own as the tap closes the drawer. */
    @Test
    public void everyOtherEntryOfTheDrawerOpensItsScreenOrStartsItsUpdate() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            StringBuilder led = new StringBuilder();
            // The adapter read once gives the groups and children to walk; each tap happens on a
            // new drawer, whose positions match it.
            ExpandableListAdapter adapter = drawer(phone).getExpandableListAdapter();
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                String entry = adapter.getGroup(g).getClass().getSimpleName();
                int children = adapter.getChildrenCount(g);
                // A group with no children runs once with c = -1, meaning the group row itself is
                // tapped: -1 < 0 passes, then 0 < 0 ends the loop. The logout entry is never
                // tapped, and the presentation and poster groups are left to the first test.
                for (int c = children == 0 ? -1 : 0; c < children && !entry.equals("LogoutItem")
                        && !(adapter.getGroup(g) instanceof PresentationMenu || adapter.getGroup(g) instanceof PosterMenu); c++) {
                    ExpandableListView list = drawer(phone);
                    // Each call in the condition removes one queued start. The empty loop runs
                    // until both queues are empty, so the reads after the tap see only what the
                    // tap started.
                    while (shadowOf(app).getNextStartedActivity() != null || shadowOf(app).getNextStartedService() != null) {
                        // what opening the host started
                    }
                    list.expandGroup(g);
                    // c < 0 selects the group's own packed position, otherwise that child's.
                    list.performItemClick(null, list.getFlatListPosition(c < 0 ? ExpandableListView.getPackedPositionForGroup(g)
                            : ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    // Idling runs the work the tap posted, so its start is queued before it is
                    // read.
                    phone.idle();
                    Intent screen = shadowOf(app).getNextStartedActivity();
                    Intent service = shadowOf(app).getNextStartedService();
                    // An activity gives its short class name, or its scheme when it has no
                    // component (a link). Otherwise a started service gives its name, and "-"
                    // means the entry started nothing.
                    String to = screen != null ? (screen.getComponent() == null ? screen.getScheme() : screen.getComponent().getShortClassName())
                            : service != null ? service.getComponent().getShortClassName() : "-";
                    // A group row is labelled by its class's simple name and a child by its title.
                    // Only the text after the last dot of the target is kept, giving for example
                    // "SummaryNotesItem:https".
                    led.append(c < 0 ? entry : ((NavigationItem) adapter.getChild(g, c)).getTitle()).append(':')
                            .append(to.substring(to.lastIndexOf('.') + 1)).append(' ');
                }
            }
            // The groups in drawer order. The plain NavigationItem groups started nothing, and the
            // people and exhibitor children appear under their titles.
            assertEquals("NavigationItem:- NavigationItem:- HelpNavItem:MyScheduleSearchActivity InfoNavItem:MessageSearchActivity "
                    + "SummaryNotesItem:https ShowFlagItem:AttendeeProfileActivity MeetingNavItem:MeetingActivity "
                    + "UpdateEventNavItem:RetrieveEventInfo NavigationItem:- FeedbackNavItem:NewsSearchActivity SignInNavItem:EventInfoActivity "
                    + "Speaker Bios:BrowsePresentationSpeakersActivity Poster Presenters:BrowsePosterSpeakers App Users:AppUserSearchActivity "
                    + "Attendees:AttendeeSearchActivity Exhibitor Hub:ExhibitorMapActivity NavigationItem:- TutorialNavItem:TutorialActivity "
                    + "SupportNavItem:WebviewActivity ", led.toString());
        }
    }
}
