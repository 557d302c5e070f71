package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDao;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.database.QueryParams;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** createDownloader 5: the exhibitor feed into the booth and booth contact tables, then the logos. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorDownloadTest {

    @Before
    public void setUp() {
        Phone.freshApp();
    }

    @Test
    public void exhibitorFeedFillsTheBoothTable() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5, 16);
            QueryParams params = new QueryParams();
            params.put("appEventID", "9593");
            List<BoothData> booths = new BoothDao(EventScribeApplication.getInstance()).query(params);
            assertEquals(2, booths.size());
            BoothData acme = booths.get(0).getBoothID().equals("801") ? booths.get(0) : booths.get(1);
            assertEquals("Acme Instruments", acme.getCompanyName());
            assertEquals("12", acme.getCompanyBoothNumber());
            List<BoothSpeakerData> contacts = new BoothSpeakerDao(EventScribeApplication.getInstance()).query(params);
            assertEquals("Ada Brook", contacts.get(0).getFullName());
        }
    }
}
