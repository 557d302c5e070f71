/*
 * details() is the shared walk into poster 6101's details screen, also used by PosterSyncTest. It
 * signs in, picks a quality, opens the title search, taps the first poster and waits for the full
 * poster download. The test then checks the details and finds the player service the screen asked
 * for. Because Robolectric does not run services by itself, the test starts that service by hand.
 * It opens the full poster, toggles the audio, writes notes and a bookmark and checks they are
 * stored, and checks that closing the details stops the service.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.audio.AudioPlayer;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** A poster's details, its full image with notes and bookmark, and its audio. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PosterShowTest {

    /** Signed in with the normal poster quality chosen, the details of poster 6101 opened from the title list. */
    static Activity details(Phone phone) throws Exception {
        phone.signIn("demo", "demo1234", 2);
        // A quality is chosen first because the download waited on below is checked against the
        // account's chosen quality.
        Activity quality = phone.open(new Intent(RuntimeEnvironment.getApplication(), PosterQualitySelectionActivity.class));
        ((LinearLayout) quality.findViewById(R.id.button_holder)).getChildAt(0).performClick();
        // the setup's next step (the terms), which this walk does not follow
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Bundle titles = new Bundle();
        titles.putInt("searchOption", 1);
        // searchOption 1 opens the search as the title list this walk taps into.
        Activity list = phone.open(PosterSearchActivity.createIntent(RuntimeEnvironment.getApplication(), titles));
        // PosterBrowseTest.tap reads the recycler's rows, so this class needs the same tall screen
        // qualifier.
        Activity display = PosterBrowseTest.tap(phone, list, "Drift in Low-Cost Thermometers");
        // the details screen fetches the full poster as it opens; the user looks at the details until it is there
        PosterData poster = new PosterDao(RuntimeEnvironment.getApplication()).findById("6101");
        AccountDetails account = EventScribeApplication.getAccountDetails();
        // Waits, with a limit of 20, until the poster counts as downloaded in the account's
        // quality; the details return before that only if the limit runs out.
        phone.idleUntil(20, () -> poster.posterDownloaded(account, account.getPosterQuality()));
        return display;
    }

    @Test
    public void detailsOpenTheFullPosterWhoseAudioPlaysPausesAndStops() throws Exception {
        // the phone's player knows any audio as a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        try (Phone phone = new Phone()) {
            Activity display = details(phone);
            assertEquals("(P-01) Drift in Low-Cost Thermometers", ((TextView) display.findViewById(R.id.title_tv)).getText().toString());
            assertEquals("Cara Lind", ((TextView) display.findViewById(R.id.primary_presenter_name_tv)).getText().toString());
            assertEquals(View.VISIBLE, display.findViewById(R.id.has_audio_tv).getVisibility());
            ImageView thumbnail = display.findViewById(R.id.poster_thumbnail_iv);
            // The thumbnail is set asynchronously, so it is waited on before the services queue is
            // read.
            phone.idleUntil(10, () -> thumbnail.getDrawable() != null);

            // the audio service the details screen starts, run
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (!start.getComponent().getClassName().equals(PosterPlayerService.class.getName())) {
                start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            assertTrue(start.getStringExtra("localMp3UriExtra").endsWith("/posters/audio/poster_6101.mp3"));
            // Built with the recorded intent so the service gets the same extras the screen sent,
            // then created and given one start command.
            ServiceController<PosterPlayerService> service = Robolectric.buildService(PosterPlayerService.class, start).create().startCommand(0, 1);
            // Read by reflection because the test has no other handle on the service's player.
            AudioPlayer player = ReflectionHelpers.getField(service.get(), "player");

            // the thumbnail shows the full poster, fetched in the chosen quality; its audio plays from the start
            display.findViewById(R.id.poster_thumbnail_iv).performClick();
            Activity show = phone.nextScreen();
            phone.idle();
            // The thumbnail tap must lead to the full poster screen, and the service's player is
            // already playing once it opens.
            assertTrue(show instanceof PosterShowActivity);
            assertTrue(player.isPlaying());
            show.findViewById(R.id.audio_toggle).performClick();
            phone.idle();
            // One toggle pauses the player and a second resumes it; each is followed by an idle so
            // the change reaches the player first.
            assertFalse(player.isPlaying());
            show.findViewById(R.id.audio_toggle).performClick();
            phone.idle();
            assertTrue(player.isPlaying());

            ((EditText) show.findViewById(R.id.poster_notes)).setText("Ask about the reference");
            show.findViewById(R.id.poster_bookmark).performClick();
            // The bookmark mark shows on screen right after the tap, before anything is stored.
            assertEquals(View.VISIBLE, show.findViewById(R.id.bookmark).getVisibility());
            phone.leave(show);
            // Read only after leaving the show screen, which is when notes and bookmark are
            // expected to be stored.
            PosterData stored = new PosterDao(RuntimeEnvironment.getApplication()).findById("6101");
            assertEquals("Ask about the reference", stored.getNotes());
            assertEquals("1", stored.getBookmarked());

            phone.leave(display);
            // closing the details stops the audio service
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        }
    }
}
