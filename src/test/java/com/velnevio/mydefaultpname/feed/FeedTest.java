/*
 * Drives the channel feed against the stub server: the download, the day and search filters, pull
 * to refresh, likes, comments, sharing, a new post with a photo, and the photo viewer. Most tests
 * open the feed through feed(), which signs in and may tap a day tab. Posts and likes by account
 * 70002 are pushed straight to the server with the app's shared HTTP client, and pullDown makes
 * the screen fetch them. Rows are read back as joined text by rows(), which lays the list out in a
 * fixed frame so its children exist. Rows and their buttons are then addressed by child position
 * in that laid-out list.
 */
package com.velnevio.mydefaultpname.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The activity feed of channel General of event 9593, from the stub's feed.xml. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Set before each test from the runtime environment.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The feed screen of channel General, after the download it starts; the posts of the given day
     * chosen, or with null those of the day it opens on, where a post made now stands (today's day
     * during the event, "-" before it, "+" after its first days).
     */
    private Activity feed(Phone phone, String day) throws Exception {
        // the framework's clock (DateUtils.isToday) set to the wall clock the app's own code reads
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Signing in comes first, so the download the feed starts is made for that account.
        phone.signIn("demo", "demo1234", 3);
        Activity feed = phone.settle(phone.open(FeedSearchActivity.createIntent(app, "General")));
        // With null no tab is tapped, and the feed keeps the day it chose itself. With a tag, the
        // matching radio button is tapped and the list is reloaded before returning.
        if (day != null) {
            tap(feed, R.id.date_filter_group, day);
            phone.settle(feed);
        }
        return feed;
    }

    /** The text of the post that {@link #samPostsNow} makes. */
    private static final String NOW = "Come and see the next demo at booth 12.";

    /**
     * Sam posts from his own phone now (activity 9501; only a post of today takes comments) and
     * likes it there; the feed, pulled down, shows it.
     */
    private static void samPostsNow(Phone phone, Activity feed) throws Exception {
        // Both calls go to the stub through the app's own client, outside the UI. Each response is
        // closed at once because only the server's state matters.
        OkHttpClient http = EventScribeApplication.getSharedHttpClient();
        // The activity date is the current time in the app's server format, so the post lands on
        // today's tab.
        http.newCall(new Request.Builder().url("https://www.conference-host.example/app/planner/commentPush2017-01.asp")
                .post(new FormBody.Builder().add("eventID", "9593").add("accountID", "70002").add("commentGUID", "sam-now")
                        .add("channel", "General").add("comment", NOW)
                        .add("activityDate", new SimpleDateFormat(FeedData.SERVER_FORMAT, Locale.US).format(new Date()))
                        .build()).build()).execute().close();
        // Liking activity 9501 as account 70002 gives the new post one like before the signed-in
        // user taps it, which is why the tests then expect "2 likes".
        http.newCall(new Request.Builder().url("https://www.conference-host.example/app/activityfeed/likePush2017-01.asp"
                + "?EventID=9593&ClientID=417&accountID=70002&activityID=9501&likeChoice=1&date=0&source=android").build()).execute().close();
        pullDown(phone, feed);
    }

    /** The place of the first row that holds the given text. */
    private static int row(Activity feed, String text) {
        // Rows are matched by substring of their joined text, and the first match wins.
        List<String> rows = rows(feed);
        for (int row = 0; row < rows.size(); row++) {
            if (rows.get(row).contains(text)) {
                return row;
            }
        }
        // A missing text fails with the full row list in the message, which shows what the screen
        // held.
        throw new AssertionError(text + " not in " + rows);
    }

    /**
     * The radio button is found by tag inside the group. The tag is a day such as 12/15/2026, "-",
     * or a filter's visible label, and an unknown tag gives a NullPointerException here.
     */
    private static void tap(Activity screen, int group, String tag) {
        ((RadioButton) screen.findViewById(group).findViewWithTag(tag)).performClick();
    }

    private static List<String> rows(Activity feed) {
        RecyclerView list = feed.findViewById(R.id.recycler_list);
        // A RecyclerView binds no children until it is measured and laid out. The 480 by 4000
        // frame lets the stub feeds' rows be bound, so a child index stands for a row position.
        // This must be redone after each change, which is why the tests call rows() again instead
        // of keeping the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The list pulled down: its refresh listener runs, and what it starts. */
    private static void pullDown(Phone phone, Activity feed) throws Exception {
        // The refresh listener is read from SwipeRefreshLayout's private field mListener, because
        // the layout offers no getter. Calling onRefresh directly does what the pull gesture
        // would, and a rename of that field in the support library breaks this helper.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        phone.settle(feed);
    }

    /** Taps the view of that id in the given row of the list; returns the screen that follows, if any. */
    private static Activity tapRow(Phone phone, Activity feed, int row, int id) throws Exception {
        // Called only for its measure and layout, so that the child at the row index exists before
        // it is clicked.
        rows(feed);
        View list = feed.findViewById(R.id.recycler_list);
        ((ViewGroup) list).getChildAt(row).findViewById(id).performClick();
        return phone.settle(feed);
    }

    /** The intent the app sent out last, taken out of its chooser. */
    private static Intent sent(Application app) throws InterruptedException {
        // A share that goes through a chooser wraps the real intent in EXTRA_INTENT. Unwrapping it
        // lets callers check the mail or text intent the same way with or without a chooser.
        Intent intent = Phone.nextStarted();
        return intent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /**
     * Walks the row depth-first and appends each TextView's text plus one space. A row holding "A"
     * and "B" gives "A B ", and the trailing space is what checks like "1 like " and endsWith rely
     * on. Views that are neither text nor groups add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void feedDownloadsShowsDaysFiltersSearchAndRefreshes() throws Exception {
        try (Phone phone = new Phone()) {
            // Day 12/15/2026 holds the two stub posts. The first is the other author's and the
            // second is the signed-in user's, with its time and like count.
            Activity feed = feed(phone, "12/15/2026");
            assertEquals(2, rows(feed).size());
            assertTrue(rows(feed).get(0).contains("Sam Sample Sample Labs Great demo at booth 12."));
            assertTrue(rows(feed).get(1).contains("Dana Demo Stub Society Looking forward to the keynote! Tuesday, Dec 15, 2026 at 8:45 AM 1 like"));
            assertTrue(((ImageView) feed.findViewById(R.id.sticky_banner_iv)).getDrawable() != null);
            // The folder is made first so the screenshot file can be written into it.
            new File("target/screens").mkdirs();
            Phone.snap(feed, new File("target/screens/feed.png"));

            // "-" keeps what came before the first day
            tap(feed, R.id.date_filter_group, "-");
            // The "-" tab holds posts dated before the first day, and the stub has none.
            phone.settle(feed);
            assertEquals(0, rows(feed).size());
            tap(feed, R.id.date_filter_group, "12/15/2026");
            phone.settle(feed);

            // Each filter button is tagged with its label string, so the label resource serves as
            // the tag. "My posts" keeps only the keynote post, and "My likes" finds none.
            tap(feed, R.id.default_search_layout, feed.getString(R.string.my_posts));
            phone.settle(feed);
            assertEquals(1, rows(feed).size());
            assertTrue(rows(feed).get(0).contains("keynote"));
            tap(feed, R.id.default_search_layout, feed.getString(R.string.my_likes));
            phone.settle(feed);
            assertEquals(0, rows(feed).size());
            tap(feed, R.id.default_search_layout, feed.getString(R.string.all));
            ((EditText) feed.findViewById(R.id.search_box)).setText("booth");
            phone.settle(feed);
            assertEquals(1, rows(feed).size());
            assertTrue(rows(feed).get(0).contains("Sam Sample"));
            ((EditText) feed.findViewById(R.id.search_box)).setText("");

            // sam likes his own post elsewhere; pulling the list down shows it
            EventScribeApplication.getSharedHttpClient().newCall(new Request.Builder().url(
                    "https://www.conference-host.example/app/activityfeed/likePush2017-01.asp?EventID=9593&ClientID=417"
                    + "&accountID=70002&activityID=9402&likeChoice=1&date=0&source=android").build()).execute().close();
            // After the server-side like of activity 9402, only a refresh can bring the new count
            // to the first row.
            pullDown(phone, feed);
            assertTrue(rows(feed).get(0).contains("Great demo at booth 12. Tuesday, Dec 15, 2026 at 11:10 AM 1 like"));
        }
    }

    @Test
    public void aPostIsLikedCommentedSharedAndItsAuthorOpened() throws Exception {
        try (Phone phone = new Phone()) {
            // today's posts, where sam's post of now stands
            Activity feed = feed(phone, null);
            // The new post is dated now, and a feed opened with null shows the day that holds now.
            // Its row is found by text because its place depends on the time of day.
            samPostsNow(phone, feed);
            tapRow(phone, feed, row(feed, NOW), R.id.feed_like_iv);
            assertTrue(rows(feed).get(row(feed, NOW)).contains("2 likes"));
            // The tapped like is pushed for account 70001 and activity 9501, and it is matched in
            // the lower-case form the push list shows.
            assertTrue(phone.server.pushes().toString().contains("accountid=70001, activityid=9501"));

            Activity comment = tapRow(phone, feed, row(feed, NOW), R.id.feed_comment_tv);
            assertEquals(FeedNewCommentActivity.class, comment.getClass());
            ((EditText) comment.findViewById(R.id.new_comment)).setText("See you there");
            comment.findViewById(R.id.post).performClick();
            phone.settle(comment);
            // Sending a comment closes the comment screen, but the feed shows the comment only
            // after the next refresh, at the end of the row. The row text is passed as the failure
            // message.
            assertTrue(comment.isFinishing());
            pullDown(phone, feed);
            assertTrue(rows(feed).get(row(feed, NOW)), rows(feed).get(row(feed, NOW)).endsWith("Share Dana Demo See you there "));

            Activity share = tapRow(phone, feed, row(feed, NOW), R.id.feed_share_tv);
            ShadowAlertDialog.getLatestAlertDialog();
            // Item 0 of the share dialog gives the mail intent and item 1 the text intent, as the
            // extras checked below show.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent email = sent(app);
            assertEquals(NOW, email.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(email.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("Dana Demo said \"<b>See you there</b>\""));
            tapRow(phone, feed, row(feed, NOW), R.id.feed_share_tv);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertEquals("Seen at the Stub Annual Meeting #StubAnnual26 " + NOW, sent(app).getStringExtra(Intent.EXTRA_TEXT));

            ((ViewGroup) feed.findViewById(R.id.recycler_list)).getChildAt(row(feed, NOW)).findViewById(R.id.feed_user_block).performClick();
            Intent author = shadowOf(app).getNextStartedActivity();
            assertEquals(AppUserDetailsActivity.class.getName(), author.getComponent().getClassName());
            assertEquals("70002", author.getStringExtra("appUserId"));
        }
    }

    @Test
    public void aNewPostWithACroppedCameraPhotoIsSentAndShownAfterTheNextDownload() throws Exception {
        try (Phone phone = new Phone()) {
            Activity feed = feed(phone, null);
            // the user lets the app use the camera, then takes a picture from the gallery in the cropper
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            feed.findViewById(R.id.feed_take_photo).performClick();
            // The feed's request for a result is kept so the cropper's answer can be handed back
            // to the feed later. The same start is also opened as a live screen.
            ShadowActivity.IntentForResult cropRequest = shadowOf(feed).getNextStartedActivityForResult();
            Activity crop = phone.open(shadowOf(app).getNextStartedActivity());
            // A real 300 by 200 JPEG is written to the cache, so the gallery answer points at a
            // readable file.
            File picture = new File(app.getCacheDir(), "gallery.jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The cropper's own gallery request is answered with that file's URI. Then the
            // cropper's result code and intent are passed on to the feed, chaining the two
            // results.
            shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
            shadowOf(feed).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            Activity post = phone.settle(feed);
            assertEquals(FeedNewFeedActivity.class, post.getClass());
            // the sharing opt-in comes first
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            phone.settle(post);
            assertEquals("1", EventScribeApplication.getAccountDetails().getAccountShareFlag());

            ((EditText) post.findViewById(R.id.new_comment)).setText("Our poster corner");
            post.findViewById(R.id.post).performClick();
            Intent list = Phone.nextStarted();
            // CLEAR_TOP on the list intent would close the old feed under it.
            assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            // the feed below is closed by that flag, which the phone leaves to the test
            EventBus.getDefault().unregister(feed);
            // it opens on the day of the posts made now; newest first, where the new one stands
            // depends on the time of day
            Activity shown = phone.settle(phone.open(list));
            // The new post is found by text because its row depends on the hour.
            int row = row(shown, "Dana Demo Stub Society Our poster corner");
            View photo = ((ViewGroup) shown.findViewById(R.id.recycler_list)).getChildAt(row).findViewById(R.id.feed_photo_iv);
            assertEquals(View.VISIBLE, photo.getVisibility());
            assertEquals(FeedImageActivity.class.getName(), tapRow(phone, shown, row, R.id.feed_photo_iv).getClass().getName());
        }
    }

    @Test
    public void theLibraryOptionOfAnAttachedPhotoOpensThePhotoLibrary() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 3);
            // The share flag is set up front, so the test goes straight to the attached picture.
            EventScribeApplication.getAccountDetails().setAccountShareFlag("1");
            File picture = new File(app.getCacheDir(), "attached.jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The post screen opens with the picture's file URI as a string.
            Activity post = phone.settle(phone.open(FeedNewFeedActivity.createIntent(app, "General", Uri.fromFile(picture).toString(), false)));
            post.findViewById(R.id.comment_picture).performClick();
            // delete, take photo, get photo from library
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            ShadowActivity.IntentForResult library = shadowOf(post).getNextStartedActivityForResult();
            // Item 2, the library option, starts a pick with request code 4.
            assertEquals(4, library.requestCode);
            assertEquals(Intent.ACTION_PICK, library.intent.getAction());
        }
    }

    @Test
    public void thePhotoViewerShowsThePhotoAndSavesEmailsAndTextsIt() throws Exception {
        try (Phone phone = new Phone()) {
            Activity feed = feed(phone, "12/15/2026");
            // Row 0 of day 12/15/2026 has a photo, and tapping it opens the viewer.
            Activity viewer = tapRow(phone, feed, 0, R.id.feed_photo_iv);
            assertEquals(FeedImageActivity.class, viewer.getClass());
            assertTrue(((ImageView) viewer.findViewById(R.id.image_iv)).getDrawable() != null);

            viewer.findViewById(R.id.email).performClick();
            Intent email = sent(app);
            assertEquals("text/html", email.getType());
            // Mail and text share one content URI from the app's file provider. Its last segment
            // is the cache file name of the stub image.
            assertTrue(email.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".fileprovider/images/"
                    + ImageCache.getCachedFile("https://www.conference-host.example/app/images/9593/booth_801.png").getName()));
            phone.idle();
            viewer.findViewById(R.id.text).performClick();
            Intent text = sent(app);
            assertEquals("image/png", text.getType());
            assertEquals(email.getParcelableExtra(Intent.EXTRA_STREAM), text.getParcelableExtra(Intent.EXTRA_STREAM));

            // the phone's gallery takes the first picture inserted
            ByteArrayOutputStream gallery = new ByteArrayOutputStream();
            // Bytes written to the first image URI in the media store, the one ending in 1, land
            // in this buffer. A non-empty buffer shows the save wrote the picture.
            shadowOf(app.getContentResolver()).registerOutputStream(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
            // Storage permission is granted before the save tap, so the save does not stop to ask.
            shadowOf(app).grantPermissions(StoragePermissionRequest.STORAGE_PERMISSIONS);
            phone.idle();
            viewer.findViewById(R.id.save).performClick();
            phone.idle();
            assertEquals("Image saved to gallery", ShadowToast.getTextOfLatestToast());
            assertTrue(gallery.size() > 0);
        }
    }

    @Test
    public void aSecondTapTakesTheLikeBackAndAnEmptyCommentIsNotSent() throws Exception {
        try (Phone phone = new Phone()) {
            Activity feed = feed(phone, null);
            samPostsNow(phone, feed);
            tapRow(phone, feed, row(feed, NOW), R.id.feed_like_iv);
            assertTrue(rows(feed).get(row(feed, NOW)).contains("2 likes"));
            // The second tap takes the like back: the count returns to one, and the push carries
            // likechoice=0. The refresh then shows the server kept one like.
            tapRow(phone, feed, row(feed, NOW), R.id.feed_like_iv);
            assertTrue(rows(feed).get(row(feed, NOW)).contains("1 like "));
            assertTrue(phone.server.pushes().toString().contains("likechoice=0"));
            pullDown(phone, feed);
            assertTrue(rows(feed).get(row(feed, NOW)).contains("1 like "));

            // The pushes are recorded before the empty post is tried. Equal commentPush counts
            // before and after, with the comment screen still open, show that nothing was sent.
            List<String> sent = phone.server.pushes();
            Activity comment = tapRow(phone, feed, row(feed, NOW), R.id.feed_comment_iv);
            comment.findViewById(R.id.post).performClick();
            phone.settle(comment);
            assertTrue(!comment.isFinishing());
            assertEquals(sent.stream().filter(p -> p.contains("commentPush")).count(),
                    phone.server.pushes().stream().filter(p -> p.contains("commentPush")).count());
        }
    }
}
