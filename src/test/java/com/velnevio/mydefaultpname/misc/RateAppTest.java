package com.velnevio.mydefaultpname.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.velnevio.mydefaultpname.home.HomeActivity;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rate-app dialog: at home once the config's thresholds (0@@@0@@@0 here) are met, once per client. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

    @Test
    public void homeAsksOnceToRateTheAppAndYesOpensTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            phone.open(new Intent(app, HomeActivity.class));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Rate Our App", shadowOf(dialog).getTitle().toString());
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what the home started besides
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            phone.idle();
            Intent store = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

            ShadowAlertDialog.reset();
            phone.open(new Intent(app, HomeActivity.class));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }
}
