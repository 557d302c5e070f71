/*
 * Checks that download type 5 fills the booth and booth-contact tables for event 9593. When the
 * event's config names an exhibitor zip, the download must keep the stored bookmark and visited
 * flags and drop booths the feed does not list. A second download with the same zip address must
 * fetch nothing, which the test shows by deleting a row and seeing it stay gone.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDao;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;
import com.j256.ormlite.dao.Dao;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** createDownloader 5: the exhibitor feed into the booth and booth contact tables. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorDownloadTest {

    @Test
    public void exhibitorFeedFillsTheBoothTable() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5, 16);
            QueryParams params = new QueryParams();
            params.put("appEventID", "9593");
            List<BoothData> booths = new BoothDao(EventScribeApplication.getInstance()).query(params);
            assertEquals(2, booths.size());
            // The query does not fix the order, so booth 801 is picked by id.
            BoothData acme = booths.get(0).getBoothID().equals("801") ? booths.get(0) : booths.get(1);
            assertEquals("Acme Instruments", acme.getCompanyName());
            assertEquals("12", acme.getCompanyBoothNumber());
            List<BoothSpeakerData> contacts = new BoothSpeakerDao(EventScribeApplication.getInstance()).query(params);
            assertEquals("Ada Brook", contacts.get(0).getFullName());
        }
    }

    @Test
    public void zipFeedKeepsTheFlagsDropsUnlistedBoothsAndIsFetchedOnce() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            Conference event = Conference.getConference("9593");
            // From here on, the exhibitor download reads this zip address.
            event.getConfig().setExZip("https://www.conference-host.example/app/zips/9593/exhibitors.zip");
            Dao<BoothData, String> booths = new BoothDao(EventScribeApplication.getInstance()).getHelper().getBoothDao();
            BoothData acme = booths.queryForId("801");
            acme.setBookmarked("1");
            acme.setVisited("1");
            booths.update(acme);
            BoothData gone = booths.queryForId("802");
            // Changing the id and calling create() inserts a copy as booth 803 while 802 stays,
            // giving the download an unlisted booth to drop.
            gone.setBoothID("803");
            booths.create(gone);

            new ConferenceDownloader(event).download(5);
            // After the download, 803 is gone and 801 and 802 remain.
            assertEquals(Arrays.asList("801", "802"), ids(booths.queryForAll()));
            assertEquals("1", booths.queryForId("801").getBookmarked());
            assertEquals("1", booths.queryForId("801").getVisited());

            // the same zip address again: nothing to fetch
            booths.deleteById("802");
            // With the zip address unchanged, this download adds nothing, so the deleted booth 802
            // stays gone.
            new ConferenceDownloader(event).download(5);
            assertEquals(Arrays.asList("801"), ids(booths.queryForAll()));
        }
    }

    private static List<String> ids(List<BoothData> booths) {
        List<String> ids = new ArrayList<String>();
        for (BoothData booth : booths) {
            ids.add(booth.getBoothID());
        }
        // Sorted, so comparisons do not depend on the order rows come back from the database.
        Collections.sort(ids);
        return ids;
    }
}
