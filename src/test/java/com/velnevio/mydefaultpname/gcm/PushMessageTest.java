/*
 * Drives the push path under Robolectric. A title and message sent to GcmIntentService must
 * surface as one notification, and that notification's pending intent is then launched as a
 * screen. The second test runs the token-refresh listener, takes the registration service it
 * started from the shadow application and runs that as well, then checks the stored preferences.
 * Each test works inside a Phone opened with try-with-resources, so it is closed even when an
 * assertion fails.
 */
package com.velnevio.mydefaultpname.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.FcmInstanceIDListenerService;
import com.velnevio.mydefaultpname.GcmIntentService;
import com.google.firebase.iid.FirebaseInstanceId;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push messages through the push service's stand-in: a notification opening the container splash; the token refresh. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushShowsANotificationThatOpensTheContainerSplash() throws Exception {
        try (Phone phone = new Phone()) {
            Intent push = new Intent(app, GcmIntentService.class);
            push.putExtra("title", "Keynote moved");
            push.putExtra("message", "Now in Hall B");
            phone.run(push);
            ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
            // The notification need not exist yet when run returns, so the test polls the shadow's
            // count with a bound of 10 instead of asserting at once.
            phone.idleUntil(10, () -> notifications.size() > 0);
            assertEquals(1, notifications.size());
            Notification shown = notifications.getAllNotifications().get(0);
            // These asserts pin the mapping: the title goes to EXTRA_TEXT and the message to
            // EXTRA_SUB_TEXT.
            assertEquals("Keynote moved", shown.extras.getString(Notification.EXTRA_TEXT));
            assertEquals("Now in Hall B", shown.extras.getString(Notification.EXTRA_SUB_TEXT));

            // getSavedIntent recovers the Intent wrapped in the PendingIntent so it can be opened
            // directly.
            Intent open = shadowOf(shown.contentIntent).getSavedIntent();
            Activity splash = phone.open(open);
            assertEquals(ContainerLoadActivity.class, splash.getClass());

            // a message without data shows nothing
            phone.run(new Intent(app, GcmIntentService.class));
            // There is no condition to wait for when nothing should be posted, so a fixed pause is
            // followed by the check that the count is still 1.
            Thread.sleep(300);
            assertEquals(1, notifications.size());
        }
    }

    @Test
    public void aTokenRefreshStoresTheNewTokenAndForgetsTheLoadedEvent() throws Exception {
        try (Phone phone = new Phone()) {
            // Seeds a loaded event so the refresh can be seen resetting loadedEventID to "-1".
            AppUtils.saveLoadedEventIds("9593", "417");
            phone.run(new Intent(app, FcmInstanceIDListenerService.class));
            // The listener does not store the token itself; it starts a registration service,
            // which the test must run by hand. FcmRegistrationService is resolved from this test's
            // own package, with no import.
            Intent registration = shadowOf(app).getNextStartedService();
            assertEquals(FcmRegistrationService.class.getName(), registration.getComponent().getClassName());
            phone.run(registration);
            // The stored fcmToken must equal whatever token FirebaseInstanceId returns in this
            // environment.
            assertEquals(FirebaseInstanceId.getInstance(app).getToken(), AppUtils.getPreference("fcmToken"));
            assertEquals("-1", AppUtils.getPreference("loadedEventID"));
        }
    }
}
