package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.schedules.ScheduleDataDao;
import com.velnevio.mydefaultpname.sessions.SessionStore;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloads 1 (presentations), 6 (speakers and their photos) and 12 (schedule, sessions, authors). */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void presentationsSpeakersAndScheduleAreStored() throws Exception {
        try (Phone phone = new Phone()) {
            ImageCache.init(); // the login screen's image loader, which the photo downloads fill
            phone.signIn("demo", "demo1234", 1, 6, 12);
            EventScribeApplication app = EventScribeApplication.getInstance();
            Conference conference = Conference.getConference("9593");
            PresentationDao presentations = new PresentationDao(app, conference);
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
}
