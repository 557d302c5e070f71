/*
 * Hands decoded QR results straight to the two scanner activities and follows the login each one
 * starts. The payload is pipe-separated text, Base64-encoded into the appuser query parameter of a
 * URL. JanusQrScannerActivity finishes and leaves a LoginService to run, followed by a container
 * reload. LoginScannerActivity goes on to the splash screen with the account already set.
 */
package com.velnevio.mydefaultpname.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import launcher.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QR sign-in. The camera's stand-in: the scanner gets the decoded result the way ZXingScannerView
 * hands it to its result handler.
 */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    private static Result scanned(String text) {
        // Only the text and the format are set, and the raw bytes and result points are left null.
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    private static String appUser(String payload) {
        // NO_WRAP keeps the Base64 text on one line, so no newline ends up in the query. getBytes
        // uses the platform charset, which makes no difference for these ASCII payloads.
        return "https://www.conference-app.example/qr?appuser=" + Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void janusScannerLogsInThroughLoginService() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            EventSeed.loadEventList();
            JanusQrScannerActivity scanner = (JanusQrScannerActivity) phone.open(
                    new Intent(RuntimeEnvironment.getApplication(), JanusQrScannerActivity.class));
            scanner.handleResult(scanned(appUser("70001|9593|417|0|K9593|1")));
            // The scanner finishes itself once the result has been handed on.
            assertTrue(scanner.isFinishing());
            // Running LoginService is what sets event 9593's AppInfo to logged in.
            EventSeed.runStarted(phone, LoginService.class);
            assertTrue(EventSeed.appInfo().isLoggedIn());
            // LoginService then reloads the event's container as a new session.
            Intent reload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // The reload names the event in containerEventIdExtra, and the account id is read only
            // after that reload has run.
            assertEquals("9593", reload.getStringExtra("containerEventIdExtra"));
            phone.run(reload);
            assertEquals("70001", EventScribeApplication.getAccountDetails().getAccountID());
        }
    }

    @Test
    public void loginScannerLogsInAndOpensSplash() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            LoginScannerActivity scanner = (LoginScannerActivity) phone.open(
                    new Intent(RuntimeEnvironment.getApplication(), LoginScannerActivity.class));
            // Unlike the Janus test, no event list is loaded here, and the splash intent follows
            // directly from handleResult.
            scanner.handleResult(scanned(appUser("70002|9593|417|0|B2M41Q|1")));
            Intent next = Phone.nextStarted();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("70002", EventScribeApplication.getAccountDetails().getAccountID());
        }
    }
}
