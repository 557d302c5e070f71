/*
 * Tests the presenter slides dialog on a presentation's display screen after the event config is
 * switched to versioned speaker slides and the speaker slide data is downloaded. The test waits
 * for the presentation's own fetch to end, opens the dialog from the slides icon, and checks which
 * speaker rows have an enabled view button, both for slides and for a Handouts dialog over the
 * same speakers. It then taps a real button with touch events and follows the download through to
 * the slide show. button builds a row straight from the adapter, while tapButton needs rows
 * already laid out on screen.
 */
package com.velnevio.mydefaultpname.slides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoLoader;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.dialogs.PresenterSlidesDialog;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The presenter slides dialog: a presentation whose speakers have their own slides (format 3, versioned). */
@RunWith(RobolectricTestRunner.class)
public class PresenterSlidesTest {

    private Application app;

    @Before
    public void setUp() {
        // Set again before every test, so each test gets the current application.
        app = RuntimeEnvironment.getApplication();
    }

    private static View button(ListView speakers, int row) {
        // Asks the adapter for a fresh row instead of reading the list's children, so it works
        // before the dialog is laid out.
        return speakers.getAdapter().getView(row, null, speakers).findViewById(R.id.viewSlidesButton);
    }

    /** A finger on the row's button, once the dialog is laid out. */
    private static void tapButton(Phone phone, ListView speakers, int row) {
        // Idling first lets the dialog lay out, so getChildAt(row) returns a drawn row.
        phone.idle();
        View cell = speakers.getChildAt(row);
        View button = cell.findViewById(R.id.viewSlidesButton);
        // The button's offsets are relative to its row and the row's offsets to the list, so
        // summing both and adding half the size gives the centre in list coordinates. For example,
        // row top 120, button top 10 and height 40 give y = 150.
        float x = cell.getLeft() + button.getLeft() + button.getWidth() / 2f;
        float y = cell.getTop() + button.getTop() + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, which the list routes to the
        // child under it.
        speakers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        speakers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs 200 ms of simulated main-looper time so the click handler and anything it posts get
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void dialogListsTheSpeakersAndOpensOnesSlides() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            // the event switched to versioned speaker slides (format 3), then its slide speaker data fetched
            ConfigInfo config = Conference.getConference("9593").getConfig();
            config.setSlideFmt("3");
            config.setHasVersionedSlides("1");
            // Saves the changed config, then clears cached info so the display screen and the
            // download read format 3 rather than a cached copy.
            new ConfigInfoLoader(app).update(config);
            EventScribeApplication.clearCachedInfo();
            new ConferenceDownloader(Conference.getConference("9593")).download(32);

            Activity display = phone.open(new Intent(app, PresentationDisplayActivity.class).putExtra("presentationID", "3103"));
            // the screen fetches the speakers' slide data again as it opens; the user taps once that is in
            Presentation presentation = ReflectionHelpers.getField(display, "presentation");
            phone.idleUntil(20, () -> !presentation.isDownloadingData());
            display.findViewById(R.id.img_slides).performClick();
            PresenterSlidesDialog dialog = (PresenterSlidesDialog) ShadowDialog.getLatestDialog();
            ListView speakers = dialog.findViewById(R.id.speakersList);
            // Two rows: the moderator without slides, then the speaker who has them.
            assertEquals(2, speakers.getAdapter().getCount());
            // only the speaker with slides (or a handout) has a live view button
            assertFalse(button(speakers, 0).isEnabled());
            assertTrue(button(speakers, 1).isEnabled());
            // A second dialog over the same speakers, conference and presentation, but for
            // Handouts, checks the button state for that kind of material as well.
            PresenterSlidesDialog handouts = new PresenterSlidesDialog(display, dialog.getSpeakers(), dialog.getConference(),
                    presentation, config, false, Material.Handouts);
            handouts.show();
            assertFalse(button(handouts.findViewById(R.id.speakersList), 0).isEnabled());
            assertTrue(button(handouts.findViewById(R.id.speakersList), 1).isEnabled());
            handouts.dismiss();
            shadowOf(speakers).performItemClick(0);  // the moderator has no slides
            assertEquals("This Speaker has no slides", ShadowToast.getTextOfLatestToast());
            tapButton(phone, speakers, 1);  // the speaker's "View slides"
            // the speaker's versioned slides download first, then show
            Activity show = phone.settle(display);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its next progress check
            show = phone.settle(show);
            assertEquals(SlideShowActivity.class, show.getClass());
            // The show was opened for speaker 15002, the tapped second row; the 0 default would
            // show if the extra were missing. The counter then shows the first of that speaker's
            // two slides.
            assertEquals(15002, show.getIntent().getIntExtra("selectedSpeakerIDExtra", 0));
            assertEquals("1/2", ((TextView) show.findViewById(R.id.txt_slide_counter)).getText().toString());
        }
    }
}
