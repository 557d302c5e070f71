/*
 * Marks the setup steps before poster quality as done on the account and settings, then checks
 * that ShareHelper picks the quality screen next. It taps one of the quality choices and checks
 * that the screen finishes and starts the tutorial. The chosen quality must also be stored on the
 * account row in the database.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The poster quality step of the setup: asked once, stored on the account. */
@RunWith(RobolectricTestRunner.class)
public class PosterQualityTest {

    @Test
    public void qualityIsAskedInTheSetupAndStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            AccountDetails account = EventScribeApplication.getAccountDetails();
            // the setup's earlier steps done
            account.setPrivacySigned(true);
            account.setFrontMatterSigned(true);
            account.setAccountShareOptionSet(true);
            SettingsInfo settings = EventScribeApplication.getSettingsInfo();
            settings.setCalendarOptionSet(true);
            // With these four flags set, the next screen computed from the account and settings
            // must be the quality screen; leaving one unset sends the walk to an earlier step.
            Intent step = ShareHelper.getNextScreenIntent(app, account, settings);
            assertEquals(PosterQualitySelectionActivity.class.getName(), step.getComponent().getClassName());

            Activity quality = phone.open(step);
            ((LinearLayout) quality.findViewById(R.id.button_holder)).getChildAt(2).performClick();
            // Finishing is the screen handing control on; the next started activity shows where it
            // went.
            assertTrue(quality.isFinishing());
            // on to the step after it, the tutorial
            assertEquals(TutorialActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // Read back through AccountDao rather than from the in-memory account, so the check
            // covers what was written; get(0) takes the first account row, the signed-in one here.
            AccountDetails stored = new AccountDao(app).queryAll().get(0);
            // The third button, at index 2, stores "3200".
            assertEquals("3200", stored.getPosterQuality());
            assertTrue(stored.isPosterQualitySet());
        }
    }
}
