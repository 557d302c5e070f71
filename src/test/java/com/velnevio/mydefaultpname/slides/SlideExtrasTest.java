/*
 * Exercises presentation 3101's slide show on a signed-in phone: slide audio played by
 * PresentationPlayerService, the audience-response link, and pencil strokes. details signs in and
 * opens the presentation screen. slides clicks its slide button and settles through the download
 * to the slide show. firstPage and player read private fields by reflection. The audio test builds
 * the player service itself with Robolectric so it keeps the controller, while other started
 * services go through the phone. Shadow media players get a one-minute length so that a slide's
 * audio can run out when the main looper is advanced.
 */
package com.velnevio.mydefaultpname.slides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.audio.AudioPlayer;
import com.velnevio.mydefaultpname.drawing.DrawingPage;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationPlayerService;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Presentation 3101's slides: their audio through the player service, the audience-response link, a saved pencil stroke. */
@RunWith(RobolectricTestRunner.class)
public class SlideExtrasTest {

    /**
     * Set fresh before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in and opens the details of presentation 3101; each test calls it once, before
     * anything else.
     */
    private Activity details(Phone phone) throws Exception {
        phone.signIn("demo", "demo1234", 1, 6, 12);
        return phone.open(new Intent(app, PresentationDisplayActivity.class).putExtra("presentationID", "3101"));
    }

    /** The slides opened from the details' thumbnail, downloaded first when they are not yet. */
    private static Activity slides(Phone phone, Activity display) throws Exception {
        display.findViewById(R.id.img_slides).performClick();
        // The first settle lands on the download stage, and the one after the looper advance lands
        // on the slide show.
        Activity show = phone.settle(display);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the download's next progress check
        show = phone.settle(show);
        assertEquals(SlideShowActivity.class, show.getClass());
        return show;
    }

    private static DrawingPage firstPage(Activity show) {
        // Pages are keyed by slide number, so key 1 is the first slide; a page not yet created
        // gives null.
        SparseArray<DrawingPage> pages = ReflectionHelpers.getField(show, "drawingPages");
        return pages.get(1);
    }

    private static AudioPlayer player(ServiceController<PresentationPlayerService> service) {
        // Reads the service's private mediaPlayer field on each call, so every check sees the
        // player the service holds at that moment.
        return ReflectionHelpers.getField(service.get(), "mediaPlayer");
    }

    @Test
    public void slideAudioPlaysPausesFollowsTheSlidesAndStops() throws Exception {
        // the phone's player knows any audio as a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        try (Phone phone = new Phone()) {
            Activity display = details(phone);
            // the audio service the details screen starts, run as started; the others through the phone
            ServiceController<PresentationPlayerService> service = null;
            // Drains every service the details screen started, so none is left queued for later
            // steps.
            for (Intent start = shadowOf(app).getNextStartedService(); start != null; start = shadowOf(app).getNextStartedService()) {
                if (start.getComponent().getClassName().equals(PresentationPlayerService.class.getName())) {
                    // Runs onCreate and then onStartCommand with flags 0 and start ID 1, as a
                    // started service.
                    service = Robolectric.buildService(PresentationPlayerService.class, start).create().startCommand(0, 1);
                } else {
                    phone.run(start);
                }
            }
            Activity show = slides(phone, display);

            // slide 1's audio plays from the slide base; the toggle pauses and resumes it
            String base = "https://www.conference-host.example/app/slides/417-9593-H3101-";
            // Each slide's audio address is the slide base plus the slide number and .mp3.
            assertEquals(DataSource.toDataSource(base + "1.mp3"), shadowOf(player(service)).getDataSource());
            assertTrue(player(service).isPlaying());
            show.findViewById(R.id.audio_toggle).performClick();
            // Idling runs the click's posted work before the player state is read.
            phone.idle();
            assertFalse(player(service).isPlaying());
            show.findViewById(R.id.audio_toggle).performClick();
            phone.idle();
            assertTrue(player(service).isPlaying());

            // the next slide plays its own audio
            show.findViewById(R.id.slide_next).performClick();
            phone.idle();
            assertEquals(DataSource.toDataSource(base + "2.mp3"), shadowOf(player(service)).getDataSource());
            assertTrue(player(service).isPlaying());
            // at its end the slides move on to slide 3, whose audio plays
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // 3/3 means the show has three slides and is now on the last.
            assertEquals("3/3", ((TextView) show.findViewById(R.id.txt_slide_counter)).getText().toString());
            assertEquals(DataSource.toDataSource(base + "3.mp3"), shadowOf(player(service)).getDataSource());
            assertTrue(player(service).isPlaying());

            // leaving the slides stops the audio, closing the details stops the service
            phone.leave(show);
            assertFalse(player(service).isPlaying());
            phone.leave(display);
            // isStoppedBySelf holds only if the service called stopSelf itself, not if it was
            // stopped from outside.
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        }
    }

    @Test
    public void audienceResponseOpensTheBuiltAddressFromTheDetailsAndTheSlides() throws Exception {
        try (Phone phone = new Phone()) {
            Activity display = details(phone);
            // the config's relative ARS address on the app server, its placeholders filled, then the presentation, schedule row and slide
            String ars = "https://www.conference-host.example/app/ars/respond.asp?AccountKey=A7K93F&Pres=3101&PresentationID=H3101&ScheduleID=4001&slide=";
            ViewGroup bar = display.findViewById(R.id.secondary_menu_icons);
            // The first icon in the secondary bar is the audience-response link.
            bar.getChildAt(0).performClick();
            Intent web = shadowOf(app).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            // From the details screen, the slide parameter is 0.
            assertEquals(ars + "0", web.getStringExtra("webviewUrl"));

            Activity show = slides(phone, display);
            show.findViewById(R.id.slide_next).performClick();
            phone.idle();
            show.findViewById(R.id.ars_iv).performClick();
            // After one press of next the show is on slide 2, and the link carries that number.
            assertEquals(ars + "2", shadowOf(app).getNextStartedActivity().getStringExtra("webviewUrl"));
        }
    }

    @Test
    public void aPencilStrokeIsSavedOnLeavingAndReloaded() throws Exception {
        try (Phone phone = new Phone()) {
            Activity display = details(phone);
            Activity show = slides(phone, display);
            show.findViewById(R.id.drawPencil).performClick();
            // The touches go to the first page's image view, which records the stroke.
            View image = firstPage(show).getView().findViewById(R.id.pager_image);
            // All three events share one down time, with event times 10 ms apart.
            long now = SystemClock.uptimeMillis();
            // The stroke goes down at (20,100), moves to (60,120) and lifts at (100,140).
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 100, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 120, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 140, 0));
            // The stroke is stored as two coordinate entries, the count the reload must match.
            assertEquals(2, firstPage(show).getCoords().size());

            // leaving saves the strokes (the save task run as it is started); the slides opened again load them
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            phone.leave(show);
            // Puts the serial executor back so that later tasks do not run inline.
            ShadowPausedAsyncTask.overrideExecutor(AsyncTask.SERIAL_EXECUTOR);
            Activity again = slides(phone, display);
            // The reopened first page has the same two coordinates, so the saved strokes were
            // loaded back.
            assertEquals(2, firstPage(again).getCoords().size());
        }
    }
}
