/*
 * Drives the bookmark star on two presentation lists through the Phone harness. Each test signs in
 * with downloads 1, 6 and 12, opens a list screen and taps a row's star. It then lets the phone
 * settle so background work finishes before the local store and the server's recorded pushes are
 * checked. Each test owns its Phone in try-with-resources, so nothing carries over between tests.
 * The day-list test also clears the stored flag and starts a favourites pull, showing the server
 * copy restores it.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presenters.SpeakersTest;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A star on the by-day list and on the title list: stored, queued for sync, sent to the server, pulled back. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    @Test
    public void starOnTheDayListIsStoredAndPushed() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity day = phone.open(PresentationBrowseByDateWithFilterActivity.createIntent(
                    RuntimeEnvironment.getApplication(), new Bundle()));
            // the list opens on today when the event has presentations today: 3101's day is picked
            phone.tap(day, R.id.footer_filter_group, "Tuesday, December 15, 2026");
            // SpeakersTest.rows waits for the adapter to fill and lays the recycler out; without
            // it getChildAt(0) would return null because no row views exist yet.
            RecyclerView list = SpeakersTest.rows(phone, day, R.id.recycler_list);
            View star = list.getChildAt(0).findViewById(R.id.row_bookmarked_iv);
            star.performClick();
            // Settling must come before reading the store, so the star's save and push have run
            // when they are asserted.
            phone.settle(day);
            PresentationDao store = new PresentationDao(EventScribeApplication.getInstance(), Conference.getConference("9593"));
            assertEquals("1", store.findById("3101").getBookmarked());
            String pushes = phone.server.pushes().toString();
            // The pattern needs the presentation id and isscheduled=1 inside one brace-delimited
            // entry of the pushes' text, since [^}]* cannot cross an entry's closing brace. The
            // (?s) flag lets .* span line breaks. Passing the pushes string as the message shows
            // what was actually sent when the match fails.
            assertTrue(pushes, pushes.matches("(?s).*FavPush2016-02\\.asp \\{[^}]*presentationid=3101, isscheduled=1.*"));

            // a fresh install pulls the favourite back
            PresentationData stored = store.findById("3101");
            // Setting the flag to "0" locally means a later "1" can only come from the pull.
            stored.setBookmarked("0");
            store.update(stored);
            Navigator.startFavoritesPull(day, Conference.getConference("9593"));
            phone.settle(day);
            assertEquals("1", store.findById("3101").getBookmarked());
        }
    }

    @Test
    public void starOnTheTitleListIsStoredAndPushed() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Bundle bundle = new Bundle();
            bundle.putInt("searchOption", 0);
            Activity titles = phone.open(PresentationSearchActivity.createIntent(RuntimeEnvironment.getApplication(), bundle));
            PresentationListsTest.titles(phone, titles);
            ListView list = titles.findViewById(android.R.id.list);
            // Position 1, because position 0 of this adapter is a letter header. getView builds
            // the row directly, so no ListView layout pass is needed before clicking.
            list.getAdapter().getView(1, null, list).findViewById(R.id.bookmark).performClick(); // below the letter header
            phone.settle(titles);
            PresentationDao store = new PresentationDao(EventScribeApplication.getInstance(), Conference.getConference("9593"));
            assertEquals("1", store.findById("3102").getBookmarked());
            String pushes = phone.server.pushes().toString();
            assertTrue(pushes, pushes.matches("(?s).*FavPush2016-02\\.asp \\{[^}]*presentationid=3102, isscheduled=1.*"));
        }
    }
}
