/*
 * Covers the thumbnail search and the bulk slide download, using presentation 3101 and its three
 * slides. The first test checks that the grid's one deck opens its presentation. It then waits
 * until the first slide is cached, marks event info as downloaded and runs the download-all screen
 * until that screen finishes. The second test builds the download screen by hand so main-looper
 * messages run one at a time. It lets all slides arrive, drops slide 3 from the cache while the
 * screen is stopped, and checks that coming back completes the set. allCached checks slides 1 to 3
 * against the image cache.
 */
package com.velnevio.mydefaultpname.slides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;
import com.velnevio.mydefaultpname.ThumbnailSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The thumbnail search over presentations with slides, and the bulk slide download. */
@RunWith(RobolectricTestRunner.class)
public class SlideDownloadsTest {

    private Application app;

    @Before
    public void setUp() {
        // Set again before every test, so each test gets the current application.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void thumbnailsListSlideDecksAndBulkDownloadFetchesEverySlide() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity thumbnails = phone.open(new Intent(app, ThumbnailSearchActivity.class));
            GridView grid = thumbnails.findViewById(R.id.thumbnail_grid);
            // Only one presentation has slides, so the grid holds a single cell.
            assertEquals(1, grid.getAdapter().getCount());
            grid.performItemClick(null, 0, 0);
            Intent display = shadowOf(app).getNextStartedActivity();
            assertEquals(PresentationDisplayActivity.class.getName(), display.getComponent().getClassName());
            assertEquals("3101", display.getStringExtra("presentationID"));

            // the grid's thumbnail, the first slide, is cached before the bulk download lists what is missing
            Conference conference = Conference.getConference("9593");
            Presentation keynote = new Presentation(new PresentationDao(EventScribeApplication.getInstance(), conference).findById("3101"), conference);
            phone.idleUntil(10, () -> ImageCache.getCachedFile(keynote.getFilenameURL("1", false)) != null);
            // what a screen records when it hears that download 1 is done
            EventScribeApplication.getAccountDetails().setEventInfoDownloaded(true);
            Navigator.openImageDownloaderAll(thumbnails);
            Activity downloader = phone.open(shadowOf(app).getNextStartedActivity());
            assertEquals(ImageDownloaderActivity.class, downloader.getClass());
            // The downloader finishes itself once nothing is left to fetch, which ends this wait.
            phone.idleUntil(10, downloader::isFinishing);
            assertEquals("All slides have been downloaded.", ShadowToast.getTextOfLatestToast());
            // Slide numbers go in as the strings "1" to "3" to build each slide's cache key.
            for (int slide = 1; slide <= 3; slide++) {
                assertNotNull(ImageCache.getCachedFile(keynote.getFilenameURL("" + slide, false)));
            }
        }
    }

    /** A download left part way and resumed counts only the images its new list holds. */
    @Test
    public void aDownloadLeftAndResumedFinishesWithWhatWasStillMissing() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            EventScribeApplication.getAccountDetails().setEventInfoDownloaded(true);
            Conference conference = Conference.getConference("9593");
            Presentation keynote = new Presentation(new PresentationDao(EventScribeApplication.getInstance(), conference).findById("3101"), conference);
            // opened (not yet drawn, which would run every message at once)
            ActivityController<ImageDownloaderActivity> downloader = Robolectric.buildActivity(ImageDownloaderActivity.class,
                    new Intent(app, ImageDownloaderActivity.class).putExtra("downloadOption", 1)).create().start().postCreate(null).resume();
            // slides 2 and 3 load; the screen takes in the first that arrives, one message at a time
            TextView progress = downloader.get().findViewById(R.id.retrieving_thumbnails);
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // Runs queued main-looper tasks one at a time, sleeping 20 ms whenever the queue is
            // empty. It stops when the progress label gets text or after 10 seconds of wall time.
            for (long end = System.currentTimeMillis() + 10000; progress.getText().length() == 0 && System.currentTimeMillis() < end; ) {
                if (main.isIdle()) {
                    Thread.sleep(20);
                } else {
                    main.runOneTask();
                }
            }
            assertEquals("Slide", progress.getText().toString());
            // the other slide arrives too; its message waits
            for (long end = System.currentTimeMillis() + 10000; !allCached(keynote) && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            // the user leaves and comes back; slide 3 had not arrived (the stub serves at once)
            downloader.pause().stop();
            // Removed while the screen is stopped, so the list built on return is missing exactly
            // slide 3.
            ImageCache.remove(keynote.getFilenameURL("3", false));
            // Follows the order a return from the background takes: restart, start, then resume.
            downloader.restart().start().resume();
            phone.idleUntil(10, downloader.get()::isFinishing);
            assertEquals("All slides have been downloaded.", ShadowToast.getTextOfLatestToast());
            assertTrue(allCached(keynote));
            // Ends the lifecycle so the screen does not outlive the test.
            downloader.pause().stop().destroy();
        }
    }

    /**
     * True only if slides 1, 2 and 3 of the presentation each have a cached file; it returns false
     * at the first one missing.
     */
    private static boolean allCached(Presentation presentation) {
        for (int slide = 1; slide <= 3; slide++) {
            if (ImageCache.getCachedFile(presentation.getFilenameURL("" + slide, false)) == null) {
                return false;
            }
        }
        return true;
    }
}
