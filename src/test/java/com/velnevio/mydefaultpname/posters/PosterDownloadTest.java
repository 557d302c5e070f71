/*
 * Signs in with downloads 2 and 22, then reads event 9593's posters from the local database and
 * checks their titles and numbers. It then runs the audio assets loader for poster 6101 and checks
 * the stored poster is marked as having audio, with a URI ending in that poster's mp3 path.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.audio.PosterAssetsLoader;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Download 2 (poster docking) and 22 (poster notes), then one poster's audio assets. */
@RunWith(RobolectricTestRunner.class)
public class PosterDownloadTest {

    @Test
    public void postersAndTheirAudioAssetsAreStored() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 2, 22);
            PosterDao dao = new PosterDao(RuntimeEnvironment.getApplication());
            // Ordering by posterID makes the indexes below stable: 0 is the lower id, 1 the
            // higher.
            List<PosterData> posters = dao.query(new QueryParams().put("appEventID", "9593").orderBy("posterID"));
            assertEquals(2, posters.size());
            assertEquals("Drift in Low-Cost Thermometers", posters.get(0).getTitle());
            assertEquals("P-02", posters.get(1).getNumber());

            // execute() is called directly and the poster is read again afterwards, so the checks
            // rely on the loader having stored its result by the time findById runs.
            new PosterAssetsLoader(Conference.getConference("9593"), "6101").execute();
            PosterData poster = dao.findById("6101");
            assertTrue(poster.hasAudio());
            assertTrue(poster.getAudioUri(Conference.getConference("9593").getConfig()).endsWith("/posters/audio/poster_6101.mp3"));
        }
    }
}
