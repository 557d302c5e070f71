package com.velnevio.mydefaultpname.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.meeting.MeetingActivity;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.tiles.TileActionHandler;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My schedule (tile 11): a meeting added, pushed, listed and opened again for editing. */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleTest {

    private static Activity schedule(Phone phone) throws Exception {
        new TileActionHandler(Conference.getConference("9593")).handleTileAction(Robolectric.setupActivity(Activity.class), 11);
        return phone.nextScreen();
    }

    @Test
    public void meetingIsAddedPushedListedAndEdited() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1);
            Activity schedule = schedule(phone);
            assertEquals(0, ((ListView) schedule.findViewById(R.id.schedule_list)).getAdapter().getCount());
            schedule.findViewById(R.id.schedule_add_tv).performClick();
            Activity meeting = phone.nextScreen();
            ((EditText) meeting.findViewById(R.id.meeting_title_et)).setText("Coffee with Sam");
            ((EditText) meeting.findViewById(R.id.meeting_date_et)).setText("12/16/2026");
            ((EditText) meeting.findViewById(R.id.meeting_time_et)).setText("10:30 AM");
            meeting.findViewById(R.id.meeting_save_tv).performClick();
            phone.settle(meeting);
            assertTrue(phone.server.pushes().toString().contains("title=Coffee with Sam"));

            ListView list = schedule(phone).findViewById(R.id.schedule_list);
            assertEquals("Coffee with Sam", ((MeetingData) list.getAdapter().getItem(0)).getTitle());
            list.performItemClick(null, 0, 0);
            Activity edit = phone.nextScreen();
            assertEquals(MeetingActivity.class, edit.getClass());
            assertEquals(View.VISIBLE, edit.findViewById(R.id.meeting_delete_tv).getVisibility());
        }
    }
}
