/*
 * Walks one user from first launch to the home screen: the login entry (delegate 1), the sign-in
 * form (delegate 2), the splash, the setup steps shared with OnboardingTest, the tutorial, then
 * home. Each nextScreen call takes two service names and returns the screen the test checks next,
 * by type or delegate id. Each step starts from the screen the step before reached, so the steps
 * cannot be reordered.
 */
package com.velnevio.mydefaultpname.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

import com.velnevio.mydefaultpname.onboarding.OnboardingTest;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The way a user takes: container splash, login entry, sign-in, sponsor splash, setup steps, tutorial, home. */
@RunWith(RobolectricTestRunner.class)
public class UserWayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void userSignsInAndWalksTheSetupToTheHomeScreen() throws Exception {
        try (Phone phone = new Phone()) {
            Activity entry = phone.settle(phone.launch());
            assertEquals(1, entry.getIntent().getIntExtra(DelegatedActivity.EXTRA_DELEGATE_ID, 0));
            // The left button on the login entry is what leads to the sign-in form checked next.
            entry.findViewById(R.id.leftBtn).performClick();

            Activity signIn = phone.nextScreen("RetrieveEventInfo", "SyncNowService");
            assertEquals(2, signIn.getIntent().getIntExtra(DelegatedActivity.EXTRA_DELEGATE_ID, 0));
            ((EditText) signIn.findViewById(R.id.usernameET)).setText("demo");
            ((EditText) signIn.findViewById(R.id.passwordET)).setText("demo1234");
            signIn.findViewById(R.id.loginBtn).performClick();

            assertTrue(phone.nextScreen("RetrieveEventInfo", "SyncNowService") instanceof SplashActivity);

            // the event's tutorial, once: its timer moves it through its two pages, then the home screen
            Activity tutorial = OnboardingTest.walkSetupSteps(phone, false);
            assertTrue(tutorial instanceof TutorialActivity);
            TextView page = tutorial.findViewById(R.id.current_index_tv);
            assertEquals("1 / 2", page.getText().toString());
            // Idles, with 5 as idleUntil's limit, until the page label stops starting with 1, so
            // the tutorial's own timer turns the page, not a tap.
            phone.idleUntil(5, () -> !page.getText().toString().startsWith("1"));
            assertEquals("2 / 2", page.getText().toString());
            assertTrue(phone.nextScreen("RetrieveEventInfo", "SyncNowService") instanceof HomeActivity);
            // Moving to home finishes the tutorial, so it is not left behind on the back stack.
            assertTrue(tutorial.isFinishing());
            // shown again (back from another screen), the home screen rotates to a sponsor slot the event leaves empty
            phone.open(new Intent(app, HomeActivity.class));
        }
    }
}
