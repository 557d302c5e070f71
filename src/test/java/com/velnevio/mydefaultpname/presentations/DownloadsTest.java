/*
 * Checks that signing in with downloads 1, 6 and 12 fills the presentation, presenter, schedule
 * and session stores and the image cache. The second test chains its steps in a fixed order. It
 * downloads slides, alters the stored slide stamp and reruns download 12. It then pulls
 * ScheduleUpdaterService's intent from the started-services queue, runs it, and watches a cached
 * slide vanish and then return once the phone settles.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.ScheduleDataDao;
import com.velnevio.mydefaultpname.schedules.ScheduleUpdaterService;
import com.velnevio.mydefaultpname.sessions.SessionStore;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Downloads 1 (presentations), 6 (speakers and their photos) and 12 (schedule, sessions, authors). */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void presentationsSpeakersAndScheduleAreStored() throws Exception {
        try (Phone phone = new Phone()) {
            // ImageCache.init must run before signIn so the photo downloads have a cache to write
            // into; the getCachedFile check below depends on it.
            ImageCache.init(); // the login screen's image loader, which the photo downloads fill
            phone.signIn("demo", "demo1234", 1, 6, 12);
            EventScribeApplication app = EventScribeApplication.getInstance();
            Conference conference = Conference.getConference("9593");
            PresentationDao presentations = new PresentationDao(app, conference);
            // These counts come from the served data: 3 presentations, 2 presenters, 4 schedule
            // rows and 2 sessions.
            assertEquals(3, presentations.queryAll().size());
            // the authors line comes from the schedule rows, in presenter order
            assertEquals("Ada Quill, Ben Ortiz", presentations.findById("3103").getAuthorsDisplay());
            PresenterDao presenters = new PresenterDao(app, conference);
            assertEquals(2, presenters.queryAll().size());
            assertEquals(4, new ScheduleDataDao(app).queryAll().size());
            assertEquals(2, new SessionStore(app, conference).queryAll().size());
            assertNotNull(ImageCache.getCachedFile("http://media.eventhost.example/Uploads/speakers/photos/speaker_5001.png"));
        }
    }

    /** A schedule row whose slide stamp changed: ScheduleUpdaterService drops the slides and queues them again. */
    @Test
    public void changedSlideStampRefetchesTheSlides() throws Exception {
        try (Phone phone = new Phone()) {
            ImageCache.init();
            phone.signIn("demo", "demo1234", 1, 6, 12);
            EventScribeApplication app = EventScribeApplication.getInstance();
            Conference conference = Conference.getConference("9593");
            Presentation keynote = new Presentation(new PresentationDao(app, conference).findById("3101"), conference);
            keynote.downloadSlides(false, -1);
            // settle(null) lets the slide downloads finish without tying the wait to a screen.
            phone.settle(null);
            String slide2 = keynote.getFilenameURL("2", false);
            assertNotNull(ImageCache.getCachedFile(slide2));

            ScheduleDataDao schedules = new ScheduleDataDao(app);
            ScheduleData row = schedules.findById("4001");
            // Storing an older stamp makes the stored value differ from the one download 12 serves
            // again, which is what triggers the refetch.
            row.setPscus("1797200000"); // as stored before the speaker changed the slides
            schedules.update(row);
            new ConferenceDownloader(conference).download(12);
            Intent updater = shadowOf(app).getNextStartedService();
            // Other services may be started first, so the queue is drained until the updater's
            // intent appears. If it never does, getNextStartedService returns null and the loop
            // fails with a NullPointerException.
            while (!updater.getComponent().getClassName().equals(ScheduleUpdaterService.class.getName())) {
                updater = shadowOf(app).getNextStartedService();
            }
            // Only row 4001 is listed, so the updater targets just the row whose stamp changed.
            assertEquals(Arrays.asList("4001"), updater.getStringArrayListExtra("scheduleIds"));
            phone.run(updater);
            // Running the updater drops the cached slide at once. It returns only after settling,
            // which shows the slides were queued again rather than kept.
            assertNull(ImageCache.getCachedFile(slide2));
            phone.settle(null);
            assertNotNull(ImageCache.getCachedFile(slide2));
        }
    }
}
