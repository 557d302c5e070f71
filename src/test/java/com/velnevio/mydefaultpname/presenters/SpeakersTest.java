/*
 * Covers the speaker screens after a full sign-in. The browse list opens a speaker's details, and
 * the bios pager pages through a presentation's speakers. The speaker search passes its sort order
 * on to a presentation search, and a speaker's star is stored, pushed and pulled back. rows() is
 * also used by BookmarkTest and is the wait-and-layout step every recycler check needs before
 * reading child views. Intents are read from the application's started-activity queue, and
 * phone.settle lets background work finish before stores are read.
 */
package com.velnevio.mydefaultpname.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The speaker browse, a speaker's details and star, the bios of a presentation's speakers and the speaker search. */
@RunWith(RobolectricTestRunner.class)
public class SpeakersTest {

    /**
     * Reset in setUp for every test, so shadowOf(app) sees only this test's started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The recycler's rows once its background filter has answered, laid out. */
    public static RecyclerView rows(Phone phone, Activity screen, int id) throws InterruptedException {
        RecyclerView list = screen.findViewById(id);
        // Waits, with 5 as idleUntil's limit, for the adapter to report rows; a recycler has no
        // child views until it is measured and laid out.
        phone.idleUntil(5, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A measure spec of 0 is UNSPECIFIED in both directions, and the 480 by 800 layout that
        // follows gives the rows room to be created.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void browseOpensDetailsAndBiosPageThroughSpeakers() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity browse = phone.open(new Intent(app, BrowsePresentationSpeakersActivity.class));
            RecyclerView list = rows(phone, browse, R.id.recycler_list);
            // Two speakers from download 6.
            assertEquals(2, list.getAdapter().getItemCount());
            // by last name: Ortiz first, named by fulln2
            assertEquals("Ben Ortiz, MSc", ((TextView) list.getChildAt(0).findViewById(R.id.row_title_tv)).getText().toString());
            list.getChildAt(0).performClick();
            Intent details = shadowOf(app).getNextStartedActivity();
            assertEquals(PresenterDetailsActivity.class.getName(), details.getComponent().getClassName());
            // Row 0 carries presenter 5002, matching the last-name order asserted above.
            assertEquals("5002", details.getStringExtra("presenterID"));
            // settle returns the activity it waited on, so open and settle chain into one call.
            Activity page = phone.settle(phone.open(details));
            assertEquals("Ben Ortiz", ((TextView) page.findViewById(R.id.name)).getText().toString());

            Navigator.openPresentationSpeakerBios(browse, "3103");
            Activity bios = phone.settle(browse);
            // One pager page per speaker of presentation 3103: two.
            assertEquals(2, ((ViewPager) bios.findViewById(R.id.pager)).getAdapter().getCount());

            // the speaker search with a sort order lists a tapped speaker's presentations
            Activity search = phone.open(new Intent(app, PresenterSearchActivity.class).putExtra("sortFilter", "SORTBYDATE"));
            // Row 1 of the search list is presenter 5001. Its tap starts a presentation search
            // with option 8, that speaker's id and the sort filter the speaker search was opened
            // with.
            rows(phone, search, R.id.recycler_list).getChildAt(1).performClick();
            Bundle presentations = shadowOf(app).getNextStartedActivity().getBundleExtra("bundle");
            assertEquals(8, presentations.getInt("searchOption"));
            assertEquals("5001", presentations.getString("presenterId"));
            assertEquals("SORTBYDATE", presentations.getString("sortFilter"));
        }
    }

    @Test
    public void presenterStarIsStoredPushedAndPulledBack() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            EventScribeApplication.getConfigInfo().setHomeScreenVersion("2"); // the presenter bar needs it
            Activity page = phone.settle(phone.open(new Intent(app, PresenterDetailsActivity.class).putExtra("presenterID", "5002")));
            ((LinearLayout) page.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
            phone.settle(page);
            PresenterDao store = new PresenterDao(app, Conference.getConference("9593"));
            assertTrue(store.getPresenter("5002").isBookmarked());
            String pushes = phone.server.pushes().toString();
            // Same single-entry match as the presentation pushes, here with presenterid in place
            // of presentationid.
            assertTrue(pushes, pushes.matches("(?s).*FavPush2016-02\\.asp \\{[^}]*presenterid=5002, isscheduled=1.*"));

            // a fresh install pulls the favourite back
            Presenter presenter = store.getPresenter("5002");
            // Clearing the flag and saving it before the pull means only the server copy can set
            // it back.
            presenter.setBookmarked("0");
            store.savePresenter(presenter);
            Navigator.startFavoritesPull(app, Conference.getConference("9593"));
            phone.settle(page);
            assertTrue(store.getPresenter("5002").isBookmarked());
        }
    }
}
