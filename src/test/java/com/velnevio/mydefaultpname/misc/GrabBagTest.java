/*
 * Signs in, sets home screen version 2 on event 9593's config and runs downloads 23 and 24 through
 * ConferenceDownloader, each of which must return true. It then checks that the tile image is in
 * ImageCache and waits for goodies.pdf to appear in the public Downloads folder. Finally it opens
 * GrabBagActivity for widget 307 and counts the rows of its tiled wall.
 */
package com.velnevio.mydefaultpname.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TableLayout;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The brick wall's grab bag (tile 307): its grid synced with its images and PDF, and drawn. */
@RunWith(RobolectricTestRunner.class)
public class GrabBagTest {

    @Test
    public void grabBagIsSyncedCachedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            Conference conference = Conference.getConference("9593");
            // The version is set before the downloads, which run against this config.
            conference.getConfig().setHomeScreenVersion("2");
            ConferenceDownloader downloader = new ConferenceDownloader(conference);
            assertTrue(downloader.download(23));  // the brick wall grid
            assertTrue(downloader.download(24));  // its grab bags
            // The image is already cached when the download returns, so it is checked without
            // waiting.
            assertNotNull(ImageCache.getCachedFile("https://www.conference-host.example/app/images/9593/goodie.png"));
            File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "goodies.pdf");
            // The PDF can appear after the download returns, so the test idles, with a limit of 5,
            // until the file exists.
            phone.idleUntil(5, pdf::exists);

            Activity bag = phone.open(new Intent(app, GrabBagActivity.class).putExtra("grabBagWidgetIdExtra", "307"));
            assertEquals(1, ((TableLayout) bag.findViewById(R.id.tiled_wall)).getChildCount());  // one row of two tiles
        }
    }
}
