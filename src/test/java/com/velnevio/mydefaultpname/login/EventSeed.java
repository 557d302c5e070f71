/*
 * Helpers the login tests share to put event 9593 into the app's store and to drive its screens
 * and services one step at a time. load has to run first on each Phone, because appInfo, open and
 * the screens read the rows it stores. signIn and loadEventList add an account and the event list
 * on top of those rows. post and parse talk straight to the server at the base address held in the
 * System property named by ServerAddressInterceptor.PROPERTY, so they skip the app's own request
 * code. open, type and runStarted bring up a delegate screen, fill its fields and run the service
 * it started.
 */
package com.velnevio.mydefaultpname.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigSyncTask;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.apps.AppsXmlHandler;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.network.ServerAddressInterceptor;

import org.robolectric.RuntimeEnvironment;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import launcher.Phone;

import static org.robolectric.Shadows.shadowOf;

/** Event 9593 loaded the app's way, and small waits for what the login screens start. */
final class EventSeed {

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private EventSeed() {
    }

    /** Event 9593 loaded by the app's ContainerService (AppInfo rows, loaded event ids). */
    static void load(Phone phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The container service intent is handed to phone.run rather than started through the app,
        // so its rows exist as soon as load returns.
        phone.run(ContainerService.newIntent(app, "9593"));
    }

    /** Signs the account in by its id (the QR login's LoginService), then stores the event's config. */
    static void signIn(Phone phone, String accountId) throws Exception {
        // The account id goes with event 9593 and the value 417, which the QR payloads in
        // QrLoginTest also carry.
        phone.run(LoginService.createIntent(RuntimeEnvironment.getApplication(), accountId, "9593", "417"));
        new ConfigSyncTask(Conference.getConference("9593")).execute();
    }

    /** The stub's event list of container 9593 through the app's AppsXmlHandler (JanusAppData rows). */
    static void loadEventList() throws Exception {
        // The cid query picks container 9593's list, and the handler writes each parsed entry into
        // the app's store as it goes.
        parse("/app/janus/EventList2018-01.asp?cid=9593", new AppsXmlHandler(RuntimeEnvironment.getApplication()));
    }

    /** A form POST straight to the stub server; its answer as text. */
    static String post(String path, String form) throws Exception {
        // If the property is unset, the string starts with "null" and the URL constructor throws
        // MalformedURLException, which fails the test at once.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(ServerAddressInterceptor.PROPERTY) + path).openConnection();
        // With HttpURLConnection, asking for the output stream turns the request into a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and closed before the answer is read, and the form is sent exactly
        // as given, so it must already be URL-encoded.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so a failing answer fails the
        // caller instead of returning its text.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Streams the XML at path into a namespace-aware SAX parser that calls handler, and closes the
     * stream even when parsing throws.
     */
    private static void parse(String path, DefaultHandler handler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try (InputStream in = new URL(System.getProperty(ServerAddressInterceptor.PROPERTY) + path).openStream()) {
            factory.newSAXParser().parse(in, handler);
        }
    }

    /** The stored AppInfo row of event 9593. */
    static AppInfo appInfo() {
        // This only finds a row once load has stored one.
        QueryParams params = new QueryParams();
        params.put("eventID", "9593");
        return new AppInfoDao(RuntimeEnvironment.getApplication()).findFirst(params);
    }

    static Activity open(Phone phone, int delegateId) throws Exception {
        // DelegatedActivity chooses its screen from this extra. In these tests 1 is the entry
        // screen, 2 is sign-in, 3 is create account, 5 is event code and 6 is skip registration.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelegatedActivity.class);
        intent.putExtra(DelegatedActivity.EXTRA_DELEGATE_ID, delegateId);
        return phone.open(intent);
    }

    /**
     * Sets the text directly, so no key events fire. An id that is missing gives a
     * NullPointerException, and one that is not an EditText gives a ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the service of that class that the app started last (others started meanwhile are dropped). */
    static void runStarted(Phone phone, Class<?> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        // Each call takes one intent off the queue of started services and stops at the first
        // whose component class matches. If the intent has no component, getComponent returns null
        // and the loop throws.
        while (service != null && !type.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // If no queued service matched, service is null here and is passed to phone.run as is.
        phone.run(service);
    }
}
