/*
 * Exercises the QR scanners reached through permission requests: the check-in scanner for a
 * presentation, the presenter and general scanners that sign in at a station, and self check-in.
 * Each test signs in through screen(), builds a request object and executes it. It then feeds the
 * scanner activity's handleResult a built Result in place of a camera scan. Permission answers are
 * either fed straight to onRequestPermissionsResult or granted up front. Started activities and
 * services are popped from the application's queues, and timed behaviour after a scan is reached
 * by advancing the main looper's clock.
 */
package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.dialogs.CheckInDialog;
import com.velnevio.mydefaultpname.hermes.HermesLoginService;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.permissions.CheckInScannerRequest;
import com.velnevio.mydefaultpname.permissions.DetailNavigationRequest;
import com.velnevio.mydefaultpname.permissions.PresenterScannerRequest;
import com.velnevio.mydefaultpname.popups.IosToastActivity;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The scanners behind the camera permission. The camera's stand-in: the scanner gets the decoded
 * result the way ZXingScannerView hands it to its result handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /**
     * Read when the runner builds the test instance, once for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a QR_CODE result carrying only the given text, with no raw bytes or points.
     */
    private static Result scanned(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    /** A screen of the signed-in event, where the scanner request is made. */
    private BaseEventActivity screen(Phone phone) throws Exception {
        // Signs in without the download numbers the other test classes pass.
        phone.signIn("demo", "demo1234");
        BaseEventActivity screen = (BaseEventActivity) phone.open(new Intent(app, UniversalSearchActivity.class));
        // Clearing the queue drops the search screen's own intent, so the next
        // getNextStartedActivity returns whatever the request opens.
        shadowOf(app).clearNextStartedActivities();
        return screen;
    }

    @Test
    public void checkInScannerAsksForTheCameraPostsTheScanAndShowsTheCheckIn() throws Exception {
        try (Phone phone = new Phone()) {
            BaseEventActivity screen = screen(phone);
            new CheckInScannerRequest(screen, "3101", "1").execute();
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            // Request code 1 is what both permission answers below must carry back.
            assertEquals(1, asked.requestCode);
            assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

            // refused: the camera-disabled dialog
            screen.onRequestPermissionsResult(1, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
            // A denied answer shows the camera-disabled alert instead of opening a scanner.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // granted: the check-in scanner for the presentation
            screen.onRequestPermissionsResult(1, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
            Intent opened = shadowOf(app).getNextStartedActivity();
            // CheckInScannerRequest opens mode 0; DetailNavigationRequest opens mode 1 in the self
            // check-in test.
            assertEquals(0, opened.getIntExtra("checkInMode", -1));
            CheckInScannerActivity scanner = (CheckInScannerActivity) phone.open(opened);
            TextView status = scanner.findViewById(R.id.scannerBottomText);
            // Waits, with 10 as idleUntil's limit, for the scanner's checked-in count to load
            // before any scan.
            phone.idleUntil(10, () -> "0 checked in".equals(status.getText().toString()));

            // a badge of an attendee of the event
            scanner.handleResult(scanned("badge-70002"));
            // Waiting for the CheckInDialog means the scan's round trip is done before the pushes
            // are counted.
            phone.idleUntil(10, () -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Sam Sample", ((TextView) dialog.findViewById(R.id.check_in_name)).getText().toString());
            assertEquals("Checked in", ((TextView) dialog.findViewById(R.id.check_in_status)).getText().toString());
            // Exactly one push to the check-in endpoint, so the scan is posted once.
            assertEquals(1, phone.server.pushes().stream().filter(p -> p.contains("PresentationCheckIn2020-01")).count());

            // after the message time the scanner starts again for the next attendee
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // The scanner finishes and starts a fresh CheckInScannerActivity, which is how it
            // becomes ready for the next badge.
            assertTrue(scanner.isFinishing());
            assertEquals(CheckInScannerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void presenterAndAccountScansSignInAtTheStation() throws Exception {
        try (Phone phone = new Phone()) {
            BaseEventActivity screen = screen(phone);
            // Granting up front skips the prompt, so execute() opens the scanner straight away.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            // speaker 5001's harvest id, which the speaker-ready-room button (action 98) sends
            new PresenterScannerRequest(screen, "15001").execute();
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The presenter id reaches the scanner as an extra and is later sent with the station
            // sign-in.
            assertEquals("15001", opened.getStringExtra("presenterId"));
            SimpleScannerActivity scanner = (SimpleScannerActivity) phone.open(opened);
            scanner.handleResult(scanned("https://www.conference-app.example/station?hermes=ST-12"));
            // The scan finishes the scanner at once; the sign-in itself runs in
            // HermesLoginService.
            assertTrue(scanner.isFinishing());

            Intent login = shadowOf(app).getNextStartedService();
            // Other services may be queued first, so the queue is drained until the Hermes login
            // intent appears.
            while (!login.getComponent().getClassName().equals(HermesLoginService.class.getName())) {
                login = shadowOf(app).getNextStartedService();
            }
            // phone.run executes the service intent, so its server call and answer happen before
            // the checks below.
            phone.run(login);
            // the station's answer shows over the screen in front
            Intent toast = shadowOf(app).getNextStartedActivity();
            assertEquals(IosToastActivity.class.getName(), toast.getComponent().getClassName());
            assertTrue(String.valueOf(toast.getCharSequenceExtra("messageExtra")).contains("Signed in at station ST-12"));
            // The push is matched case-insensitively on the presenter id.
            assertTrue(phone.server.pushes().stream().anyMatch(p -> p.toLowerCase().contains("presenterid=15001")));

            // the general scanner signs the account in through the account's Hermes handler
            Navigator.openQrScanner(screen);
            scanner = (SimpleScannerActivity) phone.open(shadowOf(app).getNextStartedActivity());
            scanner.handleResult(scanned("https://www.conference-app.example/station?hermes=ST-7"));
            // The same drain loop as above, written as a for loop, reusing the login variable.
            for (login = shadowOf(app).getNextStartedService(); !login.getComponent().getClassName().equals(HermesLoginService.class.getName()); ) {
                login = shadowOf(app).getNextStartedService();
            }
            phone.run(login);
            // The general scanner sends the account's id together with the station name taken from
            // the code.
            assertTrue(phone.server.pushes().stream().anyMatch(p -> p.toLowerCase().contains("accountid=70001") && p.contains("ST-7")));
        }
    }

    @Test
    public void selfCheckInReadsThePresentationFromTheCodeAndRejectsOtherCodes() throws Exception {
        try (Phone phone = new Phone()) {
            BaseEventActivity screen = screen(phone);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            new DetailNavigationRequest(screen, "70001", "1").execute();
            Intent opened = shadowOf(app).getNextStartedActivity();
            // Mode 1 is the self check-in, which takes its presentation from the scanned code.
            assertEquals(1, opened.getIntExtra("checkInMode", -1));
            CheckInScannerActivity scanner = (CheckInScannerActivity) phone.open(opened);

            scanner.handleResult(scanned("https://www.conference-app.example/qr?booth=801"));
            // A code without a presentation shows the unrecognised-code toast and posts nothing.
            assertEquals(app.getString(R.string.unrecognized_presentation_qr), ShadowToast.getTextOfLatestToast());
            assertEquals(0, phone.server.pushes().stream().filter(p -> p.contains("PresentationCheckIn")).count());

            scanner.handleResult(scanned("https://www.conference-app.example/checkin?presentation=3102"));
            phone.idleUntil(10, () -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Dana Demo", ((TextView) dialog.findViewById(R.id.check_in_name)).getText().toString());
            // Self check-in posts to the alternate check-in endpoint with the presentation id read
            // from the code.
            assertTrue(phone.server.pushes().stream().anyMatch(p -> p.contains("PresentationCheckInAlternate2020-01")
                    && p.toLowerCase().contains("presentationid=3102")));
            // the scanner closes after the message time, without starting again
            shadowOf(app).clearNextStartedActivities();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertTrue(scanner.isFinishing());
            // Nothing was started, so in this mode the scanner closes without reopening.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
