/*
 * Drives the finder's settings screen, reached through the shared JanusFinderTest helpers at menu
 * position 3. One test checks that update now starts JanusDownloadService and that refresh zeroes
 * the stored download time. unlock() taps the unlock button, opens the popup from the intent it
 * queues, types a code and submits it. The two unlock tests then check either the container load
 * that follows or the popup's error message.
 */
package com.velnevio.mydefaultpname.janus;

import static com.velnevio.mydefaultpname.janus.JanusFinderTest.menu;
import static com.velnevio.mydefaultpname.janus.JanusFinderTest.openFinder;
import static com.velnevio.mydefaultpname.janus.JanusFinderTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.janus.settings.UnlockCodePopup;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The finder's settings: update now, refresh, and the unlock code popup. */
@RunWith(RobolectricTestRunner.class)
public class JanusSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void tap(JanusLoadActivity finder, int id) {
        shown(finder).getView().findViewById(id).performClick();
    }

    @Test
    public void updateNowAndRefresh() throws Exception {
        try (Phone phone = new Phone()) {
            JanusLoadActivity finder = openFinder(phone);
            menu(phone, finder, 3);
            tap(finder, R.id.update_now);
            assertEquals(JanusDownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            // A non-zero time is written first, so reading 0 proves that refresh reset it. The -1
            // default would instead reveal a missing key.
            AppUtils.getCurrentUserPrefs().edit().putLong("janusDownloadTime", 5L).apply();
            tap(finder, R.id.refresh);
            assertEquals(0L, AppUtils.getCurrentUserPrefs().getLong("janusDownloadTime", -1));
        }
    }

    private Activity unlock(Phone phone, String code) throws Exception {
        JanusLoadActivity finder = openFinder(phone);
        menu(phone, finder, 3);
        tap(finder, R.id.unlock_event);
        // The button only queues the popup's intent. The popup is opened explicitly so its views
        // can be used.
        Intent popupIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockCodePopup.class.getName(), popupIntent.getComponent().getClassName());
        Activity popup = phone.open(popupIntent);
        ((EditText) popup.findViewById(R.id.unlock_code)).setText(code);
        popup.findViewById(R.id.continue_tv).performClick();
        return popup;
    }

    @Test
    public void unlockCodeLoadsItsEvent() throws Exception {
        try (Phone phone = new Phone()) {
            // started as on a device: the container splash has moved on and finished
            phone.settle(phone.launch());
            JanusDownloadService.reset(); // the finder downloads its event list again
            // the code of container 9594, hidden from the finder
            Activity popup = unlock(phone, "SOCIETY26");
            // Peeking leaves the load queued for phone.settle below.
            Intent load = shadowOf(app).peekNextStartedService();
            assertEquals(ContainerService.class.getName(), load.getComponent().getClassName());
            assertEquals("9594", load.getStringExtra("containerEventIdExtra"));
            // After a valid code, the popup finishes itself.
            assertEquals(true, popup.isFinishing());
            // its two events: the container's event list
            assertEquals(ContainerSearchActivity.class, phone.settle(popup).getClass());
        }
    }

    @Test
    public void wrongUnlockCodeShowsItsMessage() throws Exception {
        try (Phone phone = new Phone()) {
            Activity popup = unlock(phone, "NOPE42");
            assertEquals("NOPE42 is not a valid unlock code.", ((TextView) popup.findViewById(R.id.message_tv)).getText().toString());
            // A rejected code starts no service, so no container load is queued.
            assertEquals(null, shadowOf(app).getNextStartedService());
        }
    }
}
