/*
 * Sets up event 9593 from the ContainerService intent and a config sync, then places an account
 * and settings with every setup step marked done on EventScribeApplication.
 * ShareHelper.getNextScreenIntent then yields the tutorial, which the test opens. Touch events are
 * sent straight to the activity's onTouchEvent: a tap opens the page's link, and flings page
 * through until the tutorial starts HomeActivity and finishes. The account and settings must be
 * set before the first getNextScreenIntent call, since that call reads them to pick the screen.
 */
package com.velnevio.mydefaultpname.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigSyncTask;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event's tutorial (from the stub's config): offered once after the setup steps, flung through, its links open. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an event at y 500 with no meta state, dispatches it, then recycles it, because
     * MotionEvent.obtain takes instances from a shared pool.
     */
    private static void touch(Activity activity, int action, long down, long at, float x) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, 500f, 0);
        activity.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tutorialIsOfferedOnceFlungThroughAndItsPagesOpenTheirLinks() throws Exception {
        try (Phone phone = new Phone()) {
            phone.run(ContainerService.newIntent(app, "9593"));
            AppUtils.saveLoadedEventIds("9593", "417");
            new ConfigSyncTask(Conference.getConference("9593")).execute();
            EventScribeApplication.clearCachedInfo();
            AccountDetails account = new AccountDetails();
            account.setAppEventID("9593");
            account.setAccountFirstName("Dana");
            account.setAccountLastName("Demo");
            account.setAccountEmail("demo@example.org");
            account.setPrivacyConsent("1");
            account.setPrivacySigned(true);
            account.setFrontMatterSigned(true);
            account.setAccountShareOptionSet(true);
            account.setPosterQualitySet(true);
            SettingsInfo settings = new SettingsInfo();
            settings.setCalendarOptionSet(true);
            EventScribeApplication.setAccountDetails(account);
            EventScribeApplication.setSettingsInfo(settings);

            // The first call yields the tutorial screen, which is opened here.
            Activity tutorial = phone.open(ShareHelper.getNextScreenIntent(app, account, settings));
            // The same account and settings now give HomeActivity, so the first call recorded that
            // the tutorial was offered: it is offered only once.
            assertEquals(HomeActivity.class.getName(),
                    ShareHelper.getNextScreenIntent(app, account, settings).getComponent().getClassName());
            TextView page = tutorial.findViewById(R.id.current_index_tv);
            // The index label shows "1 / 2", so the tutorial has two pages.
            assertEquals("1 / 2", page.getText().toString());
            // Throws ClassCastException unless root_layout's background is a ColorDrawable.
            int bar = ((ColorDrawable) tutorial.findViewById(R.id.root_layout).getBackground()).getColor();
            // 4.5:1 is the WCAG AA minimum contrast for normal-size text.
            assertTrue(ColorUtils.calculateContrast(page.getCurrentTextColor(), bar) >= 4.5);

            // a tap on the first page opens its link in the app
            long down = SystemClock.uptimeMillis();
            // A tap: down and up at the same x, 10 ms apart, with no move between them.
            touch(tutorial, MotionEvent.ACTION_DOWN, down, down, 300f);
            touch(tutorial, MotionEvent.ACTION_UP, down, down + 10, 300f);
            // Removes the link's start from the queue, so the later check sees the home screen and
            // not this WebviewActivity.
            Intent link = shadowOf(app).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), link.getComponent().getClassName());

            // a fling moves on to the second page, and one more ends the tutorial on the home screen
            for (int i = 0; i < 2; i++) {
                down = SystemClock.uptimeMillis();
                // Each fling travels from x 600 through 400 to 100 in 20 ms, 500 px leftward,
                // about 25,000 px/s.
                touch(tutorial, MotionEvent.ACTION_DOWN, down, down, 600f);
                touch(tutorial, MotionEvent.ACTION_MOVE, down, down + 10, 400f);
                touch(tutorial, MotionEvent.ACTION_UP, down, down + 20, 100f);
                // Only the first fling is checked for the page label; the second leaves the
                // tutorial.
                if (i == 0) {
                    assertEquals("2 / 2", page.getText().toString());
                }
            }
            assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(tutorial.isFinishing());
        }
    }
}
