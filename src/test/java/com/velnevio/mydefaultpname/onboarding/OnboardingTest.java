/*
 * Walks the path after sign-in for event 9593 and checks how ShareHelper.getNextScreenIntent picks
 * the next screen from the account, the settings and the config. signIn runs the container load,
 * fetches and parses the stub's login answer, and saves the loaded event ids. The splash then
 * leads through each setup screen, and phone.nextScreen with the two service names yields the
 * screen after each tap. Other tests build accounts and configs in memory and call
 * getNextScreenIntent directly, checking only the target class.
 */
package com.velnevio.mydefaultpname.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity;
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.ContentDetailsActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ShareInfoActivity;
import com.velnevio.mydefaultpname.SlideQualityActivity;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.WifiRequiredActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountXmlHandler;
import com.velnevio.mydefaultpname.account.BasicProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import okhttp3.FormBody;
import okhttp3.Request;

/** After sign-in: the sponsor splash, the event's config, each setup step in order, the home screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Phone.freshApp is called before every test, ahead of any sign-in.
        Phone.freshApp();
    }

    /** The stub's login answer for the user, parsed and stored by the app's AccountXmlHandler. */
    private AccountDetails login(String user, String password) throws Exception {
        // The request goes straight to the stub with the shared client and the fixed event and
        // client ids, and the whole body is read as a string.
        String answer = EventScribeApplication.getSharedHttpClient().newCall(new Request.Builder()
                .url("https://www.conference-host.example/app/accounts/launchpad2019-02.asp")
                .post(new FormBody.Builder().add("username", user).add("password", password)
                        .add("eventID", "9593").add("clientID", "417").build()).build()).execute().body().string();
        // A namespace-aware SAX reader feeds the answer to the app's own handler, built with the
        // same event and client ids. The returned details serve checks such as the consent flag.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        AccountXmlHandler handler = new AccountXmlHandler(app, "9593", "417");
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(answer)));
        return handler.getDetails();
    }

    /** The container load for 9593, then the signed-in account and the loaded event ids stored. */
    private void signIn(Phone phone, String user, String password) throws Exception {
        // These run in order before the caller opens the splash: the container load, then the
        // login, then the loaded event ids.
        phone.run(ContainerService.newIntent(app, "9593"));
        login(user, password);
        AppUtils.saveLoadedEventIds("9593", "417");
    }

    /**
     * Walks the event's setup steps after the splash, as a signed-in user takes them: terms, front
     * matter, the wifi choice (on a phone), calendar, sharing, poster quality and the profile.
     * Returns the screen that follows.
     */
    public static Activity walkSetupSteps(Phone phone, boolean wifiStep) throws Exception {
        // Each step passes the same two service names, and the result is the screen that came up
        // after the previous tap.
        Activity terms = phone.nextScreen("RetrieveEventInfo", "SyncNowService");
        assertTrue(terms instanceof ContentDetailsActivity);
        // contentID 1 is the terms page, whose button reads "I Agree", and 2 is the front matter.
        assertEquals(1, terms.getIntent().getIntExtra("contentID", 0));
        assertEquals("I Agree", ((TextView) terms.findViewById(R.id.content_btn)).getText().toString());
        terms.findViewById(R.id.content_btn).performClick();

        Activity frontMatter = phone.nextScreen("RetrieveEventInfo", "SyncNowService");
        assertEquals(2, frontMatter.getIntent().getIntExtra("contentID", 0));
        frontMatter.findViewById(R.id.content_btn).performClick();

        // The wifi screen is expected only when the caller passes true. The full walk test turns
        // the telephony feature on first.
        if (wifiStep) {
            Activity wifi = phone.nextScreen("RetrieveEventInfo", "SyncNowService");
            assertTrue(wifi instanceof WifiRequiredActivity);
            wifi.findViewById(R.id.normal_btn).performClick();
        }

        Activity calendar = phone.nextScreen("RetrieveEventInfo", "SyncNowService");
        assertTrue(calendar instanceof CalendarFavsSelectionActivity);
        ((ViewGroup) calendar.findViewById(R.id.button_holder)).getChildAt(2).performClick();

        Activity share = phone.nextScreen("RetrieveEventInfo", "SyncNowService");
        assertTrue(share instanceof ShareInfoActivity);
        share.findViewById(R.id.share_yes_btn).performClick();
        Activity quality = phone.nextScreen("RetrieveEventInfo", "SyncNowService");
        assertTrue(quality instanceof PosterQualitySelectionActivity);
        ((ViewGroup) quality.findViewById(R.id.button_holder)).getChildAt(0).performClick();

        Activity profile = phone.nextScreen("RetrieveEventInfo", "SyncNowService");
        assertTrue(profile instanceof AttendeeProfileActivity);
        profile.findViewById(R.id.send).performClick();

        // The screen after the profile is returned unchecked, and the caller asserts what it is.
        return phone.nextScreen("RetrieveEventInfo", "SyncNowService");
    }

    @Test
    public void signedInUserWalksTheSetupStepsToTheHomeScreen() throws Exception {
        // Telephony is switched on before the walk, which passes true for the wifi step.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        try (Phone phone = new Phone()) {
            signIn(phone, "demo", "demo1234");
            phone.open(new Intent(app, SplashActivity.class));

            assertTrue(walkSetupSteps(phone, true) instanceof TutorialActivity);
            assertTrue(phone.nextScreen("RetrieveEventInfo", "SyncNowService") instanceof HomeActivity);
            AccountDetails account = EventScribeApplication.getAccountDetails();
            // The taps are checked against what was stored: terms, front matter and sharing signed
            // on the account, and on the settings a wifi choice that is not wifi-only plus a
            // calendar option.
            assertTrue(account.isPrivacySigned() && account.isFrontMatterSigned() && account.isShareProfileEntered());
            SettingsInfo settings = EventScribeApplication.getSettingsInfo();
            assertTrue(settings.isWifiDownloadSet() && !settings.isWifiOnly() && settings.isCalendarOptionSet());
        }
    }

    @Test
    public void splashTurnedWhileShowingStillMovesOn() throws Exception {
        try (Phone phone = new Phone()) {
            signIn(phone, "demo", "demo1234");
            // The splash is built and set up directly, then recreated as a rotation would do. The
            // steps must still begin, and the recreated splash must be finishing.
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            splash.recreate();
            assertTrue(phone.nextScreen("RetrieveEventInfo", "SyncNowService") instanceof ContentDetailsActivity);
            assertTrue(splash.get().isFinishing());
        }
    }

    /** An account with every step done, and a config that asks for none. */
    private AccountDetails doneAccount() {
        // Privacy consent "1" and a full name and email, so none of the account-based steps is
        // picked. Tests clear the first name to force the profile step.
        AccountDetails account = new AccountDetails();
        account.setAppEventID("9593");
        account.setAccountFirstName("Dana");
        account.setAccountLastName("Demo");
        account.setAccountEmail("demo@example.org");
        account.setPrivacyConsent("1");
        return account;
    }

    private SettingsInfo doneSettings() {
        // Wifi download and the calendar option are marked set, so neither of those steps is
        // picked.
        SettingsInfo settings = new SettingsInfo();
        settings.setWifiDownloadSet(true);
        settings.setCalendarOptionSet(true);
        return settings;
    }

    private static String next(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeScreenVersionPicksHomeOrBrickWall() {
        // An empty config leads home, and home screen version "2" switches the same account to the
        // brick wall.
        ConfigInfo config = new ConfigInfo();
        EventScribeApplication.setConfigInfo(config);
        assertEquals(HomeActivity.class.getName(), next(ShareHelper.getNextScreenIntent(app, doneAccount(), doneSettings())));
        config.setHomeScreenVersion("2");
        assertEquals(BrickWallActivity.class.getName(), next(ShareHelper.getNextScreenIntent(app, doneAccount(), doneSettings())));
    }

    @Test
    public void consentIsAskedUntilGivenThenTheStepsGoOn() throws Exception {
        try (Phone phone = new Phone()) {
            signIn(phone, "sam", "sam1234");
            phone.open(new Intent(app, SplashActivity.class));
            // The sam account has not given consent, so the consent screen comes before the terms.
            Activity gdpr = phone.nextScreen("RetrieveEventInfo", "SyncNowService");
            assertTrue(gdpr instanceof GdprActivity);
            gdpr.findViewById(R.id.gdpr_accept).performClick();
            Activity terms = phone.nextScreen("RetrieveEventInfo", "SyncNowService");
            assertEquals(1, terms.getIntent().getIntExtra("contentID", 0));
            // the consent reached the server, and the stored account no longer asks for it
            assertEquals("1", login("sam", "sam1234").getPrivacyConsent());
            EventScribeApplication.clearCachedInfo();
            assertEquals(ContentDetailsActivity.class.getName(), next(ShareHelper.getNextScreenIntent(app,
                    EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo())));
        }
    }

    @Test
    public void missingNameAsksForTheProfileUnlessRegistrationWasSkipped() throws Exception {
        try (Phone phone = new Phone()) {
            signIn(phone, "demo", "demo1234");
            EventScribeApplication.setConfigInfo(new ConfigInfo());
            AccountDetails account = doneAccount();
            // An empty first name asks for the basic profile. The preference keyed by the event
            // id, skippedRegistration9593, then lets the same account go home.
            account.setAccountFirstName("");
            assertEquals(BasicProfileActivity.class.getName(), next(ShareHelper.getNextScreenIntent(app, account, doneSettings())));
            AppUtils.putPreference("skippedRegistration9593", "1");
            assertEquals(HomeActivity.class.getName(), next(ShareHelper.getNextScreenIntent(app, account, doneSettings())));
        }
    }

    @Test
    public void slideAndPosterQualityAreAskedWhenTheEventOffersThem() throws Exception {
        try (Phone phone = new Phone()) {
            signIn(phone, "demo", "demo1234");
            // Slide downloads and poster images are on and the calendar is already set, so the
            // first step is slide quality.
            ConfigInfo config = new ConfigInfo();
            config.setSlideDownloads("Yes");
            config.setHasPosters("Yes");
            config.setShowPosterImages("Yes");
            EventScribeApplication.setConfigInfo(config);
            EventScribeApplication.getSettingsInfo().setCalendarOptionSet(true);

            Activity slides = phone.open(ShareHelper.getNextScreenIntent(app, EventScribeApplication.getAccountDetails(),
                    EventScribeApplication.getSettingsInfo()));
            assertTrue(slides instanceof SlideQualityActivity);
            // The high button sets retina slides when available, and the third poster option
            // stores quality "3200" before the app starts home.
            slides.findViewById(R.id.high_btn).performClick();
            Activity posters = phone.nextScreen("RetrieveEventInfo", "SyncNowService");
            assertTrue(posters instanceof PosterQualitySelectionActivity);
            ((ViewGroup) posters.findViewById(R.id.button_holder)).getChildAt(2).performClick();
            phone.idle();
            assertEquals(HomeActivity.class.getName(), next(shadowOf(app).getNextStartedActivity()));
            assertTrue(EventScribeApplication.getSettingsInfo().isRetinaSlidesWhenAvailable());
            assertEquals("3200", EventScribeApplication.getAccountDetails().getPosterQuality());
        }
    }

    @Test
    public void tutorialIsOfferedOncePerEvent() {
        ConfigInfo config = new ConfigInfo();
        config.setEventJson("{\"tutorialSettings\":{\"widgets\":[]}}");
        EventScribeApplication.setConfigInfo(config);
        // Tutorial settings in the event JSON make the first call pick the tutorial. The second
        // call with the same config goes home, so the offer is not repeated.
        assertEquals(TutorialActivity.class.getName(), next(ShareHelper.getNextScreenIntent(app, doneAccount(), doneSettings())));
        assertEquals(HomeActivity.class.getName(), next(ShareHelper.getNextScreenIntent(app, doneAccount(), doneSettings())));
    }
}
