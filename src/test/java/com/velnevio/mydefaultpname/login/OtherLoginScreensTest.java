/*
 * Drives the forgot-password, skip-registration and event-code delegate screens by clicking their
 * buttons. Each test then checks the next started intent, a toast, a stored preference or what the
 * server received. Every test builds its own Phone in try-with-resources and calls EventSeed.load
 * first, because the screens and submitCode work on event 9593's stored rows.
 */
package com.velnevio.mydefaultpname.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.popups.PopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import launcher.Phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password, skip registration and event code, each on its delegate screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginScreensTest {

    @Test
    public void forgotPasswordAsksServerAndConfirms() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            // Delegate 2 is the sign-in screen, and its forgot-password button starts the next
            // screen, which phone.open then brings up from the started intent.
            EventSeed.open(phone, 2).findViewById(R.id.forgotPasswordBtn).performClick();
            Activity screen = phone.open(Phone.nextStarted());
            EventSeed.type(screen, R.id.emailET, "demo@example.org");
            screen.findViewById(R.id.submitForgotPasswordBtn).performClick();
            // The answer does not arrive with the click, so the test idles, with a limit of 10,
            // until some toast exists before reading its text.
            phone.idleUntil(10, () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Please check your email.", ShadowToast.getTextOfLatestToast());
            // Exactly one pushed line starting with the reminder for account 70001 shows the
            // request reached the server once.
            assertEquals(1, phone.server.pushes().stream().filter(p -> p.startsWith("password reminder 70001")).count());
        }
    }

    @Test
    public void skipRegistrationCreatesPlaceholderAccount() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            Activity screen = EventSeed.open(phone, 6);
            // Two seconds of main-looper time pass before the click, so delayed work the screen
            // posted on opening runs first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen.findViewById(R.id.leftBtn).performClick();
            // Running the CreateAccountService the click started is what produces the splash
            // intent and the skippedRegistration flag checked below.
            EventSeed.runStarted(phone, CreateAccountService.class);
            Intent next = Phone.nextStarted();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1", AppUtils.getPreferenceForKeys("skippedRegistration", "9593"));
        }
    }

    /**
     * Gives event 9593 the code STUB26, submits code on delegate screen 5 and returns the intent
     * the screen started. The right-code test sends "stub26" and still passes, so the comparison
     * ignores letter case.
     */
    private Intent submitCode(Phone phone, String code) throws Exception {
        AppInfo appInfo = EventSeed.appInfo();
        appInfo.setEventCode("STUB26");
        // The update has to land before the screen opens, so that the screen works with the new
        // code.
        new AppInfoDao(RuntimeEnvironment.getApplication()).update(appInfo);
        Activity screen = EventSeed.open(phone, 5);
        EventSeed.type(screen, R.id.eventCodeET, code);
        screen.findViewById(R.id.submitEventCodeBtn).performClick();
        return Phone.nextStarted();
    }

    @Test
    public void rightEventCodeOpensCreateAccount() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            Intent next = submitCode(phone, "stub26");
            assertEquals(DelegatedActivity.class.getName(), next.getComponent().getClassName());
            // 0 is only the default for a missing extra, so getting 3 means the create-account
            // screen was asked for.
            assertEquals(3, next.getIntExtra(DelegatedActivity.EXTRA_DELEGATE_ID, 0));
        }
    }

    @Test
    public void wrongEventCodeShowsItsMessage() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            Intent next = submitCode(phone, "NOPE");
            assertEquals(PopupActivity.class.getName(), next.getComponent().getClassName());
            // A wrong code starts PopupActivity and passes the message in messageExtra instead of
            // moving on to another screen.
            assertEquals("Event code is not valid for this event", next.getCharSequenceExtra("messageExtra").toString());
        }
    }
}
