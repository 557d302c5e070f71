/*
 * Opens my schedule through the tile action handler, stars presentations from the title search and
 * adds a meeting. It then checks the merged list, what its item clicks open, and that download 26
 * brings back a meeting deleted from the phone. schedule opens the tile again on every call, so
 * each check reads a freshly built list rather than the first screen.
 */
package com.velnevio.mydefaultpname.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.meeting.MeetingActivity;
import com.velnevio.mydefaultpname.meeting.MeetingDao;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationListsTest;
import com.velnevio.mydefaultpname.tiles.TileActionHandler;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My schedule (tile 11): starred presentations in time order, then a meeting added, pushed, listed,
 * opened again for editing, and pulled back from the server after the phone lost it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleTest {

    private static Activity schedule(Phone phone) throws Exception {
        // handleTileAction needs an Activity to start from, and a bare one from Robolectric
        // serves. phone.nextScreen then brings up whatever tile 11 started.
        new TileActionHandler(Conference.getConference("9593")).handleTileAction(Robolectric.setupActivity(Activity.class), 11);
        return phone.nextScreen();
    }

    @Test
    public void starredPresentationsAndMeetingsAreListedEditedAndPulledBack() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity schedule = schedule(phone);
            // Right after sign-in nothing is starred, so the list starts empty.
            assertEquals(0, ((ListView) schedule.findViewById(R.id.schedule_list)).getAdapter().getCount());

            Bundle bundle = new Bundle();
            // searchOption 0 opens the list by title, which PresentationListsTest.titles then
            // works through.
            bundle.putInt("searchOption", 0);
            Activity titles = phone.open(PresentationSearchActivity.createIntent(EventScribeApplication.getInstance(), bundle));
            PresentationListsTest.titles(phone, titles);
            ListView rows = titles.findViewById(android.R.id.list);
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object item = rows.getAdapter().getItem(i);
                // Rows that are not presentations are skipped, and 3102 is left unstarred, so the
                // schedule ends up with only 3101 and 3103.
                if (item instanceof Presentation && !"3102".equals(((Presentation) item).getId())) {
                    // getView builds a new row view for position i, and clicking its bookmark
                    // stars that presentation even though the view is not on screen.
                    rows.getAdapter().getView(i, null, rows).findViewById(R.id.bookmark).performClick();
                }
            }
            // settle runs the work the bookmark clicks left pending before the schedule is used
            // again.
            phone.settle(titles);

            schedule.findViewById(R.id.schedule_add_tv).performClick();
            Activity meeting = phone.nextScreen();
            ((EditText) meeting.findViewById(R.id.meeting_title_et)).setText("Coffee with Sam");
            ((EditText) meeting.findViewById(R.id.meeting_date_et)).setText("12/16/2026");
            ((EditText) meeting.findViewById(R.id.meeting_time_et)).setText("10:30 AM");
            meeting.findViewById(R.id.meeting_save_tv).performClick();
            phone.settle(meeting);
            // The saved meeting's title has to appear in what the server received.
            assertTrue(phone.server.pushes().toString().contains("title=Coffee with Sam"));

            ListView list = schedule(phone).findViewById(R.id.schedule_list);
            ListAdapter items = list.getAdapter();
            // Starred presentations come first in time order and the meeting follows, giving 3101,
            // 3103 and then Coffee with Sam at positions 0, 1 and 2.
            assertEquals("3101", ((Presentation) items.getItem(0)).getId());
            assertEquals("3103", ((Presentation) items.getItem(1)).getId());
            assertEquals("Coffee with Sam", ((MeetingData) items.getItem(2)).getTitle());
            // performItemClick with a null view and id 0 still calls the list's listener for that
            // position.
            list.performItemClick(null, 0, 0);
            assertEquals(PresentationDisplayActivity.class, phone.nextScreen().getClass());
            list.performItemClick(null, 2, 0);
            Activity edit = phone.nextScreen();
            assertEquals(MeetingActivity.class, edit.getClass());
            // Opening an existing meeting shows its delete control.
            assertEquals(View.VISIBLE, edit.findViewById(R.id.meeting_delete_tv).getVisibility());

            // wiped from the phone, the meeting comes back with download 26
            MeetingDao meetings = new MeetingDao(EventScribeApplication.getInstance());
            // The delete is local only, so the copy pushed to the server earlier is what download
            // 26 brings back.
            meetings.delete(meetings.queryAll().get(0));
            assertTrue(new ConferenceDownloader(Conference.getConference("9593")).download(26));
            assertEquals("Coffee with Sam", ((MeetingData) ((ListView) schedule(phone).findViewById(R.id.schedule_list))
                    .getAdapter().getItem(2)).getTitle());
        }
    }
}
