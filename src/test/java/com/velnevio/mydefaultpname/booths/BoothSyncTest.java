/*
 * Checks the favourites pull for booths and booth QR codes. Flags are first set on the server
 * through plain HTTP requests, as another device of the same account would. The pull service is
 * then started and run, and the booth rows are read back. A booth of another event must keep its
 * flags. A QR code for a known booth opens the expo hub on that booth; an unknown one opens the
 * scanned address.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import okhttp3.Request;

/** Booth favourites and visits pulled from the server ("ex", "exv"); booth QR codes. */
@RunWith(RobolectricTestRunner.class)
public class BoothSyncTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the stored row fresh each time, so each check sees what the pull wrote.
     */
    private static BoothData booth(String id) throws Exception {
        return new BoothDao(RuntimeEnvironment.getApplication()).getHelper().getBoothDao().queryForId(id);
    }

    @Test
    public void favouritesPullMarksBookmarkedAndVisitedBooths() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            // marked on another device of the same account
            for (String flag : new String[] {"boothId=802&isFav=1", "boothId=801&isVisited=1"}) {
                // Sets one flag per request with the shared HTTP client; close() releases each
                // response.
                EventScribeApplication.getSharedHttpClient().newCall(new Request.Builder().url(
                        "https://www.conference-host.example/app/planner/FavPushEx2016-01.asp?accountID=70001"
                                + "&accountKey=A7K93F&eventId=9593&" + flag).build()).execute().close();
            }
            Navigator.startFavoritesPull(app, Conference.getConference("9593"));
            // The favourites pull is the next started service in the queue.
            phone.run(shadowOf(app).getNextStartedService());
            assertEquals("1", booth("802").getBookmarked());
            // The flags are separate: 801 is only visited and 802 is only bookmarked, so neither
            // flag may spill onto the other booth.
            assertEquals("0", booth("801").getBookmarked());
            assertEquals("1", booth("801").getVisited());
            assertEquals("0", booth("802").getVisited());
        }
    }

    @Test
    public void favouritesPullLeavesTheBoothsOfOtherEventsAlone() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            // Event 9596 is not the one pulled, so this row's flags must survive unchanged.
            BoothData workshop = new BoothData(); // a booth kept from the container's other event, 9596
            workshop.setBoothID("701");
            workshop.setAppEventID("9596");
            workshop.setVisited("1");
            workshop.setBookmarked("1");
            new BoothDao(app).save(workshop);
            Navigator.startFavoritesPull(app, Conference.getConference("9593"));
            phone.run(shadowOf(app).getNextStartedService());
            assertEquals("1", booth("701").getVisited());
            assertEquals("1", booth("701").getBookmarked());
        }
    }

    @Test
    public void boothQrCodeOpensTheBoothInTheExpoHub() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            SimpleScannerActivity scanner = (SimpleScannerActivity) phone.open(new Intent(app, SimpleScannerActivity.class));
            // The scanner is handed a decoded QR result with no raw bytes or result points.
            scanner.handleResult(new Result("https://www.conference-host.example/booth?boothID=802", null, null, BarcodeFormat.QR_CODE));
            Intent hub = shadowOf(app).getNextStartedActivity();
            assertEquals(ExhibitorMapActivity.class.getName(), hub.getComponent().getClassName());
            // The booth id is taken from the scanned address's boothID parameter.
            assertEquals("802", hub.getStringExtra("boothId"));
            FragmentActivity expo = (FragmentActivity) phone.open(hub);
            // The shown booth is found through the fragment registered under the exhibitor-display
            // tag.
            View shown = expo.getSupportFragmentManager().findFragmentByTag(FragmentType.EXHIBITOR_DISPLAY.getName()).getView();
            assertEquals("Fieldbook Press", ((TextView) shown.findViewById(R.id.company_name)).getText().toString());
            expo.onOptionsItemSelected(new RoboMenuItem(R.id.share));
            // Sharing from the hub passes a BoothShareable whose email subject names the booth's
            // company.
            BoothShareable shared = (BoothShareable) shadowOf(app).getNextStartedActivity().getSerializableExtra("shareable");
            assertTrue(shared.getEmailSubject(), shared.getEmailSubject().contains("Fieldbook Press"));

            scanner = (SimpleScannerActivity) phone.open(new Intent(app, SimpleScannerActivity.class));
            // Booth 999 is not stored, so the scanned address is opened as the intent's data
            // unchanged.
            scanner.handleResult(new Result("https://www.conference-host.example/booth?boothID=999", null, null, BarcodeFormat.QR_CODE));
            assertEquals("https://www.conference-host.example/booth?boothID=999", shadowOf(app).getNextStartedActivity().getDataString());
        }
    }
}
