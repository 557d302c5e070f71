/*
 * Checks that an event whose app info has an alternate login URL sends the entry screen's left
 * button to the web view, and that the page's bridge call signs the account in. The stub event is
 * seeded through EventSeed, and the app info is updated in its store before the entry screen
 * opens. The bridge's sendData is then invoked from a separate thread, and the test checks the
 * next screen, the stored account id and the logged-in flag.
 */
package com.velnevio.mydefaultpname.login;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import launcher.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With an alternate login URL, the entry screen opens the web login, whose page hands back the account id. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {

    @Test
    public void pageSendDataSignsIn() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            String page = "https://www.conference-host.example/app/login/weblogin.asp";
            AppInfo appInfo = EventSeed.appInfo();
            // The URL is written back through AppInfoDao before EventSeed.open, so the entry
            // screen opened next sees it.
            appInfo.setAltLogInUrl(page);
            new AppInfoDao(RuntimeEnvironment.getApplication()).update(appInfo);
            Activity entry = EventSeed.open(phone, 1);
            entry.findViewById(R.id.leftBtn).performClick();
            Activity web = phone.open(Phone.nextStarted());
            assertTrue(web instanceof WebviewActivity);

            // The page loads and its script calls Android.sendData(aid), which the webview runs on
            // its own bridge thread.
            WebView webView = (WebView) web.findViewById(R.id.social_webview);
            ShadowWebView shadow = shadowOf(webView);
            // Only onPageStarted is called on the client, and no page content runs.
            shadow.getWebViewClient().onPageStarted(webView, page, null);
            Object bridge = shadow.getJavascriptInterface("Android");
            // sendData is looked up on the bridge's own class and made accessible, so it can be
            // invoked whatever the class's visibility.
            Method sendData = bridge.getClass().getDeclaredMethod("sendData", String.class);
            sendData.setAccessible(true);
            // The call runs on its own thread, as a bridge call would off the main thread.
            // Reflection errors are rethrown on that thread.
            Thread bridgeThread = new Thread(() -> {
                try {
                    sendData.invoke(bridge, "70002");
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            bridgeThread.start();
            // Joining waits for the call to finish, so the checks below see its effects.
            bridgeThread.join();

            // Success means the splash starts next, the account id is the one sent, and the stored
            // app info is marked logged in.
            Intent next = Phone.nextStarted();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("70002", EventScribeApplication.getAccountDetails().getAccountID());
            assertTrue(EventSeed.appInfo().isLoggedIn());
        }
    }
}
