package com.velnevio.mydefaultpname.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.popups.IosToastActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.popups.ToastSettings;
import com.velnevio.mydefaultpname.tiles.TileActionHandler;
import com.velnevio.mydefaultpname.tiles.WidgetClickHandler;

import launcher.Phone;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The popup screen, the tiles' popup dialogs and the toast screen for posted ToastSettings. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Phone.freshApp();
    }

    @Test
    public void popupsShowTheirTextAndCloseAndAPostedToastShowsOverTheScreenInFront() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            Activity popup = phone.open(PopupActivity.createIntent(app, "Sync", "<b>Done</b>"));
            assertEquals("Done", ((TextView) popup.findViewById(R.id.message_tv)).getText().toString());
            popup.findViewById(R.id.ok_tv).performClick();
            assertTrue(popup.isFinishing());

            // a tile's popup: plain text in an alert (style 0), HTML in the web-view dialog
            BaseEventActivity host = (BaseEventActivity) phone.open(new Intent(app, MenuActivity.class).putExtra("menuId", 2));
            WidgetClickHandler handler = new WidgetClickHandler(host, new TileActionHandler(host.getConference()),
                    EventScribeApplication.getAccountDetails(), host.getReporter(), host.getConfigInfo());
            HomeScreenWidget widget = new HomeScreenWidget();
            widget.setAction(65);
            widget.setPopUpTitle("Wi-Fi");
            widget.setPopUpBody("Network stub2026");
            handler.handleWidgetClick(widget);
            assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            widget.setPopUpStyle(1);
            widget.setPopUpBody("<p>Network <b>stub2026</b></p>");
            handler.handleWidgetClick(widget);
            phone.idle();
            DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("WEBVIEWDIALOG");
            assertEquals("Wi-Fi", ((TextView) dialog.getView().findViewById(R.id.webviewDialogTitle)).getText().toString());
            dialog.getView().findViewById(R.id.exit_button).performClick();
            phone.idle();
            assertFalse(dialog.isAdded());

            // posted toast settings open the toast screen over it, which closes after the duration
            EventBus.getDefault().post(new ToastSettings("Updating Event Info...", 2500L, "#1C3C64", "#FFFFFF"));
            Activity toast = phone.nextScreen();
            assertEquals(IosToastActivity.class, toast.getClass());
            assertEquals("Updating Event Info...", ((TextView) toast.findViewById(R.id.message_tv)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
            assertTrue(toast.isFinishing());
        }
    }
}
