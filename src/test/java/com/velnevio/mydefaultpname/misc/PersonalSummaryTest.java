/*
 * Opens tile 21 through the tile action handler, checks the counts text of PersonalSummaryActivity
 * and taps the e-mail action. It then looks for the summary request among what the server
 * received. Nothing has been viewed right after sign-in, so the counts start at zero.
 */
package com.velnevio.mydefaultpname.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryActivity;
import com.velnevio.mydefaultpname.tiles.TileActionHandler;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The personal summary tile: the counts of this phone and the summary e-mailed on request. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSummaryTest {

    @Test
    public void summaryTileShowsCountsAndRequestsTheEmail() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            // A bare Robolectric activity is enough as the caller, and nextScreen picks up the
            // screen the tile started.
            new TileActionHandler(Conference.getConference("9593")).handleTileAction(Robolectric.setupActivity(Activity.class), 21);
            Activity summary = phone.nextScreen();
            assertEquals(PersonalSummaryActivity.class, summary.getClass());
            assertTrue(((TextView) summary.findViewById(R.id.summary_counts_tv)).getText().toString()
                    .startsWith("Presentations viewed: 0\n"));
            summary.findViewById(R.id.summary_email_tv).performClick();
            phone.settle(summary);
            // The push list doubles as the failure message. The request must carry the signed-in
            // account's id and key as its first form fields.
            assertTrue(phone.server.pushes().toString(), phone.server.pushes().toString()
                    .contains("/app/notes/summarylauncher.asp {accountid=70001, accountkey=A7K93F"));
        }
    }
}
