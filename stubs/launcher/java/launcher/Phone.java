/*
 * Runs the app step by step under Robolectric rather than a device's system. Activities come up
 * through Robolectric controllers and services are run directly, each only when a caller here
 * takes its intent from the shadow application. The constructor resets the app's static singletons
 * through freshApp and uses a system property to point ServerAddressInterceptor either at the stub
 * server or at a loopback port where no server listens. close clears that property and stops the
 * server.
 */
package launcher;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountXmlHandler;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.favorites.FavoriteableRegistry;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.network.ServerAddressInterceptor;

import com.nostra13.universalimageloader.core.ImageLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.SAXParserFactory;

import okhttp3.FormBody;
import okhttp3.Request;
import stubserver.EventStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone inside a Robolectric environment: the stub event server on a free loopback port
 * with the app pointed at it, and the activities and services the app starts, run in turn.
 */
public class Phone implements AutoCloseable {

    public final EventStubServer server;
    /** Every activity opened, in order. */
    public final List<Activity> screens = new ArrayList<Activity>();
    private final ShadowApplication shadowApp;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<ActivityController<? extends Activity>>();
    private Listener listener;

    public interface Listener {
        void leaving(Activity activity) throws Exception;
    }

    /** With the stub server running. */
    public Phone() throws IOException {
        this(true);
    }

    /** @param online false leaves the app without a server (nothing listens where it points) */
    public Phone(boolean online) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        freshApp();
        if (online) {
            server = new EventStubServer();
            System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:" + server.start(0));
        } else {
            server = null;
            System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:9");
        }
    }

    /**
     * The app's singletons outlive a Robolectric environment in this JVM: the bus with the screens
     * of an earlier run, the database helper holding an earlier run's database, the cached rows.
     * A phone starts without them, as a freshly started app does.
     */
    @SuppressWarnings("unchecked")
    public static void freshApp() {
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field helper = DatabaseHelper.class.getDeclaredField("instance");
            helper.setAccessible(true);
            helper.set(null, null);
            // the image loader keeps the cache folder of the app that first made it
            Field loader = ImageLoaderFactory.class.getDeclaredField("instance");
            loader.setAccessible(true);
            loader.set(null, null);
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().destroy();
            }
            // FileProvider keeps the roots (the files folders of the first app) in a static map
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // Butterknife's click debouncer waits for a re-enable posted to an earlier app's main looper
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            // the favourites registry's handlers hold DAOs of the app they were made in
            Field registry = FavoriteableRegistry.class.getDeclaredField("favoriteables");
            registry.setAccessible(true);
            for (Map.Entry<String, Object> handler : ((Map<String, Object>) registry.get(null)).entrySet()) {
                handler.setValue(handler.getValue().getClass().getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        EventScribeApplication.clearCachedInfo();
        // On a device the started components would have run, but here their intents only queue on
        // the shadow application. This loop drains both queues, services first because the ||
        // short-circuits.
        while (shadowApp.getNextStartedService() != null || shadowApp.getNextStartedActivity() != null) {
            // drop what an earlier run left started
        }
    }

    /**
     * The account signed in to event 9593 of client 417 as the app leaves it after a login: the
     * container loaded, the login answer stored, the event's config (download 8) and the given
     * downloads (AppUtils.createDownloader options) done.
     */
    public void signIn(String user, String password, int... downloads) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run(ContainerService.newIntent(app, "9593"));
        String answer = EventScribeApplication.getSharedHttpClient().newCall(new Request.Builder()
                .url("https://www.conference-host.example/app/accounts/launchpad2019-02.asp")
                .post(new FormBody.Builder().add("username", user).add("password", password)
                        .add("eventID", "9593").add("clientID", "417").build()).build()).execute().body().string();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(new AccountXmlHandler(app, "9593", "417"));
        reader.parse(new InputSource(new StringReader(answer)));
        AppUtils.saveLoadedEventIds("9593", "417");
        ConferenceDownloader downloader = new ConferenceDownloader(Conference.getConference("9593"));
        downloader.download(8);
        for (int type : downloads) {
            downloader.download(type);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The manifest's launcher activity, opened. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Idles the main looper; a screen that is finishing is then destroyed, as on a device. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(controllers)) {
            if (controller.get().isFinishing()) {
                controllers.remove(controller);
                // A device destroys a finishing activity by itself, but here that happens only
                // when idle notices it. The second idle then runs what the teardown posted.
                controller.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Idles the main looper, background work going on meanwhile, until done; at most the given seconds. */
    public void idleUntil(int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Taps the button tagged {@code tag} in the screen's bar {@code bar} once the bar shows it, as a
     * user picks a day on a day bar (whose buttons are tagged with their days), and settles.
     */
    public void tap(Activity screen, int bar, String tag) throws Exception {
        View buttons = screen.findViewById(bar);
        idleUntil(5, () -> buttons.findViewWithTag(tag) != null);
        buttons.findViewWithTag(tag).performClick();
        settle(screen);
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("activity " + intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        Activity activity = controller.get();
        screens.add(activity);
        idle();
        return activity;
    }

    /** Leaves the screen as the back key does: finished, paused, stopped and destroyed. */
    public void leave(Activity screen) {
        screen.finish();
        idle();
    }

    /** Runs one started service: an IntentService's work on this thread, else its start command. */
    @SuppressWarnings("unchecked")
    public void run(Intent intent) throws Exception {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        System.out.println("service " + intent);
        if (IntentService.class.isAssignableFrom(type)) {
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
            Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            // onHandleIntent is protected, hence the reflection. A device would run it on the
            // service's own worker thread, not the caller's.
            handle.invoke(controller.get(), intent);
            // done with its one intent, it stops as an IntentService does, and its worker thread with it
            controller.destroy();
        } else {
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
        idle();
    }

    /**
     * Runs the started services and opens the started activities, from the given screen on, until
     * nothing more happens for a while: the app waits for the user. Returns the screen in front.
     */
    public Activity settle(Activity current) throws Exception {
        int quiet = 0;
        // Unlike on a device, components start only when this loop takes their intents off the
        // shadow application. It ends after 15 rounds in a row that start nothing, each sleeping
        // 100 ms, so after at least 1.5 s of quiet; any start resets the count.
        while (quiet < 15) {
            idle();
            boolean moved = false;
            for (Intent service = shadowApp.getNextStartedService(); service != null; service = shadowApp.getNextStartedService()) {
                run(service);
                moved = true;
            }
            Intent next = shadowApp.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                if (listener != null && current != null) {
                    listener.leaving(current);
                }
                current = open(next);
                moved = true;
            }
            quiet = moved ? 0 : quiet + 1;
            if (!moved) {
                Thread.sleep(100);
            }
        }
        return current;
    }

    /** Idles the main looper until the app starts an activity (background tasks run meanwhile); not opened. */
    public static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Waits for the next screen the app starts and opens it, running only the started services
     * named (by simple class name); the others, whose retries sleep for minutes, are left alone.
     */
    public Activity nextScreen(String... servicesToRun) throws Exception {
        List<String> run = Arrays.asList(servicesToRun);
        for (int i = 0; i < 400; i++) {
            idle();
            for (Intent service = shadowApp.getNextStartedService(); service != null; service = shadowApp.getNextStartedService()) {
                String name = service.getComponent().getClassName();
                // Services not named are taken off the queue and never run, unlike on a device.
                // The comparison uses the simple name, so a.b.SyncService matches "SyncService".
                if (run.contains(name.substring(name.lastIndexOf('.') + 1))) {
                    run(service);
                }
            }
            Intent screen = shadowApp.getNextStartedActivity();
            if (screen != null) {
                return open(screen);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen followed");
    }

    /** Draws the screen into a PNG file; false when it has no size yet. */
    public static boolean snap(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return true;
    }

    @Override
    public void close() {
        // the screens are destroyed, so none stays subscribed to the app's event bus for the next test
        for (ActivityController<? extends Activity> controller : controllers) {
            try {
                controller.destroy();
            } catch (RuntimeException e) {
                System.out.println("destroy " + controller.get() + ": " + e);
            }
        }
        System.clearProperty(ServerAddressInterceptor.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }
}
