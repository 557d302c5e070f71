package com.velnevio.mydefaultpname.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.velnevio.mydefaultpname.AboutEventActivity;
import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.MoreInfoActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The event information screens: the config's info pages and its More Info menu. */
@RunWith(RobolectricTestRunner.class)
public class EventInfoTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Phone.freshApp();
    }

    private Intent tap(Activity screen, int row) {
        ListView list = screen.findViewById(android.R.id.list);
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void infoPagesOpenTheirHtmlOrLinkAndMoreInfoRowsTheirLinkOrAction() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            // as on a phone, the public Downloads folder lies in the external storage (FileProvider's external-path)
            ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity info = phone.open(new Intent(app, EventInfoActivity.class));
            assertEquals(2, ((ListView) info.findViewById(android.R.id.list)).getAdapter().getCount());
            Intent about = tap(info, 0);
            assertEquals(AboutEventActivity.class.getName(), about.getComponent().getClassName());
            assertTrue(about.getStringExtra("about_event_html").contains("Three days of talks"));
            phone.open(about);
            // the programme PDF, downloaded with the config, opens from Downloads
            assertEquals("content://com.velnevio.iiseannual.fileprovider/downloads/programme.pdf", tap(info, 1).getDataString());

            Activity more = phone.open(new Intent(app, MoreInfoActivity.class).putExtra("MENUID", "3"));
            ListView rows = more.findViewById(android.R.id.list);
            assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
            assertEquals("Venue", ((AppCompatActivity) more).getSupportActionBar().getTitle().toString());
            Intent venue = tap(more, 1);
            assertEquals(WebviewActivity.class.getName(), venue.getComponent().getClassName());
            assertEquals("https://www.conference-host.example/venue", venue.getStringExtra("webviewUrl"));
            assertEquals(SettingsActivity.class.getName(), tap(more, 2).getComponent().getClassName());
        }
    }
}
