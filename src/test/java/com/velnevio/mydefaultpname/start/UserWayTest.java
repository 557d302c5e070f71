package com.velnevio.mydefaultpname.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.ContentDetailsActivity;
import com.velnevio.mydefaultpname.ShareInfoActivity;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The way a user takes: container splash, login entry, sign-in, sponsor splash, setup steps, tutorial, home. */
@RunWith(RobolectricTestRunner.class)
public class UserWayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The next screen the app starts, opened; the config download and the immediate sync run when
     * started (the other background services retry for minutes and are left alone).
     */
    private Activity next(Phone phone) throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        for (int i = 0; i < 400; i++) {
            phone.idle();
            for (Intent service = shadowApp.getNextStartedService(); service != null; service = shadowApp.getNextStartedService()) {
                String name = service.getComponent().getClassName();
                if (name.endsWith(".RetrieveEventInfo") || name.endsWith(".SyncNowService")) {
                    phone.run(service);
                }
            }
            Intent screen = shadowApp.getNextStartedActivity();
            if (screen != null) {
                return phone.open(screen);
            }
            Thread.sleep(50);
        }
        fail("no screen followed");
        return null;
    }

    @Test
    public void userSignsInAndWalksTheSetupToTheHomeScreen() throws Exception {
        try (Phone phone = new Phone()) {
            Activity entry = phone.settle(phone.launch());
            assertEquals(1, entry.getIntent().getIntExtra(DelegatedActivity.EXTRA_DELEGATE_ID, 0));
            entry.findViewById(R.id.leftBtn).performClick();

            Activity signIn = next(phone);
            assertEquals(2, signIn.getIntent().getIntExtra(DelegatedActivity.EXTRA_DELEGATE_ID, 0));
            ((EditText) signIn.findViewById(R.id.usernameET)).setText("demo");
            ((EditText) signIn.findViewById(R.id.passwordET)).setText("demo1234");
            signIn.findViewById(R.id.loginBtn).performClick();

            assertTrue(next(phone) instanceof SplashActivity);
            Activity terms = next(phone);
            assertTrue(terms instanceof ContentDetailsActivity);
            terms.findViewById(R.id.content_btn).performClick();
            Activity frontMatter = next(phone);
            assertEquals(2, frontMatter.getIntent().getIntExtra("contentID", 0));
            frontMatter.findViewById(R.id.content_btn).performClick();
            Activity calendar = next(phone);
            assertTrue(calendar instanceof CalendarFavsSelectionActivity);
            ((ViewGroup) calendar.findViewById(R.id.button_holder)).getChildAt(2).performClick();
            Activity share = next(phone);
            assertTrue(share instanceof ShareInfoActivity);
            share.findViewById(R.id.share_yes_btn).performClick();
            Activity profile = next(phone);
            assertTrue(profile instanceof AttendeeProfileActivity);
            profile.findViewById(R.id.send).performClick();

            // the event's tutorial, once: its timer moves it through its two pages, then the home screen
            Activity tutorial = next(phone);
            assertTrue(tutorial instanceof TutorialActivity);
            TextView page = tutorial.findViewById(R.id.current_index_tv);
            assertEquals("1 / 2", page.getText().toString());
            for (int i = 0; i < 100 && page.getText().toString().startsWith("1"); i++) {
                Thread.sleep(50);
                phone.idle();
            }
            assertEquals("2 / 2", page.getText().toString());
            assertTrue(next(phone) instanceof HomeActivity);
            assertTrue(tutorial.isFinishing());
            // shown again (back from another screen), the home screen rotates to a sponsor slot the event leaves empty
            phone.open(new Intent(app, HomeActivity.class));
        }
    }
}
