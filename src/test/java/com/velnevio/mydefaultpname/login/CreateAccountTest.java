/*
 * Fills the create-account form that EventSeed.open(phone, 3) returns, submits it, and runs the
 * CreateAccountService the click starts. It then returns the next started intent. On success that
 * intent targets the splash; otherwise it is a PopupActivity intent carrying the form's error in
 * messageExtra. After a success, a sign-in is posted to the stub with the typed password
 * URL-encoded, showing the account accepts the password exactly as typed.
 */
package com.velnevio.mydefaultpname.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.popups.PopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import launcher.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create account: the form, CreateAccountService against the stub, then the splash or the form's error. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {

    private Intent submit(Phone phone, String first, String email) throws Exception {
        // The default password holds a digit and a symbol, for tests that are not about password
        // rules.
        return submit(phone, first, email, "Passw0rd!");
    }

    private Intent submit(Phone phone, String first, String email, String password) throws Exception {
        Activity form = EventSeed.open(phone, 3);
        EventSeed.type(form, R.id.firstNameET, first);
        EventSeed.type(form, R.id.lastNameET, "Newcomer");
        EventSeed.type(form, R.id.emailET, email);
        EventSeed.type(form, R.id.customPWET, password);
        EventSeed.type(form, R.id.confirmPWET, password);
        // The main looper is advanced two seconds, so anything the form posted with a delay has
        // run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        form.findViewById(R.id.createAccountBtn).performClick();
        EventSeed.runStarted(phone, CreateAccountService.class);
        // The intent started once the service has run: the splash on success, or the error popup.
        return Phone.nextStarted();
    }

    @Test
    public void newAccountIsCreatedAndSignsIn() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            Intent next = submit(phone, "Nora", "nora@example.org");
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Nora", com.velnevio.mydefaultpname.EventScribeApplication.getAccountDetails().getAccountFirstName());
            // The new account signs in with the password as typed.
            String answer = EventSeed.post("/app/accounts/launchpad2019-02.asp",
                    "username=nora%40example.org&password=Passw0rd%21&eventID=9593&clientID=417");
            assertTrue(answer, answer.contains("<accountID>"));
        }
    }

    @Test
    public void passwordRulesApplyToThePasswordAsTyped() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            // "!" travels URL-encoded as "%21", whose digits are no digit of the password.
            Intent next = submit(phone, "Nora", "nora@example.org", "Password!");
            // The message is compared with the app's own string resource, so the check follows
            // that resource's text.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.create_account_password_missing_number),
                    next.getCharSequenceExtra("messageExtra").toString());
        }
    }

    @Test
    public void emptyFirstNameShowsItsMessage() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            // An empty first name stops the submit with the required-name message in the popup.
            Intent next = submit(phone, "", "nora@example.org");
            assertEquals(PopupActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.create_account_fname_req),
                    next.getCharSequenceExtra("messageExtra").toString());
        }
    }
}
