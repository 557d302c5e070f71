/*
 * Checks that the thumbnail search lists one presentation with slides and opens its details. It
 * then checks that the bulk downloader fetches every slide of that presentation. The first slide's
 * image is awaited in ImageCache, and the account is marked as having its event info downloaded,
 * before the downloader starts. The downloader activity then runs until it finishes and reports
 * through a toast.
 */
package com.velnevio.mydefaultpname.slides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The thumbnail search over presentations with slides, and the bulk slide download. */
@RunWith(RobolectricTestRunner.class)
public class SlideDownloadsTest {

    /**
     * Set fresh before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void thumbnailsListSlideDecksAndBulkDownloadFetchesEverySlide() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity thumbnails = phone.open(new Intent(app, ThumbnailSearchActivity.class));
            GridView grid = thumbnails.findViewById(R.id.thumbnail_grid);
            // The grid has one cell: only presentation 3101 has slides here.
            assertEquals(1, grid.getAdapter().getCount());
            // A null view at position 0 clicks the first cell.
            grid.performItemClick(null, 0, 0);
            Intent display = shadowOf(app).getNextStartedActivity();
            assertEquals(PresentationDisplayActivity.class.getName(), display.getComponent().getClassName());
            assertEquals("3101", display.getStringExtra("presentationID"));

            // the grid's thumbnail, the first slide, is cached before the bulk download lists what is missing
            Conference conference = Conference.getConference("9593");
            // Builds the Presentation from its stored row so that each slide's cache key comes
            // from the app's own getFilenameURL.
            Presentation keynote = new Presentation(new PresentationDao(EventScribeApplication.getInstance(), conference).findById("3101"), conference);
            phone.idleUntil(10, () -> ImageCache.getCachedFile(keynote.getFilenameURL("1", false)) != null);
            // what a screen records when it hears that download 1 is done
            EventScribeApplication.getAccountDetails().setEventInfoDownloaded(true);
            Navigator.openImageDownloaderAll(thumbnails);
            // openImageDownloaderAll only records the start; phone.open creates the activity from
            // that started intent.
            Activity downloader = phone.open(shadowOf(app).getNextStartedActivity());
            assertEquals(ImageDownloaderActivity.class, downloader.getClass());
            // The downloader finishes itself when done, and the wait allows up to the limit of 10.
            phone.idleUntil(10, downloader::isFinishing);
            assertEquals("All slides have been downloaded.", ShadowToast.getTextOfLatestToast());
            // Slides 1 to 3 must all be cached after the run, including the thumbnail slide that
            // was already there.
            for (int slide = 1; slide <= 3; slide++) {
                assertNotNull(ImageCache.getCachedFile(keynote.getFilenameURL("" + slide, false)));
            }
        }
    }
}
