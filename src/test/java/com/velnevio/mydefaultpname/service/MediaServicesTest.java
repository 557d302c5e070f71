/*
 * Checks two services on a signed-in emulated phone: the intro audio the home screen starts, and
 * the slide image caching the queue service performs. The audio test registers the config's audio
 * with Robolectric's shadow media player, records every player created, and runs only the
 * IntroAudioService intent. A second home screen must then start no such service. The queue test
 * builds the extras a slide download sends and checks ImageCache after a wifi-only request and
 * after an unrestricted one.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.navigation.Navigator;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The intro audio the home screen plays, and the queue service's slide image downloads. */
@RunWith(RobolectricTestRunner.class)
public class MediaServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeScreenPlaysTheConfigsIntroAudioOnce() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            String audio = EventScribeApplication.getConfigInfo().getAudioIntro();
            // Gives the intro source a length of 1000 ms; without registered media info the shadow
            // player has nothing to prepare that source with.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
            List<ShadowMediaPlayer> players = new ArrayList<>();
            // Collects each shadow as its player is created, so the count below proves exactly one
            // player.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

            Navigator.openHome(app);
            phone.nextScreen();
            // Skips the other services the home screen starts. The intro service must be in the
            // queue, since a null intent here would throw.
            Intent intro = shadowOf(app).getNextStartedService();
            while (!intro.getComponent().getClassName().equals(IntroAudioService.class.getName())) {
                intro = shadowOf(app).getNextStartedService();
            }
            phone.run(intro);
            assertEquals(1, players.size());
            assertEquals(DataSource.toDataSource(audio), players.get(0).getDataSource());
            // STARTED means the player was both prepared and started, not just given the source.
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

            // the next home screen does not play it again
            shadowOf(app).clearStartedServices();
            Navigator.openHome(app);
            phone.nextScreen();
            // Drains every service the second home screen started; none may be the intro service.
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                assertNotEquals(IntroAudioService.class.getName(), i.getComponent().getClassName());
            }
        }
    }

    /** The queue request Presentation.downloadSlides makes, for the given image addresses. */
    private static Intent slideQueue(Application app, boolean wifiOnly, String... uris) {
        // Builds the intent by hand with the extras QueueService reads: the serviceable marker 1,
        // the wifi flag, the image list and updatedSlides false.
        Intent queue = new Intent(app, QueueService.class);
        queue.putExtra("serviceableExtra", 1);
        queue.putExtra("wifiOnly", wifiOnly);
        // Copied into an ArrayList so that putExtra takes it as a Serializable.
        queue.putExtra("imageUris", new ArrayList<>(List.of(uris)));
        queue.putExtra("updatedSlides", false);
        return queue;
    }

    @Test
    public void queueServiceCachesTheQueuedSlideImagesUnlessWifiIsRequiredAndMissing() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            phone.open(new Intent(app, UniversalSearchActivity.class));
            String first = "https://www.conference-host.example/app/images/9593/speaker_5001.png";
            String second = "https://www.conference-host.example/app/images/9593/speaker_5002.png";

            // the emulated device is on mobile data: a wifi-only queue waits
            phone.run(slideQueue(app, true, first));
            // Nothing is cached, because the wifi-only request is not served on mobile data.
            assertNull(ImageCache.getCachedFile(first));

            // The unrestricted request caches both images, including the one the first request
            // left.
            phone.run(slideQueue(app, false, first, second));
            assertNotNull(ImageCache.getCachedFile(first));
            assertNotNull(ImageCache.getCachedFile(second));
        }
    }
}
