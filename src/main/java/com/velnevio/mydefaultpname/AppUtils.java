package com.velnevio.mydefaultpname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.appusers.AppUserDownloadTask;
import com.velnevio.mydefaultpname.appusers.AppUserPhotoDownloadTask;
import com.velnevio.mydefaultpname.appusers.AppUserQrHandler;
import com.velnevio.mydefaultpname.attendees.AttendeeDownloadTask;
import com.velnevio.mydefaultpname.attendees.filters.AttendeeFilterBase;
import com.velnevio.mydefaultpname.attendees.filters.CityFilter;
import com.velnevio.mydefaultpname.attendees.filters.CompanyFilter;
import com.velnevio.mydefaultpname.attendees.filters.CountryFilter;
import com.velnevio.mydefaultpname.attendees.filters.ExpertizeAreaFilter;
import com.velnevio.mydefaultpname.attendees.filters.StateFilter;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothImageTask;
import com.velnevio.mydefaultpname.booths.BoothMapTask;
import com.velnevio.mydefaultpname.booths.BoothQrCodeHandler;
import com.velnevio.mydefaultpname.booths.ExhibitorZipTask;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesDownloader;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigImagesTask;
import com.velnevio.mydefaultpname.config.ConfigSettingsTask;
import com.velnevio.mydefaultpname.config.ConfigSyncTask;
import com.velnevio.mydefaultpname.config.FaqSyncTask;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.documents.DocumentFileDownloader;
import com.velnevio.mydefaultpname.documents.DocumentsSyncTask;
import com.velnevio.mydefaultpname.feed.FeedXmlLoader;
import com.velnevio.mydefaultpname.gdpr.GdprSyncTask;
import com.velnevio.mydefaultpname.grabbag.GrabBagImageCacher;
import com.velnevio.mydefaultpname.grabbag.GrabBagSync;
import com.velnevio.mydefaultpname.hermes.AccountHermesQrHandler;
import com.velnevio.mydefaultpname.home.HomeScreenGridLoader;
import com.velnevio.mydefaultpname.home.HomeScreenImageDownloader;
import com.velnevio.mydefaultpname.maps.MapsDownloadTask;
import com.velnevio.mydefaultpname.meeting.MeetingSyncTask;
import com.velnevio.mydefaultpname.menu2.MenuDownloadTask;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuJson;
import com.velnevio.mydefaultpname.messages.MessagesSyncTask;
import com.velnevio.mydefaultpname.missions.MissionsDownloadTask;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.news.NewsImageTask;
import com.velnevio.mydefaultpname.news.NewsSyncTask;
import com.velnevio.mydefaultpname.pages.PagesDownloadTask;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.posters.PosterAssetDownloader;
import com.velnevio.mydefaultpname.posters.PosterDocking;
import com.velnevio.mydefaultpname.posters.notes.PosterNotesSyncTask;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.OrganizationFilter;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.SpeakerFilter;
import com.velnevio.mydefaultpname.presentations.PresentationImagePreloader;
import com.velnevio.mydefaultpname.presentations.PresentationZipTask;
import com.velnevio.mydefaultpname.presentations.slides.PresentationNotesSyncTask;
import com.velnevio.mydefaultpname.presentations.slides.SlideDownloader2;
import com.velnevio.mydefaultpname.presenters.PresenterIconDownloader;
import com.velnevio.mydefaultpname.presenters.PresenterQrCodeHandler;
import com.velnevio.mydefaultpname.presenters.PresenterSyncTask;
import com.velnevio.mydefaultpname.qrcodes.DefaultScanResultHandler;
import com.velnevio.mydefaultpname.qrcodes.NoOpScanResultHandler;
import com.velnevio.mydefaultpname.qrcodes.ScanResultHandler;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.velnevio.mydefaultpname.schedules.ScheduleDownloader;
import com.velnevio.mydefaultpname.sponsors.SponsorSyncTask;
import com.velnevio.mydefaultpname.surveys.SurveySyncTask;
import com.velnevio.mydefaultpname.tasks.TaskDownloader;
import com.velnevio.mydefaultpname.tasks.TaskImageDownloader;
import com.velnevio.mydefaultpname.tasks.TaskQrCodeHandler;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementTask;
import com.velnevio.mydefaultpname.tasks.players.PlayerPhotoTask;
import com.velnevio.mydefaultpname.tasks.players.PlayerTask;
import com.velnevio.mydefaultpname.team_members.TeamMembersImageTask;
import com.velnevio.mydefaultpname.team_members.TeamMembersSyncTask;
import com.velnevio.mydefaultpname.todos.TodoDownloadTask;
import com.velnevio.mydefaultpname.whoswho.WhosWhoImageTask;
import com.velnevio.mydefaultpname.whoswho.WhosWhoSyncTask;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AppUtils {

    private static final int ORIENTATION_LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE;
    public static final String DEFAULT_CONTAINER_ID = "0";

    /** Shows a long-duration Toast with the given message. */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Joins two strings with a ", " separator, skipping any value that has
     * no text so duplicate separators are never produced.
     */
    public static String joinNonEmpty(String first, String second) {
        // "Paris" and "France" give "Paris, France". "Paris" and "" give "Paris", and two empty
        // values give "".
        StringBuilder builder = new StringBuilder();
        if (hasText(first)) {
            builder.append(first);
        }
        if (hasText(first) && hasText(second)) {
            builder.append(", ");
        }
        if (hasText(second)) {
            builder.append(second);
        }
        return builder.toString();
    }

    /**
     * Removes runs of five &lt;br&gt;&amp;nbsp; spacers that display noisy strings of new
     * lines.
     */
    public static String stripSpacerBreaks(String content) {
        // Only an exact run of five spacers is removed. A run of four stays, and a run of six
        // leaves one spacer behind.
        return content.replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", "");
    }

    /** Returns the lowercased file name portion of a URL, stripping any query string. */
    public static String getFileNameFromUrl(String url) {
        // A path ending in "/Files/Report.PDF?v=2" gives "report.pdf". A string without '/' is
        // used whole.
        String lowerUrl = url.substring(url.lastIndexOf('/') + 1).toLowerCase();
        if (lowerUrl.indexOf('?') != -1) {
            lowerUrl = lowerUrl.substring(0, lowerUrl.indexOf('?'));
        }
        return lowerUrl;
    }

    /**
     * Creates the correct handler to respond to a QR code scan.
     *
     * @param barcodeContent The data we got when we scanned a barcode.
     */
    public static ScanResultHandler createQrCodeHandler(String barcodeContent) {
        // Order matters because the first match wins. The "taskid" test is a case-sensitive prefix
        // check, "boothid" matches in any case anywhere, and the other keys are case-sensitive
        // substrings. Content holding both "boothid" and "appuser=" goes to the booth handler.
        if (isBlank(barcodeContent)) {
            return new NoOpScanResultHandler();
        } else if (barcodeContent.startsWith("taskid")) {
            return new TaskQrCodeHandler();
        } else if (barcodeContent.toLowerCase().contains("boothid")) {
            return new BoothQrCodeHandler();
        } else if (barcodeContent.contains("appuser=")) {
            return new AppUserQrHandler();
        } else if (barcodeContent.contains("HID=")) {
            return new PresenterQrCodeHandler();
        } else if (barcodeContent.contains("hermes=")) {
            return new AccountHermesQrHandler();
        }

        return new DefaultScanResultHandler();
    }

    /** Removes a single trailing slash from the given path, if it has text. */
    public static String removeTrailingSlash(String path) {
        // Removes only one slash, so "a//" becomes "a/". Null, "" and "&nbsp;" are returned
        // unchanged.
        return hasText(path) && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /** Prefixes the given path with a slash if it has text and does not start with one. */
    public static String ensureLeadingSlash(String path) {
        if (hasText(path)) {
            if (path.startsWith("/")) {
                return path;
            }
            path = "/" + path;
        }
        return path;
    }

    /**
     * Checks if the specified string is blank: i.e. null, empty or only
     * whitespace characters.
     *
     * @param s the string to check
     * @return {@code false} if there is at least one non-whitespace character
     */
    public static boolean isBlank(final CharSequence s) {
        // Stricter than hasText: text made only of spaces or tabs is blank here. "&nbsp;",
        // however, is not blank.
        return s == null || s.toString().trim().length() == 0;
    }

    /**
     * Checks whether the specified {@code String} has any text. Returns
     * {@code true} if the string is not null, not empty and not "&amp;nbsp;",
     * {@code false} otherwise.
     *
     * @param str the string to check
     */
    public static boolean hasText(final CharSequence str) {
        // Whitespace-only text counts as text here, unlike in isBlank. Only null, "" and the
        // literal "&nbsp;" are treated as empty.
        return str != null
                && !"".equals(str.toString())
                && !"&nbsp;".equals(str);
    }

    /**
     * Determines if a Wi-Fi connection exists.
     *
     * @param context The context of the calling Activity.
     */
    public static boolean isWifiConnected(Context context) {
        // Only a Wi-Fi connection counts; a device on mobile data alone returns false.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnected();
    }

    /**
     * Checks if the device has a camera.
     */
    public static boolean hasCamera() {
        PackageManager pm = EventScribeApplication.getInstance().getPackageManager();
        boolean hascamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        // FEATURE_CAMERA covers only a back-facing camera, so devices with only a front camera are
        // checked separately.
        if (!hascamera) {
            hascamera = EventScribeApplication.getInstance().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        }
        return hascamera;
    }

    /**
     * Retrieves the lowercased extension from a url.
     */
    public static String getFileExtension(String url) {
        String lowerUrl;
        // Uses the last '.' in the whole string, and the result keeps the dot, so "Slides.PDF?x=1"
        // gives ".pdf". Empty input or input without a dot gives "".
        if (url.length() > 0 && url.lastIndexOf('.') != -1) {
            lowerUrl = url.substring(url.lastIndexOf('.')).toLowerCase();

            if (lowerUrl.indexOf('?') != -1) {
                lowerUrl = lowerUrl.substring(0, lowerUrl.indexOf('?'));
            }
        } else { lowerUrl = "";
        }
        return lowerUrl;
    }

    /**
     * Returns true if file is a PDF.
     */
    public static boolean isPdfUrl(String url) {
        String s = getFileExtension(url);
        return ".pdf".equals(s);
    }

    /**
     * Creates a poster presenters filter for the given filter type, or returns
     * null if the filter type is unknown.
     */
    public static SearchFilter createPosterPresentersFilter(String filterType, String eventId) {
        SpeakerFilter filter;
        // A null filterType throws NullPointerException from the string switch. There is no "16"
        // type here, unlike createAppUserFilter.
        switch(filterType) {
            case "0":
                filter = new SpeakerFilter();
                break;
            case "1":
                filter = new com.velnevio.mydefaultpname.posters.speakers.ui.filters.CountryFilter();
                break;
            case "2":
                filter = new com.velnevio.mydefaultpname.posters.speakers.ui.filters.StateFilter();
                break;
            case "4":
                filter = new com.velnevio.mydefaultpname.posters.speakers.ui.filters.CityFilter();
                break;
            case "8":
                filter = new OrganizationFilter();
                break;
            default:
                // Unknown types are reported to Crashlytics rather than thrown, so callers must
                // handle a null result.
                Crashlytics.logException(new ReportingException("Poster Presenters Filter does not exist: " + filterType));
                return null;
        }
        filter.setEventId(eventId);
        return filter;
    }

    /**
     * Creates an app user filter for the given filter type, or returns null
     * if the filter type is unknown.
     */
    public static SearchFilter createAppUserFilter(String filterType, String eventId,
                                                   Conference conference) {
        AttendeeFilterBase filter;
        switch(filterType) {
            case "0":
                filter = new AttendeeFilterBase(conference);
                break;
            case "1":
                filter = new CompanyFilter(conference);
                break;
            case "2":
                filter = new CountryFilter(conference);
                break;
            case "4":
                filter = new CityFilter(conference);
                break;
            case "8":
                filter = new StateFilter(conference);
                break;
            case "16":
                filter = new ExpertizeAreaFilter(conference);
                break;
            default:
                filter = null;
                break;
        }
        if (filter != null) {
            filter.setEventId(eventId);
            return filter;
        } else {
            Crashlytics.logException(new ReportingException("App User Filter does not exist: " + filterType));
            return null;
        }
    }

    /**
     * Reads event date format text ("M/d/yyyy h:mm AM") and sets it on the calendar.
     */
    public static Calendar parseEventDateTime(Calendar cal, String dateStr) {
        // The text must split into exactly three space-separated parts, date, time and AM/PM. Any
        // other shape returns the calendar unchanged. Non-numeric fields throw
        // NumberFormatException.
        String[] parts = dateStr.split(" ");

        if (parts.length == 3) {
            String[] date = parts[0].split("/");

            if (date.length == 3) {
                // The text month is 1-based, while Calendar.MONTH is 0-based.
                cal.set(Calendar.MONTH, Integer.parseInt(date[0]) - 1);
                cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[1]));
                cal.set(Calendar.YEAR, Integer.parseInt(date[2]));

                //Time
                String timeStr = parts[1];
                // Without a colon the date is still applied, but the calendar's existing time is
                // kept.
                if (timeStr.contains(":")) {
                    int time = Integer.parseInt(timeStr.substring(0, timeStr.indexOf(":")));
                    int mins = Integer.parseInt(timeStr.substring(timeStr.indexOf(":") + 1));

                    // Converts to 24-hour time: "2:05 PM" sets hour 14 and minute 5, and "12:30
                    // PM" stays at hour 12.
                    if ("PM".equals(parts[2])) {
                        if (time != 12) {
                            time += 12;
                        }
                    } else if ("AM".equals(parts[2]) && time == 12) {
                        time = 0;
                    }

                    cal.set(Calendar.HOUR_OF_DAY, time);
                    cal.set(Calendar.MINUTE, mins);
                    // Seconds and milliseconds are zeroed so that two calendars set from the same
                    // text compare equal.
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                }
            }

        }
        return cal;
    }

    /**
     * Creates a Paint object for highlighting coordinates over a bitmap.
     */
    public static Paint createHighlightPaint(int circleRadius) {
        Paint paint = new Paint();
        // Translucent yellow, with alpha 60 out of 255, so the bitmap stays visible under the
        // highlight.
        paint.setARGB(60, 255, 255, 0);
        paint.setStyle(Paint.Style.FILL);
        // The stroke width is twice the radius, so radius 5 gives 10.
        paint.setStrokeWidth(circleRadius * 2);
        return paint;
    }

    /**
     * Creates a Paint object for drawing lines over a bitmap.
     *
     * @param color String in ARGB format (e.g. #99ffff00).
     */
    public static Paint createColorPaint(int circleRadius, String color) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.FILL);
        // drawLine uses this width, three times the radius, as line thickness: radius 5 gives 15.
        paint.setStrokeWidth(circleRadius * 3);
        return paint;
    }

    /**
     * Encodes the accountID and accountKey into a base64Key.
     */
    public static String encodeAccountToken(AccountDetails account) {
        String str = account.getAccountID() + "|" + account.getAccountKey();
        // Base64.DEFAULT adds a trailing newline and wraps long output every 76 characters. trim()
        // removes only the outer whitespace, so inner line breaks stay in long tokens.
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT).trim();
    }

    /**
     * Encodes the eventID into a base64Key.
     */
    public static String encodeEventIdToken(AccountDetails account) {
        // The event ID is sent in the same "a|b" shape as the account token, with fixed "0" fields
        // after it.
        String str = account.getAccountEventID() + "|0|0|0";
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT).trim();
    }

    /**
     * Returns true if the passed in lists have a common element.
     */
    public static boolean hasCommonElement(List<String> list1, List<String> list2) {
        // Compares every pair, so cost grows with the product of the list sizes. Items in list1
        // must be non-null.
        for (String item : list1) {
            for (String item2 : list2) {
                if (item.equals(item2)) { return true; }
            }
        }
        return false;
    }

    /**
     * Returns true if the passed in preference is null, "" or "0".
     */
    public static boolean isEmptyOrZero(String pref) {
        // Whitespace is not treated as empty, and "-1" (getPreference's missing value) returns
        // false.
        if (pref == null  || "".equals(pref)  || "0".equals(pref)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the current user's shared preferences.
     */
    public static SharedPreferences getCurrentUserPrefs() {
        return EventScribeApplication.getInstance()
                .getSharedPreferences("CurrentUser", Context.MODE_PRIVATE);
    }

    /**
     * Returns the value set to a specified shared preference, or "-1" if none.
     */
    public static String getPreference(String key) {
        SharedPreferences settings = getCurrentUserPrefs();
        // "-1" marks a missing key, so a stored value of "-1" cannot be told apart from no value.
        // hasPreference relies on this.
        return settings.getString(key, "-1");
    }

    /**
     * Returns the value set to the shared preference keyed by key1 + key2.
     */
    public static String getPreferenceForKeys(String key1, String key2) {
        return getPreference(key1 + key2);
    }

    /**
     * Writes a shared preference with a key as composite of key1 + key2.
     */
    public static void putPreferenceWithSuffix(String key1, String value, String key2) {
        // The value is the middle argument, but the key is key1 + key2, the same composite that
        // getPreferenceForKeys reads.
        putPreference(key1 + key2, value);
    }

    /**
     * Writes a shared preference.
     */
    public static void putPreference(String key, String value) {
        SharedPreferences.Editor prefsPrivateEditor = AppUtils.getCurrentUserPrefs().edit();
        prefsPrivateEditor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees the new value.
        prefsPrivateEditor.apply();
    }

    /**
     * Writes loadedEventID and loadedClientID preferences.
     */
    public static void saveLoadedEventIds(String eventId, String clientId) {
        putPreference("loadedEventID", eventId);
        putPreference("loadedClientID", clientId);
    }

    /**
     * Parses the secondary menu json object.
     *
     * @param searchSelectStr the string of the json object.
     * @return the parsed object, or null if it could not be parsed.
     */
    public static SecondaryMenuJson parseSecondaryMenu(final String searchSelectStr) {
        Gson gson = new Gson();
        SecondaryMenuJson searchSelectObj = null;
        try {
            // Gson also returns null for null or empty input, so callers get null in the same way
            // as for invalid JSON.
            searchSelectObj = gson.fromJson(searchSelectStr, SecondaryMenuJson.class);
        } catch (Exception e) {
            // Invalid json yields null.
        }
        return searchSelectObj;
    }

    /**
     * Returns whether the user is in landscape orientation.
     */
    public static boolean isLandscape(Context context) {
        return (context.getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE);
    }

    /**
     * Returns the size in pixels of the smaller screen dimension.
     */
    public static int getSmallerScreenDimension() {
        final int height = EventScribeApplication.getInstance()
                .getResources().getDisplayMetrics().heightPixels;
        final int width = EventScribeApplication.getInstance()
                .getResources().getDisplayMetrics().widthPixels;
        // Display metrics follow the current orientation, so taking the minimum gives the same
        // value in portrait and landscape.
        return height > width ? width : height;
    }

    /**
     * Returns the size in pixels of the larger screen dimension.
     */
    public static int getLargerScreenDimension() {
        final int height = EventScribeApplication.getInstance()
                .getResources().getDisplayMetrics().heightPixels;
        final int width = EventScribeApplication.getInstance()
                .getResources().getDisplayMetrics().widthPixels;
        return height > width ? height : width;
    }

    /**
     * Converts density independent pixels to pixels.
     */
    public static int dpToPx(float dp) {
        final float scale = EventScribeApplication.getInstance()
                .getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 1.5, 15 dp is 22.5 px, which rounds to 23.
        return Math.round(dp * scale);
    }

    /**
     * Converts an entity type number to its name.
     */
    public static String getEntityTypeName(int entityType){
        String entityTypeName;
        switch (entityType) {
            case 0:
                entityTypeName = "Container";
                break;
            case 1:
                entityTypeName = "Presentation";
                break;
            case 2:
                entityTypeName = "Poster";
                break;
            case 3:
                entityTypeName = "AppUser";
                break;
            case 4:
                entityTypeName = "Attendee";
                break;
            case 5:
                entityTypeName = "Booth";
                break;
            case 6:
                entityTypeName = "Presenter";
                break;
            case 7:
                entityTypeName = "Speaker";
                break;
            case 8:
                entityTypeName = "Config";
                break;
            case 9:
                entityTypeName = "News";
                break;
            case 10:
                entityTypeName = "Account";
                break;
            case 11:
                entityTypeName = "Map";
                break;
            case 12:
                entityTypeName = "Schedule";
                break;
            case 13:
                entityTypeName = "Event";
                break;
            case 14:
                entityTypeName = "Message";
                break;
            case 15:
                entityTypeName = "PresentationNote";
                break;
            case 16:
                entityTypeName = "ExhibitorNote";
                break;
            case 17:
                entityTypeName = "Task";
                break;
            case 18:
                entityTypeName = "Survey";
                break;
            case 19:
                entityTypeName = "Achievement";
                break;
            case 20:
                entityTypeName = "WhosWho";
                break;
            case 21:
                entityTypeName = "Player";
                break;
            case 22:
                entityTypeName = "PosterNote";
                break;
            case 23:
                entityTypeName = "HomeScreenGrid";
                break;
            case 24:
                entityTypeName = "GrabBag";
                break;
            case 25:
                entityTypeName = "FAQ";
                break;
            case 26:
                entityTypeName = "Meeting";
                break;
            case 27:
                entityTypeName = "Documents";
                break;
            case 28:
                entityTypeName = "TeamMembers";
                break;
            case 29:
                entityTypeName = "ToDos";
                break;
            case 30:
                entityTypeName = "ActivityFeed";
                break;
            case 31:
                entityTypeName = "GDPR";
                break;
            case 32:
                entityTypeName = "Slides";
                break;
            // Unknown entity types map to "", not to an exception.
            default:
                entityTypeName = "";
        }
        return entityTypeName;
    }

    /**
     * Returns the downloader for the given creation constant.
     *
     * @param option The creation constant to create the downloader from.
     * @param conference The current conference info needed to create the downloaders.
     * @return A downloader created using the constant that was passed in
     * @throws IllegalArgumentException When an invalid constant is passed in
     */
    public static NetworkRequest createDownloader(final int option,
                                                 final Conference conference) {
        // Option numbers match the entity type numbers in getEntityTypeName, for example 17 "Task"
        // and 27 "Documents". Options 7, 10, 11 and 13 have no downloader and throw.
        switch (option) {
            case 1:
                return new SponsorSyncTask(new PresentationZipTask(conference),
                        conference);
            case 2:
                return new PosterAssetDownloader(new PosterDocking(conference),
                        conference);
            case 3:
                return new AppUserPhotoDownloadTask(new AppUserDownloadTask(
                        conference), conference);
            case 4:
                return new AttendeeDownloadTask(conference);
            case 5:
                return new BoothMapTask(new BoothImageTask(new ExhibitorZipTask(conference),
                        conference), conference);
            case 6:
                return new PresenterIconDownloader(new PresenterSyncTask(
                        conference), conference);
            case 8:
                // Each task is built wrapping the one passed into its constructor, so the nesting
                // order here is the chain order. Reordering the constructors changes which task
                // wraps which.
                return new MissionsDownloadTask(
                        new PagesDownloadTask(
                                new ConfigSettingsTask(
                                        new MapsDownloadTask(
                                                new MenuDownloadTask(
                                                        new ConfigImagesTask(
                                                        new ConfigSyncTask(
                                                                conference), conference), conference),
                                                conference), conference), conference), conference);
            case 9:
                return new NewsImageTask(
                        new NewsSyncTask(conference), conference);
            case 12:
                return new PresentationImagePreloader(new ScheduleDownloader(conference),
                        conference);
            case 14:
                return new MessagesSyncTask(
                        conference);
            case 15:
                return new PresentationNotesSyncTask(
                        conference);
            case 16:
                return new ExhibitorNotesDownloader(conference);
            case 17:
                return new TaskImageDownloader(new TaskDownloader(conference),
                        conference);
            case 18:
                return new SurveySyncTask(conference);
            case 19:
                return new AchievementTask(conference);
            case 20:
                return new WhosWhoImageTask(
                        new WhosWhoSyncTask(conference), conference);
            case 21:
                return new PlayerPhotoTask(new PlayerTask(conference),
                        conference);
            case 22:
                return new PosterNotesSyncTask(conference);
            case 23:
                return new HomeScreenImageDownloader(new HomeScreenGridLoader(conference),
                        conference);
            case 24:
                return new GrabBagImageCacher(new GrabBagSync(conference),
                        conference);
            case 25:
                return new FaqSyncTask(conference);
            case 26:
                return new MeetingSyncTask(conference);
            case 27:
                return new DocumentFileDownloader(conference,
                        new DocumentsSyncTask(conference));
            case 28:
                return new TeamMembersImageTask(
                        new TeamMembersSyncTask(conference), conference);
            case 29:
                return new TodoDownloadTask(conference);
            case 30:
                return new FeedXmlLoader(conference,
                        "General", 30, null, false);
            case 31:
                return new GdprSyncTask(conference);
            case 32:
                // Slides are fetched for the default container ID, "0".
                return new SlideDownloader2(conference, DEFAULT_CONTAINER_ID);
            default:
                throw new IllegalArgumentException(
                        "Invalid download option for download factory: " + option);
        }
    }

    /**
     * Launches the Popup Activity with the specified text and title.
     *
     * @param context the calling activity context.
     * @param text    the text to use in the popup.
     * @param title   the title of the popup.
     */
    public static void startPopup(Context context, CharSequence text, CharSequence title) {

        Intent intent = PopupActivity.createIntent(context, text, title);
        context.startActivity(intent);

    }

    /**
     * Returns the color parsed from colorInHex, or defaultColor if
     * colorInHex is empty or invalid.
     */
    public static int parseColorOrDefault(String colorInHex, int defaultColor) {
        int colorToDisplay;

        // No '#' is added here, unlike parseColorWithFallback, so "336699" falls back to
        // defaultColor.
        if (hasText(colorInHex))	{

            try { colorToDisplay = Color.parseColor(colorInHex);
            } catch (IllegalArgumentException iae)  { colorToDisplay = defaultColor;
            }

        }
        else {
            colorToDisplay = defaultColor;
        }

        return colorToDisplay;
    }

    /** Parses a hex color with a leading '#', falling back to defaultHex on error. */
    public static int parseColorWithFallback(String hex, String defaultHex) {
        try {
            if (hasText(hex)) {
                // A '#' is added when missing, so "336699" and "#336699" parse the same way.
                String prefixedHex = hex.charAt(0) == '#' ? hex : "#" + hex;
                return Color.parseColor(prefixedHex);
            }
        } catch (IllegalArgumentException ignored) {
            // Fall through to the default color.
        }
        // The default is parsed outside the try block, so an invalid defaultHex throws
        // IllegalArgumentException to the caller.
        return Color.parseColor(defaultHex);
    }

    /** Parses a hex color with a leading '#', returning defaultColor when invalid. */
    public static int parseColorIfPresent(String hex, int defaultColor) {
        try {
            if (hasText(hex)) {
                String prefixedHex = hex.charAt(0) == '#' ? hex : "#" + hex;
                return Color.parseColor(prefixedHex);
            }
        } catch (IllegalArgumentException ignored) {
            // Fall through to the default color.
        }
        return defaultColor;
    }

    /** Maps server scale type index to an Android ScaleType. */
    public static ImageView.ScaleType scaleTypeFor(int scaleTypeIndex) {
        // Indexes 0 and 2 both crop. Indexes outside 0 to 4 fit and center.
        switch (scaleTypeIndex) {
            case 0:
                return ImageView.ScaleType.CENTER_CROP;
            case 1:
                return ImageView.ScaleType.FIT_CENTER;
            case 2:
                return ImageView.ScaleType.CENTER_CROP;
            case 3:
                return ImageView.ScaleType.CENTER_INSIDE;
            case 4:
                return ImageView.ScaleType.FIT_XY;
            default:
                return ImageView.ScaleType.FIT_CENTER;
        }
    }

    /** Returns true only when a preference exists for entityID + fileName. */
    public static boolean hasPreference(String entityID, String fileName) {
        // True for any stored value other than "-1", including "" and "0".
        return !"-1".equals(getPreference(entityID + fileName));
    }

    /** Returns whether the device has a telephony radio. */
    public static boolean hasTelephony() {
        return EventScribeApplication.getInstance()
                .getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Reduces each color channel of a "#RRGGBB" or "#AARRGGBB" string by 15
     * for use as a background highlight of a list view item, etc.
     */
    public static String lightenHexColor(String colorInHex) {
        // Parses every hex digit after '#' into one value. Only the low 24 bits are used for r, g
        // and b, so the optional alpha pair never leaks into them.
        int argb = (int) Long.parseLong(colorInHex.substring(1), 16);
        int alpha = 0xff;
        // A 9-character "#AARRGGBB" string keeps its own alpha. A 7-character "#RRGGBB" string
        // gets 0xff, so the result is always 8 hex digits.
        if (colorInHex.length() == 9) {
            alpha = (int) Long.parseLong(colorInHex.substring(1, 3), 16);
        }

        int r = (argb >> 16) & 0xFF;
        int g = (argb >>  8) & 0xFF;
        int b = (argb >>  0) & 0xFF;

        int lDifference = 15;
        // Each channel drops by 15 and is clamped at 0. "#336699" becomes "#ff24578a": 51 to 36,
        // 102 to 87, 153 to 138.
        r = r > lDifference ? r - lDifference : 0;
        g = g > lDifference ? g - lDifference : 0;
        b = b > lDifference ? b - lDifference : 0;

        return String.format("#%02x%02x%02x%02x", alpha, r, g, b);
    }

    /**
     * Checks if two segments intersect, returns true if so, else false.
     */
    public static boolean doLineSegmentsIntersect(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        // Vertical segments are handled first so that no slope is ever computed with x2 - x1 or x4
        // - x3 equal to zero.
        if( x1 == x2 && x3 == x4 ) {
            if( x1 == x3 ) {
                // Both segments are vertical and on the same line
                if( Math.min(y1, y2) < Math.min(y3, y4) ) {
                    // There is one of the endpoints within the vertical range of the other segment.
                    return Math.max(y1, y2) >= Math.min(y3, y4);
                } else {
                    return Math.max(y3, y4) >= Math.min(y1, y2);
                }
            }

            // Both segments are vertical but not on the same line
            return false;
        }

        // The first segment is the vertical line x = x1. The second segment's line is evaluated
        // there, and that y must fall within the first segment's y range.
        if( x1 == x2 ) {
            // We already know x3 != x4 => the second segment is not vertical.
            double m2 = (y4 - y3) / (x4 - x3);
            double p2 = y3 - (m2 * x3);
            double y = m2 * x1 + p2;
            return y >= Math.min(y1, y2) && y <= Math.max(y1, y2)
                    && x1 >= Math.min(x3, x4) && x1 <= Math.max(x3, x4);
        }

        if( x3 == x4 ) {
            // The second segment is vertical, but the first one is not.
            double m1 = (y2 - y1) / (x2 - x1);
            double p1 = y1 - (m1 * x1);
            double y = m1 * x3 + p1;
            return y >= Math.min(y3, y4) && y <= Math.max(y3, y4)
                    && x3 >= Math.min(x1, x2) && x3 <= Math.max(x1, x2);
        }

        // Neither segment is vertical
        double m1 = (y2 - y1) / (x2 - x1);
        double m2 = (y4 - y3) / (x4 - x3);
        double p1 = y1 - m1 * x1;
        double p2 = y3 - m2 * x3;
        // Solves m1*x + p1 = m2*x + p2 for x. For (0,0)-(2,2) and (0,2)-(2,0): m1=1, p1=0, m2=-1,
        // p2=2, so x = 2/2 = 1, which lies in both x ranges, giving true. Equal slopes make x
        // infinite or NaN, which fails every comparison below, so false is returned.
        double x = -(p1 - p2) / (m1 - m2);

        // Only x ranges are checked, because the point found lies on both lines. The bounds are
        // inclusive, so segments that just touch at an endpoint count as intersecting.
        return x >= Math.min(x1, x2) && x <= Math.max(x1, x2)
                && x >= Math.min(x3, x4) && x <= Math.max(x3, x4);
    }

    /** Lets the window draw the system bar backgrounds and sets the status bar color when statusBarMode is -1. */
    public static void applyStatusBarColor(Activity activity, int statusBarMode, int color) {
        Window window = activity.getWindow();
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to the window's flags
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The color is applied only for mode -1. The flag above is added for every mode.
        if (statusBarMode == -1) {
            window.setStatusBarColor(color);
        }
    }

    /** Returns the color with its alpha multiplied by the given factor. */
    public static int applyAlpha(int argb, float alpha) {
        // The alpha is scaled and rounded: an alpha of 255 with a factor of 0.5 gives 127.5, which
        // rounds to 128. The RGB channels are unchanged.
        return Color.argb(Math.round(Color.alpha(argb) * alpha),
                Color.red(argb),
                Color.green(argb),
                Color.blue(argb));
    }

    /** Performs an HTTP GET request at the given url and returns whether
     * the response contains the given value. */
    public static boolean fetchUrlContains(String url, String search) {
        try {
            OkHttpClient client = EventScribeApplication.getSharedHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            // execute() is synchronous and blocks the calling thread. On Android it must not run
            // on the main thread.
            Response response = client.newCall(builder.build()).execute();
            // The status code is not checked; only the body text is searched. Any exception,
            // including a missing body, yields false.
            String responseString = response.body().string();

            return responseString.contains(search);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Returns true if the value is "1" or "Yes". Nullsafe, returns false for null. */
    public static boolean isYesValue(String value) {
        // The match is case-sensitive, so "yes" and "YES" return false.
        return value != null && ("1".equals(value) || "Yes".equals(value));
    }

    /** Returns whether the list contains the string, ignoring case. */
    public static boolean containsIgnoreCase(List<String> list, String string) {
        // List elements must be non-null. A null string never matches, because
        // equalsIgnoreCase(null) is false.
        for (String putative : list) {
            if (putative.equalsIgnoreCase(string)) {
                return true;
            }
        }

        return false;
    }

    /** Returns the given string, or alternative if string is blank. */
    public static String valueOrDefault(String string, String alternative) {
        if (isBlank(string)) {
            return alternative;
        } else {
            return string;
        }
    }

    /** Returns ifIs if string is blank, otherwise ifIsNot. */
    public static String valueIfEmptyElse(String string, String ifIsNot,
                                              String ifIs) {
        if (isBlank(string)) {
            return ifIs;
        } else {
            return ifIsNot;
        }
    }

    /** Returns true when the role check passes and the trimmed, lowercased text
     * is one of the search_uses_ars strings. */
    public static boolean shouldUseArsSearch(String text,
                                             RoleChecker roleChecker) {
        // The length check runs before trimming, so "  ab" passes it and is then compared as "ab".
        // The role check comes last, so it runs only for non-null text with at least 3 characters.
        if (text != null && text.length() >= 3 && roleChecker.isAppUserAllowed()) {
            List<String> arsStrings = Arrays.asList(EventScribeApplication.getInstance()
                    .getResources().getStringArray(R.array.search_uses_ars));
            // The whole trimmed, lowercased text must equal one of the array entries exactly;
            // partial matches do not count.
            return arsStrings.contains(text.trim().toLowerCase());
        }

        return false;
    }

    /** Checks if the text has at least 3 characters and, lowercased, is a prefix
     * of the search_has_notes string in the resources. */
    public static boolean isSearchNotesPrefix(String text) {
        if (text != null && text.length() >= 3) {
            String notesString = EventScribeApplication.getInstance()
                    .getResources().getString(R.string.search_has_notes);

            // Only the typed text is lowercased; the resource string is compared as stored. Input
            // with at least 3 characters therefore matches only a lowercase part of it.
            return notesString.startsWith(text.toLowerCase());
        }

        return false;
    }

    /** Returns a new ReportingData object created with an exhibitor view. */
    public static ReportingData toExhibitorViewsReport(BoothData booth) {
        ReportingData viewRecord = new ReportingData();
        viewRecord.setAppEventID(booth.getAppEventID());
        // The report's data ID is the booth ID, so views are counted per booth.
        viewRecord.setDataId(booth.getBoothID());
        viewRecord.setDataType("ExhibitorViewsData");
        return viewRecord;
    }

    /** Uploads report of string to the given app event */
    public static void logDataReport(String logData, String loadedEventId)
    {
        ReportingData log = new ReportingData();
        log.setAppEventID(loadedEventId);
        log.setDataId("LogData");
        log.setDataType("LogData");
        log.setExtraData(logData);

        com.velnevio.mydefaultpname.navigation.Navigator.startReportingSave(
                EventScribeApplication.getInstance(), log);
    }

    /** Uploads a timestamped report of the message to the currently loaded app event */
    public static void logWithTimestamp(String message) {
        ReportingData log = new ReportingData();
        // Uses the loaded event preference, which is "-1" when no event has been saved by
        // saveLoadedEventIds.
        log.setAppEventID(getPreference("loadedEventID"));
        log.setDataId("LogData");
        log.setDataType("LogData");
        log.setExtraData(DateFormat.getDateTimeInstance().format(new Date()) + " - " + message);

        Navigator.startReportingSave(EventScribeApplication.getInstance(), log);
    }

    /** Draws all of the poster coordinates onto the given canvas. */
    public static void drawCoordinates(Canvas canvas, List<CoordsData> cofResults, int coordinateQuality) {
        Paint pHighlighter = AppUtils.createHighlightPaint(coordinateQuality);
        Paint pPaint;
        RectF rect;

        for (CoordsData coordPair : cofResults) {
            // A separate paint is built for each pair because each pair carries its own color
            // string. Color.parseColor throws on an invalid one.
            pPaint = AppUtils.createColorPaint(coordinateQuality, coordPair.getColor());
            float downX;
            float downY;
            float upX;
            float upY;

            // Stored coordinates carry the quality they were recorded at. They are rescaled to the
            // requested quality, so a HIGH_QUALITY point at (400,300) draws at (200,150) on a
            // NORMAL_QUALITY canvas.
            if (coordinateQuality == coordPair.quality) {
                downX = coordPair.downx;
                downY = coordPair.downy;
                upX = coordPair.upx;
                upY = coordPair.upy;

            } else if (coordPair.quality == CoordsData.HIGH_QUALITY &&
                    coordinateQuality == CoordsData.NORMAL_QUALITY) {
                // Halve
                downX = coordPair.downx / 2;
                downY = coordPair.downy / 2;
                upX = coordPair.upx / 2;
                upY = coordPair.upy / 2;
            } else {
                // Double
                downX = coordPair.downx * 2;
                downY = coordPair.downy * 2;
                upX = coordPair.upx * 2;
                upY = coordPair.upy * 2;
            }

            // Highlights are drawn as filled, translucent rounded rectangles with a 15 px corner
            // radius. All other pairs are drawn as lines.
            if (coordPair.isHighlight) {
                rect = new RectF(downX, downY, upX, upY);
                canvas.drawRoundRect(rect, 15, 15, pHighlighter);
            } else {
                canvas.drawLine(downX, downY, upX, upY, pPaint);
            }
        }
    }

    /**
     * Checks all of the elements of an array to see if they are equal to 0.
     *
     * @param array The array that should be checked.
     * @return Returns true if and only if the array is not empty and all of the elements are equal to 0.
     */
    public static boolean allZero(int[] array) {
        // An empty array returns false, not true as a plain "all elements" test would.
        if(array.length < 1) {
            return false;
        }

        for(int x : array) {
            if(x != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether all of the given permissions have been granted.
     * @param checkFor The permissions that we should check for.
     * @return Whether the permissions have been granted or not.
     */
    public static boolean hasPermissions(Context context, String[] checkFor) {
        // An empty permission array returns true.
        for (String permission : checkFor) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tints an Image View from its original color to the passed in color.
     * @param view The view to be tinted.
     * @param color The color value to tint it to.
     */
    public static void tintImage(ImageView view, int color) {
        // mutate() gives this view its own drawable state. Without it, other views sharing the
        // same drawable resource would be tinted too. The view must have a drawable.
        view.getDrawable().mutate().setTint(color);
    }

    /** Gets the (screen) touch within an ImageView converted to the proper coordinates. */

    public static float[] mapTouchToImage(ImageView view, MotionEvent event) {
        // Uses the pointer at the action index, so for a secondary-pointer event this is the
        // pointer that changed, not pointer 0.
        float[] eventXY = new float[] {event.getX(event.getActionIndex()), event.getY(event.getActionIndex())};
        Matrix invertMatrix = new Matrix();
        // Inverting the image matrix maps view coordinates back to drawable coordinates. The
        // scroll offset is then added so scrolled views map correctly.
        view.getImageMatrix().invert(invertMatrix);
        invertMatrix.postTranslate(view.getScrollX(), view.getScrollY());
        invertMatrix.mapPoints(eventXY);

        return eventXY;
    }
}
