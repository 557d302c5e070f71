/*
 * Reuses PosterShowTest.details to reach poster 6101, writes notes and a bookmark on the full
 * poster screen, and checks both reach the server's push log. It then wipes them locally, runs
 * download 22 and the favourites pull, and checks both come back. Finally it clears the notes and
 * checks that an empty value is pushed. The second test checks that the details bar's only button
 * opens the poster question form. Both tests set the media player's info provider because
 * details() reaches a screen that starts poster audio.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Poster notes and bookmarks pushed to the server and pulled back, cleared notes pushed; a question about a poster. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PosterSyncTest {

    @Test
    public void notesAndBookmarkArePushedAndPulledBack() throws Exception {
        // Every MediaPlayer source reports a 60000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        try (Phone phone = new Phone()) {
            Activity display = PosterShowTest.details(phone);
            display.findViewById(R.id.poster_thumbnail_iv).performClick();
            Activity show = phone.nextScreen();
            ((EditText) show.findViewById(R.id.poster_notes)).setText("Ask about the reference");
            show.findViewById(R.id.poster_bookmark).performClick();
            phone.leave(show);
            // Settling on the details screen lets the pushes started by leaving the show screen
            // finish before the log is read.
            phone.settle(display);
            // leaving the poster pushes its notes at once and its bookmark with the queued syncs
            String pushes = phone.server.pushes().toString();
            assertTrue(pushes.contains("PosterNotesPushWIthImage2013-01.asp {") && pushes.contains("posternotes=Ask about the reference"));
            assertTrue(pushes.contains("PosterBookmark2015-01.asp {") && pushes.contains("posterbookmark=1"));

            // wiped on the phone, both come back from the server
            PosterDao dao = new PosterDao(RuntimeEnvironment.getApplication());
            PosterData poster = dao.findById("6101");
            poster.setNotes("");
            poster.setBookmarked("0");
            dao.update(poster);
            // Download 22 is run again and the favourites pull started, because the wipe cleared
            // both the notes and the bookmark.
            new ConferenceDownloader(Conference.getConference("9593")).download(22);
            Navigator.startFavoritesPull(RuntimeEnvironment.getApplication(), Conference.getConference("9593"));
            phone.settle(display);
            poster = dao.findById("6101");
            assertEquals("Ask about the reference", poster.getNotes());
            assertEquals("1", poster.getBookmarked());

            // the notes cleared on the poster: the empty notes are pushed
            display.findViewById(R.id.poster_thumbnail_iv).performClick();
            show = phone.nextScreen();
            EditText notes = show.findViewById(R.id.poster_notes);
            // Reopening shows the pulled-back notes, so clearing them is a real change to push.
            assertEquals("Ask about the reference", notes.getText().toString());
            notes.setText("");
            phone.leave(show);
            phone.settle(display);
            pushes = phone.server.pushes().toString();
            // The lookahead stays inside one push's braces and needs posternotes= followed at once
            // by a comma or closing brace, which is an empty value; (?s) lets the dots cross line
            // breaks.
            assertTrue(pushes, pushes.matches("(?s).*PosterNotesPushWIthImage2013-01.asp \\{(?=[^}]*posternotes=[,}]).*"));
        }
    }

    @Test
    public void aQuestionOpensThePostersQuestionForm() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        try (Phone phone = new Phone()) {
            Activity display = PosterShowTest.details(phone);
            LinearLayout buttons = display.findViewById(R.id.secondary_menu_icons);
            // Exactly one button on the bar, so index 0 is the question button.
            assertEquals(1, buttons.getChildCount());
            buttons.getChildAt(0).performClick();
            Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The form URL carries event 9593, client 417, account 70001 and poster 6101 as query
            // parameters.
            assertEquals("http://www.events.example/app/posters/posterQuestion2013-01.asp?EventID=9593&ClientID=417&AccountID=70001&PosterID=6101",
                    form.getStringExtra("webviewUrl"));
        }
    }
}
