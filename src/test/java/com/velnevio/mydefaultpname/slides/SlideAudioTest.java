package com.velnevio.mydefaultpname.slides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.audio.AudioPlayer;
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
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The slides' audio through the player service the details screen starts, and the slide show's audience-response link. */
@RunWith(RobolectricTestRunner.class)
public class SlideAudioTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Phone.freshApp();
    }

    private static AudioPlayer player(ServiceController<PresentationPlayerService> service) {
        return ReflectionHelpers.getField(service.get(), "mediaPlayer");
    }

    @Test
    public void slideAudioPlaysPausesFollowsTheSlidesAndStops() throws Exception {
        // the phone's player knows any audio as a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity display = phone.open(new Intent(app, PresentationDisplayActivity.class)
                    .putExtra("presentationID", "3101"));
            // the audio service the details screen starts, run as started; the others through the phone
            ServiceController<PresentationPlayerService> service = null;
            for (Intent start = shadowOf(app).getNextStartedService(); start != null; start = shadowOf(app).getNextStartedService()) {
                if (start.getComponent().getClassName().equals(PresentationPlayerService.class.getName())) {
                    service = Robolectric.buildService(PresentationPlayerService.class, start).create().startCommand(0, 1);
                } else {
                    phone.run(start);
                }
            }
            display.findViewById(R.id.img_slides).performClick();
            Activity show = phone.settle(display);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show = phone.settle(show);
            assertEquals(SlideShowActivity.class, show.getClass());

            // slide 1's audio plays from the slide base
            String base = "https://www.conference-host.example/app/slides/417-9593-H3101-";
            assertEquals(DataSource.toDataSource(base + "1.mp3"), shadowOf(player(service)).getDataSource());
            assertTrue(player(service).isPlaying());
            show.findViewById(R.id.audio_toggle).performClick();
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

            // leaving the slides stops the audio, closing the details stops the service
            phone.leave(show);
            assertFalse(player(service).isPlaying());
            phone.leave(display);
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        }
    }

    @Test
    public void audienceResponseOpensTheBuiltAddressFromTheDetailsAndTheSlides() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity display = phone.open(new Intent(app, PresentationDisplayActivity.class)
                    .putExtra("presentationID", "3101"));
            // the config's relative ARS address on the app server, its placeholders filled, then the presentation, schedule row and slide
            String ars = "https://www.conference-host.example/app/ars/respond.asp?AccountKey=A7K93F&Pres=3101&PresentationID=H3101&ScheduleID=4001&slide=";
            ViewGroup bar = display.findViewById(R.id.secondary_menu_icons);
            bar.getChildAt(0).performClick();
            Intent web = shadowOf(app).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(ars + "0", web.getStringExtra("webviewUrl"));

            display.findViewById(R.id.img_slides).performClick();
            Activity show = phone.settle(display);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show = phone.settle(show);
            show.findViewById(R.id.slide_next).performClick();
            phone.idle();
            show.findViewById(R.id.ars_iv).performClick();
            assertEquals(ars + "2", shadowOf(app).getNextStartedActivity().getStringExtra("webviewUrl"));
        }
    }
}
