/*
 * Tests the app-user directory after a Phone sign-in. The list screen is driven through its search
 * box, its tag-identified tabs and its bookmark filter; rows are read back with AttendeesTest.rows
 * and tapped with tap. Details screens are driven through the position of each icon in their menu
 * bar. Bookmarks are checked in two places: in the local AppUserDao, and in the text of the stub
 * server's pushes, which holds entries such as appuserid=70002, isscheduled=1. MessagesTest reuses
 * editText to find a dialog's input.
 */
package com.velnevio.mydefaultpname.people;

import static com.velnevio.mydefaultpname.people.AttendeesTest.rows;
import static com.velnevio.mydefaultpname.people.AttendeesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** App users: downloaded with their photos, listed, filtered, searched, shown and acted on, bookmarks synced both ways. */
@RunWith(RobolectricTestRunner.class)
public class AppUsersTest {

    /**
     * Every Intent and AppUserDao in this class is built from this one application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The first EditText in that view tree. */
    static EditText editText(android.view.View view) {
        // The search is depth-first and pre-order: a view is checked before its children, and
        // children are visited left to right, so the first EditText in layout order wins. Returns
        // null when the tree has none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // A view that is not a ViewGroup fails the loop test at once, so it is never cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Looks up the tab's RadioButton by tag across the whole window and checks it, then returns
     * the same activity so the call can sit inside rows. If no view has the tag, the lookup gives
     * null and setChecked throws NullPointerException.
     */
    private static Activity tab(Activity list, String tag) {
        ((RadioButton) list.getWindow().getDecorView().findViewWithTag(tag)).setChecked(true);
        return list;
    }

    @Test
    public void appUsersAreDownloadedWithPhotosListedFilteredAndBookmarked() throws Exception {
        try (Phone phone = new Phone()) {
            // Every test in this class signs in with 3. The downloaded data supplies the users,
            // their photos and the category values asserted below.
            phone.signIn("demo", "demo1234", 3);
            // The photo is looked up in the image loader's disk cache by its URL, so sign-in must
            // already have downloaded and cached it.
            File photo = ImageLoader.getInstance().getDiskCache().get("https://www.conference-host.example/app/images/9593/appuser_70002.png");
            assertTrue(photo != null && photo.exists());
            Activity list = phone.open(new Intent(app, AppUserSearchActivity.class));
            assertEquals(Arrays.asList("Demo", "Sample"), rows(phone, list));
            ((EditText) list.findViewById(R.id.search_box)).setText("Portland");
            // A city typed into the search box leaves only the one user who has it.
            assertEquals(Arrays.asList("Sample"), rows(phone, list));
            ((EditText) list.findViewById(R.id.search_box)).setText("");
            // The search is emptied first. Tab tags 8, 4 and 2 then list organisations, cities and
            // states; these tags differ from those on the attendee screen.
            assertEquals(Arrays.asList("Sample Labs", "Stub Society"), rows(phone, tab(list, "8")));
            assertEquals(Arrays.asList("Portland", "Springfield"), rows(phone, tab(list, "4")));
            assertEquals(Arrays.asList("IL", "OR"), rows(phone, tab(list, "2")));
            // Tapping a state value switches the list back to users, keeping only those with that
            // state.
            tap(list, "IL");
            assertEquals(Arrays.asList("Demo"), rows(phone, list));

            // A second list screen is opened so that the bookmarking below starts from the full,
            // unfiltered list.
            Activity all = phone.open(new Intent(app, AppUserSearchActivity.class));
            ListView view = all.findViewById(android.R.id.list);
            // rows is called here only to settle the screen, so the adapter is filled before it is
            // searched.
            rows(phone, all);
            int sam = 0;
            // Steps through adapter positions until it reaches the AppUser with id 70002, passing
            // headers and other users. The loop has no upper bound, so that user must be in the
            // list.
            while (!(view.getAdapter().getItem(sam) instanceof AppUser) || !"70002".equals(((AppUser) view.getAdapter().getItem(sam)).getAccountID())) {
                sam++;
            }
            // A fresh row view is built for that position, with no view to recycle, and its
            // bookmark icon is clicked.
            view.getAdapter().getView(sam, null, view).findViewById(R.id.bookmarked).performClick();
            all.findViewById(R.id.bookmark_filter).performClick();
            assertEquals(Arrays.asList("Sample"), rows(phone, all));
            // The push text also serves as the failure message, so a failed check shows what was
            // sent.
            assertTrue(phone.server.pushes().toString(), phone.server.pushes().toString().contains("appuserid=70002, isscheduled=1"));
        }
    }

    /** Users who do not share are listed only to roles allowed all app users; the favourites list holds only bookmarks. */
    @Test
    public void listRulesFollowShareStatusRoleAndFavorites() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 3);
            AppUserDao users = new AppUserDao(app);
            // The bookmark is written straight through the DAO, not through the UI, before the
            // favourites screen opens.
            AppUser sam = users.findById("70002");
            sam.setBookmarked("1");
            users.update(sam);
            Activity favorites = phone.open(new Intent(app, AppUserSearchActivity.class).putExtra("favorites", true));
            assertEquals(Arrays.asList("Sample"), rows(phone, favorites));
            assertEquals(android.view.View.GONE, favorites.findViewById(R.id.bookmark_filter).getVisibility());

            // Role 6 is set on the in-memory account and a new list is opened, which then shows
            // the third user, the one who does not share.
            EventScribeApplication.getAccountDetails().setRole("6");
            assertEquals(Arrays.asList("Demo", "Quiet", "Sample"), rows(phone, phone.open(new Intent(app, AppUserSearchActivity.class))));
        }
    }

    /** The details of an app user from the list, and its menu bar: contact, message, email, bookmark, share. */
    @Test
    public void detailsActOnTheAppUser() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 3);
            // Contact permissions are granted before the add-contact button is pressed.
            shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_CONTACTS);
            Activity list = phone.open(new Intent(app, AppUserSearchActivity.class));
            rows(phone, list);
            tap(list, "Sample");
            // Details open from the intent that the row tap queued.
            Activity details = phone.open(shadowOf(app).getNextStartedActivity());
            assertEquals("Sam Sample", ((TextView) details.findViewById(R.id.name_txt)).getText().toString());
            ViewGroup bar = details.findViewById(R.id.secondary_menu_icons);
            // The menu bar is driven by child index: 0 adds a contact, 1 sends a message, 2
            // emails, 3 bookmarks and 4 shares.
            bar.getChildAt(0).performClick();
            assertEquals("Contact Added", ShadowToast.getTextOfLatestToast());
            assertEquals("1", new AppUserDao(app).findById("70002").getAddedToContacts());

            bar.getChildAt(1).performClick(); // a user who does not share the profile can't send
            assertEquals(app.getString(R.string.cannot_send_anonymous_message),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            EventScribeApplication.getAccountDetails().setAccountShareFlag("1"); // as ShareInfoActivity leaves a sharing user
            bar.getChildAt(1).performClick();
            // Once the share flag is set, the same button starts a screen that carries the whole
            // user in the appUser extra.
            assertEquals("70002", ((AppUser) shadowOf(app).getNextStartedActivity().getSerializableExtra("appUser")).getAccountID());

            bar.getChildAt(2).performClick();
            // The started intent wraps the email intent under EXTRA_INTENT, as a chooser does, so
            // the address is read from the inner intent.
            Intent email = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("sam@example.org", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

            bar.getChildAt(3).performClick();
            // The bookmark is stored locally at once, before any push is checked.
            assertEquals("1", new AppUserDao(app).findById("70002").getBookmarked());
            bar.getChildAt(4).performClick();
            assertEquals(ShareableActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            // The pushes are read only after the details screen is settled.
            phone.settle(details);
            String pushes = phone.server.pushes().toString();
            assertTrue(pushes, pushes.contains("appuserid=70002, isscheduled=1"));
        }
    }

    /** A scanned app-user code bookmarks that user and opens it; the bookmark reaches the server and comes back in a favourites pull. */
    @Test
    public void scannedAppUserIsBookmarkedPushedAndPulled() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 3);
            SimpleScannerActivity scanner = (SimpleScannerActivity) phone.open(new Intent(app, SimpleScannerActivity.class));
            // The scanned URL carries, as Base64 without line wraps, the account id, event id and
            // client id joined by pipes. The raw bytes and result points are null.
            scanner.handleResult(new Result("https://www.conference-app.example/qr?appuser="
                    + Base64.encodeToString("70002|9593|417".getBytes(), Base64.NO_WRAP), null, null, BarcodeFormat.QR_CODE));
            assertEquals("70002", shadowOf(app).getNextStartedActivity().getStringExtra("appUserId"));
            // Settling the scanner lets the bookmark push go out before the pushes are checked.
            phone.settle(scanner);
            assertTrue(phone.server.pushes().toString().contains("appuserid=70002, isscheduled=1"));

            AppUserDao users = new AppUserDao(app);
            AppUser sam = users.findById("70002");
            sam.setBookmarked("0"); // the phone loses it; the server still has it
            users.update(sam);
            // A favourites pull for event 9593 runs next, and settle is given no screen here.
            Navigator.startFavoritesPull(app, Conference.getConference("9593"));
            phone.settle(null);
            // Only the pull can restore the flag that was cleared locally, so a value of 1 shows
            // that the server kept the bookmark.
            assertEquals("1", new AppUserDao(app).findById("70002").getBookmarked());
        }
    }
}
