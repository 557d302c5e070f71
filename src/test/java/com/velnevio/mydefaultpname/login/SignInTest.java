/*
 * Walks from the login entry screen (delegate 1) to sign-in (delegate 2) and submits the sign-in
 * form with a right and a wrong password. Success shows up as a started splash intent, the stored
 * account id and event 9593's logged-in AppInfo. Failure shows up as a PopupActivity intent
 * carrying the server's message in messageExtra.
 */
package com.velnevio.mydefaultpname.login;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The login entry screen leads to sign-in; sign-in posts to the launchpad and stores the account. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void entryScreenOpensSignIn() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            Activity entry = EventSeed.open(phone, 1);
            // Only the start of the intro text is compared, so later wording can change without
            // breaking the test.
            assertTrue(((android.widget.TextView) entry.findViewById(R.id.introTV)).getText().toString()
                    .startsWith("Welcome to the Stub Annual Meeting"));
            // Without an alternate login URL, leftBtn leads to sign-in. WebLoginTest shows it
            // opening the web login when one is set.
            entry.findViewById(R.id.leftBtn).performClick();
            Intent next = Phone.nextStarted();
            assertEquals(DelegatedActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, next.getIntExtra(DelegatedActivity.EXTRA_DELEGATE_ID, 0));
        }
    }

    @Test
    public void signInStoresAccountAndOpensSplash() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            Activity signIn = EventSeed.open(phone, 2);
            EventSeed.type(signIn, R.id.usernameET, "demo");
            EventSeed.type(signIn, R.id.passwordET, "demo1234");
            signIn.findViewById(R.id.loginBtn).performClick();
            Intent next = Phone.nextStarted();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            // Stored for the loaded event, as the next screens read it.
            EventScribeApplication.clearCachedInfo();
            assertEquals("70001", EventScribeApplication.getAccountDetails().getAccountID());
            assertTrue(EventSeed.appInfo().isLoggedIn());
        }
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            Activity signIn = EventSeed.open(phone, 2);
            EventSeed.type(signIn, R.id.usernameET, "demo");
            EventSeed.type(signIn, R.id.passwordET, "wrong");
            signIn.findViewById(R.id.loginBtn).performClick();
            Intent next = Phone.nextStarted();
            // A wrong password starts no splash screen, only the popup.
            assertEquals(PopupActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("The username or password you entered is incorrect.", next.getCharSequenceExtra("messageExtra").toString());
        }
    }
}
