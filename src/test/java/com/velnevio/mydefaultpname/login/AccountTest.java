/*
 * Covers a signed-in account of event 9593. Each test loads the event and signs in through
 * EventSeed, then exercises logout, the basic profile form or AccountUpdaterService. Results are
 * read from three places: the stored tables through the DAOs, the account held by
 * EventScribeApplication, and the intents and toasts recorded by the Robolectric shadows. The
 * profile test also reads the pushes received by the phone's stub server.
 */
package com.velnevio.mydefaultpname.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountUpdaterService;
import com.velnevio.mydefaultpname.account.BasicProfileActivity;
import com.velnevio.mydefaultpname.account.LogoutPopupActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.service.CleanDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import launcher.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in account: logout, the basic profile step and the account update. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logoutClearsLoginAndReturnsToContainerSplash() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            EventSeed.signIn(phone, "70001");
            // Downloading the conference fills the presentation table. The later count of zero
            // therefore shows that logout deleted data, not that there was none.
            new ConferenceDownloader(Conference.getConference("9593")).download(1);
            assertTrue(EventSeed.appInfo().isLoggedIn());
            assertTrue(new PresentationDao(app, Conference.getConference("9593")).queryAll().size() > 0);
            Activity popup = phone.open(LogoutPopupActivity.createIntent(app, "9593"));
            // The popup hands the logout work to CleanDataService. Running it is what clears the
            // login and the presentations.
            EventSeed.runStarted(phone, CleanDataService.class);
            assertFalse(EventSeed.appInfo().isLoggedIn());
            assertEquals(0, new PresentationDao(app, Conference.getConference("9593")).queryAll().size());
            assertTrue(popup.isFinishing());
            assertEquals(ContainerLoadActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void basicProfileIsStoredAndPosted() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            EventSeed.signIn(phone, "70001");
            Activity profile = phone.open(new Intent(app, BasicProfileActivity.class).putExtra("justFinish", true));
            EventSeed.type(profile, R.id.first_name_et, "Dora");
            EventSeed.type(profile, R.id.last_name_et, "Smith & Jones");
            profile.findViewById(R.id.update).performClick();
            // The check waits, with a limit of 10, for the submit to finish the activity before
            // looking at the toast, the pushes and the stored row.
            phone.idleUntil(10, profile::isFinishing);
            assertEquals("Information Submitted", ShadowToast.getTextOfLatestToast());
            // Only pushes for this account's profile count. Exactly one means the profile was
            // posted once.
            List<String> posted = phone.server.pushes().stream().filter(p -> p.startsWith("profile 70001")).collect(Collectors.toList());
            assertEquals(1, posted.size());
            // The last name must arrive intact, with its '&' and spaces, inside the push. The push
            // text is the failure message.
            assertTrue(posted.get(0), posted.get(0).contains("Dora") && posted.get(0).contains("lastname=Smith & Jones"));
            QueryParams params = new QueryParams();
            params.put("accountID", "70001");
            AccountDetails stored = new AccountDao(app).findFirst(params);
            assertEquals("Dora", stored.getAccountFirstName());
        }
    }

    @Test
    public void accountUpdateRefreshesStoredAccount() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            EventSeed.signIn(phone, "70001");
            AccountDetails account = EventScribeApplication.getAccountDetails();
            // A different first name is saved locally first, so the updater's result can be told
            // apart from what was stored.
            account.setAccountFirstName("Stale");
            new AccountDao(app).save(account);
            phone.run(AccountUpdaterService.createIntent(app, account));
            // After the update, the in-memory account holds the first name from the server again.
            assertEquals("Dana", EventScribeApplication.getAccountDetails().getAccountFirstName());
        }
    }

    @Test
    public void accountUpdateWithoutConsentOpensGdpr() throws Exception {
        try (Phone phone = new Phone()) {
            EventSeed.load(phone);
            // This second account has no consent. Its update starts GdprActivity as the next
            // activity.
            EventSeed.signIn(phone, "70002");
            phone.run(AccountUpdaterService.createIntent(app, EventScribeApplication.getAccountDetails()));
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(GdprActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
