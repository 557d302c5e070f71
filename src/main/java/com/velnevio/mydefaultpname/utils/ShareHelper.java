package com.velnevio.mydefaultpname.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.Telephony;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.ContentDetailsActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ShareInfoActivity;
import com.velnevio.mydefaultpname.SlideQualityActivity;
import com.velnevio.mydefaultpname.WifiRequiredActivity;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.BasicProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.gdpr.GdprChecker;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.navigation.DelegatedIntents;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * Helper for sharing, calendar sync, access level checks and screen navigation.
 */
public class ShareHelper {

    /**
     * Compress a {@link Bitmap}.
     *
     * @param orig      The {@link Bitmap} to process.
     * @param maxBytes  The max number of bytes allowed.
     * @param maxDimens The max dimension allowed (in pixels).
     * @return The byte[] for the current {@link Bitmap}.
     */
    public static byte[] compressBitmap(Bitmap orig, int maxBytes, int maxDimens) {
        // Only images larger than maxDimens on either side are scaled, keeping the aspect ratio so
        // the longer side becomes maxDimens. For example, 4000x3000 with maxDimens 1000 gives a
        // ratio of 1.333 and a size of 1000x750.
        Bitmap bitmap = orig;
        if (bitmap.getWidth() > maxDimens || bitmap.getHeight() > maxDimens) {
            float widthToHeight = ((float) bitmap.getWidth()) / bitmap.getHeight();
            int newWidth, newHeight;
            if (widthToHeight > 1.0) {
                newWidth = maxDimens;
                newHeight = (int) (maxDimens / widthToHeight);
            } else {
                // A ratio of 1.0 or less means portrait or square. For example, 3000x4000 with
                // maxDimens 1000 gives 0.75, so the result is 750x1000.
                newWidth = (int) (maxDimens * widthToHeight);
                newHeight = maxDimens;
            }
            bitmap = Bitmap.createScaledBitmap(orig, newWidth, newHeight, true);
        }

        // Compress to 80% quality
        int quality = 80;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] compressed = out.toByteArray();

        // Quality steps down by 10: 80, 70, and so on to 0, so there are at most eight re-encodes.
        // If even quality 0 is still over maxBytes, that last result is returned anyway, so
        // maxBytes is a target and not a guarantee.
        while (compressed.length > maxBytes && quality > 0) {
            // Continue to lower the quality until it matches the max allowed bytes
            quality -= 10;
            // A fresh stream is needed on each pass, otherwise the bytes from the earlier attempt
            // would be kept ahead of the new ones.
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            compressed = out.toByteArray();
        }

        return compressed;
    }

    /**
     * Returns the ID of the first calendar with this account name and the LOCAL type, creating one
     * when none matches. Returns -1 when the provider gives no cursor or creation fails.
     */
    private static long getCalendarId(AccountDetails details, String accountEmail) {
        long calendarID;
        // projection array - using just _ID to check existence
        String[] projection = new String[]{
                CalendarContract.Calendars._ID,
        };
        // "LOCAL" is the value of ACCOUNT_TYPE_LOCAL, which createLocalCalendar writes, so a
        // calendar created there is found on later calls instead of being created again.
        String[] selectionArgs = new String[]{accountEmail, "LOCAL"};

        Cursor cursor = EventScribeApplication
                .getInstance()
                .getContentResolver()
                .query(CalendarContract.Calendars.CONTENT_URI, projection, "account_name = ? and account_type = ? ", selectionArgs, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    calendarID = cursor.getLong(0);
                } else {
                    calendarID = createLocalCalendar(details, accountEmail);
                }
            } finally {
                cursor.close();
            }
        } else {
            calendarID = -1;
        }
        return calendarID;
    }

    /**
     * Returns false when there is no active network, when it is not connected, or when
     * FileDownloader does not allow a connection.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise
        // check if we are connected
        return networkInfo != null &&
                networkInfo.isConnected() && FileDownloader.isConnectionAllowed();
    }

    /**
     * The calendar provider only accepts new calendars through a URI marked CALLER_IS_SYNCADAPTER
     * that carries account name and type parameters, which is why the builder below adds them.
     */
    private static long createLocalCalendar(AccountDetails details, String accountEmail) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail);
        values.put(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, "EventScribe Conference Calendar");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountEmail + " Calendar");
        // The colour is opaque red in ARGB form.
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xffff0000);
        values.put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, details.getAccountEmail());
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, "UTC");

        Uri.Builder builder = CalendarContract.Calendars.CONTENT_URI.buildUpon();
        builder.appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_NAME, EventScribeApplication.getInstance().getPackageName());
        builder.appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL);
        builder.appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true");
        Uri result = EventScribeApplication.getInstance().getContentResolver().insert(builder.build(), values);

        // The new calendar ID is the last path segment of the returned URI. A failed insert yields
        // -1, the same value getCalendarId uses for "no calendar".
        if (result != null && result.getLastPathSegment() != null) {
            return Long.valueOf(result.getLastPathSegment());
        } else {
            return -1;
        }
    }

    /**
     * This is a case-insensitive substring match, tested in the order Basic, Standard, Premium, so
     * the first name found wins. For example, "premium" gives 3, while an empty or unrecognised
     * level gives 0. A null level throws.
     */
    private static int getAccessLevelRank(String accessLevel) {
        if (accessLevel.toLowerCase().contains("Basic".toLowerCase())) {
            return 1;
        } else if (accessLevel.toLowerCase().contains("Standard".toLowerCase())) {
            return 2;
        } else if (accessLevel.toLowerCase().contains("Premium".toLowerCase())) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Starts a sharing intent that will allow the user to send the image to the default SMS
     * application.
     *
     * @param qrImagePath The image file to share.
     */
    public static void shareToSms(Context context, File qrImagePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setData(Uri.parse("sms:"));
        shareIntent.setType("image/png");
        Uri imageToSend = getShareableUri(context, qrImagePath);

        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageToSend);
        // When no default SMS app is known, the intent is left unrestricted and the system picks
        // any matching handler.
        String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);

        if (null != defaultSmsPackage) {
            shareIntent.setPackage(defaultSmsPackage);
        }

        context.startActivity(shareIntent);
    }

    public static boolean isAmazonDevice() {
        return "Amazon".equals(Build.MANUFACTURER);
    }

    /**
     * Returns true if both values have text and differ from each other, ignoring case.
     *
     * @param smaller   The first value.
     * @param accessKey The second value.
     * @return True if both values are set and distinct.
     */
    public static boolean hasDistinctValues(String smaller, String accessKey) {
        return AppUtils.hasText(smaller) && AppUtils.hasText(accessKey) &&
                !smaller.equalsIgnoreCase(accessKey);
    }

    /**
     * Determines if the current user can access the full presentation resources by comparing the
     * slide access level, stored in {@link ConfigInfo}, to the account access level.
     *
     * @param presentation The current {@link Presentation}.
     * @return Returns true if the user has access.
     */
    public static boolean hasSlideAccess(Presentation presentation) {
        // Levels are compared exactly and case-sensitively. A slide level other than the three
        // names leaves hasAccess false, so nobody gets access, unlike canViewPresentation, where
        // an unknown level lets everyone in. A null slide level throws.
        String accountLevel = presentation.getConference().getAccount().getAccountAccessLevel();
        boolean hasAccess = false;

        switch (presentation.getConference().getConfig().getSlideAccessLevel()) {
            case "Premium":
                hasAccess = accountLevel.equals("Premium");
                break;
            case "Standard":
                hasAccess = accountLevel.equals("Standard") ||
                        accountLevel.equals("Premium");
                break;
            case "Basic":
                hasAccess = accountLevel.equals("Basic") ||
                        accountLevel.equals("Standard") ||
                        accountLevel.equals("Premium");
                break;
        }

        return hasAccess;
    }

    /**
     * Shares text data via SMS, Email, Social Media etc.
     *
     * @param context The current Context.
     * @param subject The title of the text.
     * @param text    Main text body.
     * @param to      The email recipients.
     */
    public static void sendTextEmail(Context context, String subject, String text, String[] to) {

        /* Create the Intent */
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        /* Fill it with Data */
        emailIntent.setType("text/plain");

        if (to != null) {
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
        }

        if (subject != null) {
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        }

        if (text != null) {
            // The body is parsed as HTML, so plain line breaks in text collapse into spaces; use
            // <br> for new lines.
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(text));
        }

        /* Send it off to the Activity-Chooser */
        context.startActivity(Intent.createChooser(emailIntent, null));
    }

    /**
     * Attempts to decode a Base64 String value, retrying with adjusted padding on failure.
     *
     * @param secret The value you wish to decode.
     * @return The trimmed decoded value, the trimmed input if every attempt failed, or an empty
     * string if the input is null.
     */
    public static String decodeBase64(String secret) {
        if (secret == null) {
            return "";
        }

        // The attempts run in order: as given, with the last character dropped, then with one, two
        // and three '=' appended. The first one that decodes wins. secret is only reassigned on
        // success, so each retry starts from the original input. Decoded bytes use the platform
        // default charset, which is UTF-8 on Android.
        try {
            // try default
            secret = new String(Base64.decode(secret, Base64.DEFAULT));
        } catch (Exception e) {
            try {
                // remove a char
                secret = new String(Base64.decode(
                        secret.substring(0, secret.length() - 1),
                Base64.DEFAULT));
            } catch (Exception f) {
                try {
                    // add 1
                    secret = new String(Base64.decode(secret + "=", Base64.DEFAULT));
                } catch (Exception g) {
                    try {
                        // add 2
                        secret = new String(Base64.decode(secret + "==", Base64.DEFAULT));
                    } catch (Exception h) {
                        // add 3
                        try {
                            secret = new String(Base64.decode(secret + "===", Base64.DEFAULT));
                        } catch (Exception i) {
                        }
                    }
                }
            }
        }

        // If every attempt threw, this is the trimmed original input, so callers cannot tell
        // decoded output from untouched input.
        return secret.trim();
    }

    /**
     * Checks if a user has the required access level to access the session resources.
     *
     * @param accountDetails The user {@link AccountDetails}.
     * @param configInfo     The current {@link ConfigInfo}.
     * @param presentation   The {@link Presentation}.
     * @return True when the user has the correct access.
     */
    public static boolean canViewPresentation(AccountDetails accountDetails, ConfigInfo configInfo,
                                              Presentation presentation) {
        // accountDetails and configInfo must be non-null; only a null presentation is handled.
        if (presentation == null) {
            return false;
        }

        String accountLevel = accountDetails.getAccountAccessLevel();

        int requiredAccessLevel = getAccessLevelRank(configInfo.getSlideAccessLevel());
        int userAccessLevel = getAccessLevelRank(accountLevel);

        // A required rank of 0 (unknown or empty) or 1 (Basic) lets every account in, even one
        // with an unrecognised level. For example, required "Standard" (2) passes "Premium" (3)
        // and refuses "Basic" (1). A correct unlock code grants access whatever the levels are.
        boolean userHasCorrectAccessLevel = requiredAccessLevel <= 1 ||
                userAccessLevel >= requiredAccessLevel;
        return userHasCorrectAccessLevel || presentation.userHasCorrectUnlockCode();
    }

    /**
     * Attempts to release resources attached to a specific {@link ImageView}.
     *
     * @param view The {@link ImageView} to manage.
     */
    @SuppressLint("NewApi")
    public static void releaseImage(ImageView view) {
        // Drawable callbacks are cleared before the images are dropped so the drawables stop
        // referring back to the view. setBackground needs API 16, hence the NewApi suppression.
        if (view != null) {
            releaseViewResources(view);
            view.setImageBitmap(null);
            view.setImageDrawable(null);
            view.setBackground(null);
        }
    }

    /**
     * Recursive call to release {@link ImageView} resources.
     *
     * @param view The View to release.
     */
    private static void releaseViewResources(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException;
        // its children belong to its adapter.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseViewResources(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Launches the Phone application with a preset number in the dialer.
     */
    public static void dialPhone(Context context, String phoneNumber) {
        // ACTION_DIAL only fills in the dialer and places no call, so no call permission is
        // needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Calls the overloaded {@linkplain #getNextScreenIntent(Context, AccountDetails, SettingsInfo, boolean)}.
     *
     * @param context         The current Context.
     * @param accountDetails  The {@link AccountDetails}.
     * @param settingsInfo    The {@link SettingsInfo}.
     */
	public static Intent getNextScreenIntent(Context context, AccountDetails accountDetails,
                                             SettingsInfo settingsInfo) {
        return getNextScreenIntent(context, accountDetails, settingsInfo, false);
    }

    /**
     * Determines the next setup screen the current user still has to see. If nothing else needs
     * to be displayed, the home screen is returned.
     *
     * @param context         The current Context.
     * @param accountDetails  The {@link AccountDetails}.
     * @param settingsInfo    The {@link SettingsInfo}.
     * @param skipGdprCheck   Flag to skip GDPR check.
     */
	public static Intent getNextScreenIntent(Context context, AccountDetails accountDetails,
                                             SettingsInfo settingsInfo, boolean skipGdprCheck) {

        // The branches follow the order of the setup screens and only the first pending step is
        // returned. Callers ask again after each step until a home screen comes back.
        ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
        // Preference keys end with the event ID, so the skipped and viewed flags are kept per
        // event.
        boolean skippedAcctSetup = AppUtils.isYesValue(AppUtils.getPreference("skippedRegistration" + accountDetails.getAppEventID()));
        boolean viewedTutorial = AppUtils.isYesValue(AppUtils.getPreference("viewedTutorial" + accountDetails.getAppEventID()));

        // skipGdprCheck lets a caller move past the consent screen without the check sending the
        // user straight back to it.
        if (!skipGdprCheck && new GdprChecker(accountDetails, new AccountDao(context)).isConsentRequired()) {
            return GdprActivity.newIntent(context);
        } else if (!skippedAcctSetup && (!AppUtils.hasText(accountDetails.getAccountFirstName())
                || !AppUtils.hasText(accountDetails.getAccountLastName())
                || !AppUtils.hasText(accountDetails.getAccountEmail()))) {

            // When the event uses the account-creation style, the skip-registration screen opens with
            // startingOptions set instead of the basic profile form.
            if (!skippedAcctSetup && AppUtils.isYesValue(EventScribeApplication.getAppInfo().getEventCreateAccStyle())) {
                Intent intent = DelegatedIntents.getInstance().createSkipRegistrationIntent(context);
                intent.putExtra("startingOptions", true);
                return intent;
            } else {
                //need account details
                return new Intent(context, BasicProfileActivity.class);
            }
        } else if (configInfo.requiresTermsConditionsSigned() && !accountDetails.isPrivacySigned()) {
            //need to read / agree to terms n conditions
            Intent showTnCDetails = new Intent(context, ContentDetailsActivity.class);
            // contentID 1 selects the terms and conditions in ContentDetailsActivity; 2 below
            // selects the front matter.
            showTnCDetails.putExtra("contentID", 1);
            return showTnCDetails;
        } else if (configInfo.requiresFrontMatterSigned() && !accountDetails.isFrontMatterSigned()) {
            //need to read / agree to the front matter
            Intent showFrontMatterDetails = new Intent(context, ContentDetailsActivity.class);
            showFrontMatterDetails.putExtra("contentID", 2);
            return showFrontMatterDetails;
        } else if (!settingsInfo.isWifiDownloadSet() && AppUtils.hasTelephony()) {
            //wifi only??
            return new Intent(context, WifiRequiredActivity.class);
        } else if (!configInfo.suppressCalSync() && !settingsInfo.isCalendarOptionSet()) {
            //calendar sync??
            return new Intent(context, CalendarFavsSelectionActivity.class);
        } else if (!settingsInfo.isRetinaSlidesOptionSet() && AppUtils.isYesValue(configInfo.getSlideDownloads())) {
            //retina slide quality
            return new Intent(context, SlideQualityActivity.class);
        } else if (accountDetails.hasAppUserAccess(configInfo.getAppUserAccessLevels()) &&
                   !accountDetails.isAccountShareOptionSet() &&
                   configInfo.hasAppUsers()) {
            //share to app friends?
            return new Intent(context, ShareInfoActivity.class);
        } else if (!accountDetails.isPosterQualitySet() &&
                   configInfo.hasPosters() &&
                   AppUtils.isYesValue(configInfo.getShowPosterImages())) {
            //poster quality
            return new Intent(context, PosterQualitySelectionActivity.class);
        } else if (!accountDetails.isShareProfileEntered() &&
                    AppUtils.isYesValue(accountDetails.getAccountShareFlag()) &&
                    configInfo.hasAppUsers()){
            //show attendee profile???
            return new Intent(context, AttendeeProfileActivity.class);
        } else if (configInfo.getEventJson().hasTutorial() && !viewedTutorial) {
            // The flag is written when the intent is built, not when the tutorial ends, so the
            // tutorial is offered at most once per event even if the user leaves it early.
            AppUtils.putPreference("viewedTutorial" + accountDetails.getAppEventID(), "1");
            return TutorialActivity.createIntent(context, false);
        } else if (configInfo.getHomeScreenVersion() > 1) {
            // A home screen version above 1 selects the brick wall layout. NEW_TASK with CLEAR_TOP
            // drops the setup screens stacked above home.
            Intent intent = new Intent(context, BrickWallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        } else {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }
    }

    /**
     * Starts an email intent.
     *
     * @param context     The current Context.
     * @param to          The email recipients.
     * @param subject     The email subject.
     * @param htmlString  The HTML string.
     * @param attachment  The file attachment.
     */
    public static void sendHtmlEmail(Context context, String[] to, String subject, String htmlString,
                                     File attachment) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (subject != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        // Apps that ignore EXTRA_HTML_TEXT still get the formatted EXTRA_TEXT.
        if (htmlString != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlString));
            shareIntent.putExtra(Intent.EXTRA_HTML_TEXT, htmlString);
        }

        if (to != null) {
            shareIntent.putExtra(Intent.EXTRA_EMAIL, to);
        }

        shareIntent.setType("text/html");
        // only attach an actual file, not a missing one or the bare cache directory
        if (attachment != null && !attachment.toString().equals("/data/user/0/com.velnevio.iiseannual/cache") ) {

            Uri imageToSend = getShareableUri(context, attachment);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageToSend);
        }

        context.startActivity(Intent.createChooser(
                shareIntent,
                context.getString(R.string.email)));
    }

    /**
     * Syncs a {@link Presentation} session with the Calendar object and sets its ID.
     *
     * @param presentation The {@link Presentation}.
     * @param account      The {@link AccountDetails}.
     * @param settings     The {@link SettingsInfo}.
     * @param accountEmail The current account username/email address.
     */
    public static void syncPresentationToCalendar(Presentation presentation,
                                                  AccountDetails account,
                                                  SettingsInfo settings,
                                                  String accountEmail) {
        // An event is inserted only when no matching one exists and a calendar ID was found. A
        // match needs the same title, calendar, start and end, plus the abstract and room when
        // those have text.
        long calIDLong = getCalendarId(account, accountEmail);
        long result = -1;

        String[] projection = new String[]{
                CalendarContract.Events._ID,
        };

        // The optional clauses are appended in the order title, calendar, description, location,
        // start, end, and each selectionArgs array below must follow that same order.
        String selection = "title = ? and calendar_id = ? ";

        if (AppUtils.hasText(presentation.getAbstract())) {
            selection = selection + " and description = ? ";
        }

        if (AppUtils.hasText(presentation.getRoom())) {
            selection = selection + " and eventLocation = ? ";
        }

        selection = selection + " and dtstart = ? ";
        selection = selection + " and dtend = ? ";

        String[] selectionArgs;

        if (AppUtils.hasText(presentation.getAbstract()) && AppUtils.hasText(presentation.getRoom())) {
            // Appending "000" turns Unix seconds into the milliseconds the calendar stores. For
            // example, 1700000000 becomes 1700000000000.
            selectionArgs = new String[]{
                    presentation.getTitle(),
                    calIDLong + "",
                    presentation.getAbstract(),
                    presentation.getRoom(),
                    presentation.getStartUnix() + "000",
                    presentation.getEndUnix() + "000"};
        } else if (AppUtils.hasText(presentation.getAbstract()) &&
                !AppUtils.hasText(presentation.getRoom())) {
            selectionArgs = new String[]{
                    presentation.getTitle(),
                    calIDLong + "",
                    presentation.getAbstract(),
                    presentation.getStartUnix() + "000",
                    presentation.getEndUnix() + "000"};
        } else if (!AppUtils.hasText(presentation.getAbstract()) &&
                AppUtils.hasText(presentation.getRoom())) {
            selectionArgs = new String[]{
                    presentation.getTitle(),
                    calIDLong + "",
                    presentation.getRoom(),
                    presentation.getStartUnix() + "000",
                    presentation.getEndUnix() + "000"};
        } else {
            selectionArgs = new String[]{
                    presentation.getTitle(),
                    calIDLong + "",
                    presentation.getStartUnix() + "000",
                    presentation.getEndUnix() + "000"};
        }

        Cursor cursor = EventScribeApplication
                .getInstance()
                .getContentResolver()
                .query(CalendarContract.Events.CONTENT_URI, projection, selection, selectionArgs, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // the event does not exist yet
        if (result == -1 && calIDLong != -1) {
            // If getCalendarId returned -1, nothing is inserted and the presentation keeps its
            // previous event ID.
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calIDLong);
            values.put(CalendarContract.Events.TITLE, Html.fromHtml(presentation.getTitle()).toString());
            if (AppUtils.hasText(presentation.getAbstract())) {
                values.put(CalendarContract.Events.DESCRIPTION, Html.fromHtml(presentation.getAbstract()).toString());
            }
            if (AppUtils.hasText(presentation.getRoom())) {
                values.put(CalendarContract.Events.EVENT_LOCATION, presentation.getRoom());
            }
            values.put(CalendarContract.Events.DTSTART, Long.parseLong(presentation.getStartUnix() + "000"));
            values.put(CalendarContract.Events.DTEND, Long.parseLong(presentation.getEndUnix() + "000"));
            values.put(CalendarContract.Events.ALL_DAY, 0);   // 0 for false, 1 for true
            values.put(CalendarContract.Events.STATUS, 1);         // 0 for tentative, 1 for confirmed, 2 for cancelled
            values.put(CalendarContract.Events.ACCESS_LEVEL, 0);         // The event access level
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");

            Uri uri = EventScribeApplication
                    .getInstance()
                    .getContentResolver()
                    .insert(CalendarContract.Events.CONTENT_URI, values);
            // The stored event ID is what removeFromCalendar later deletes by, so the caller has
            // to persist the presentation.
            presentation.setEventCalendarID(uri.getLastPathSegment());

            int calendarFavsOption = settings.getCalendarFavsOption();

            // Only option 2 adds a reminder, an alert 15 minutes before the start; other values
            // add none.
            if (calendarFavsOption == 2) {
                values.clear();
                values.put(CalendarContract.Reminders.EVENT_ID, Long.valueOf(uri.getLastPathSegment()));
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                values.put(CalendarContract.Reminders.MINUTES, 15);

                EventScribeApplication
                        .getInstance()
                        .getContentResolver()
                        .insert(CalendarContract.Reminders.CONTENT_URI, values);
            }
        }
    }

    /**
     * Shares text and a {@link File} attachment to the LinkedIn app.
     *
     * @param context   The current Context.
     * @param message   The message to send.
     * @param imageFile The {@link File} to share.
     */
    public static void shareToLinkedIn(Context context, String message, File imageFile) {
        final PackageManager pm = context.getPackageManager();
        Intent intent;

        boolean hasImageFile = imageFile != null;

        intent = new Intent(android.content.Intent.ACTION_SEND);
        if (hasImageFile) {
            intent.setType("image/jpeg");
        } else {
            intent.setType("text/plain");
        }

        // The first resolved activity whose package starts with the com.linkedin prefix becomes
        // the explicit target.
        final List<ResolveInfo> activityList =
                pm.queryIntentActivities(intent, 0);

        boolean foundLinkedIn = false;
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName.toLowerCase().startsWith("com.linkedin"))) {
                intent.setPackage(app.activityInfo.packageName);
                foundLinkedIn = true;
                break;
            }
        }
        if (!foundLinkedIn) {
            intent = null;
        }

        if (intent == null) {
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setAction(android.content.Intent.ACTION_SEND);
            intent.setType("*/*");
        }

        intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        if (hasImageFile) {
            Uri imageUri = getShareableUri(context, imageFile);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
        }
        // The message goes into text, title and subject because different receiving apps read
        // different extras.
        intent.putExtra(android.content.Intent.EXTRA_TITLE, message);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, message);
        context.startActivity(Intent.createChooser(intent, context.getText(R.string.linkedin)));
    }

    /**
     * Returns the current screen size bucket (number identifier of a screen size).
     *
     * @return Either "480", "812" or "1024" depending on the screen size.
     */
    public static String getScreenSizeBucket() {
        DisplayMetrics displayMetrics = EventScribeApplication.getInstance().getResources().getDisplayMetrics();
        int h = displayMetrics.heightPixels;
        int w = displayMetrics.widthPixels;

        // The longer side is used so rotating the device never changes the bucket. For example,
        // 1080x2340 gives "1024", 750x1334 gives "812", and 480x640 gives "480".
        if (w >= h) {
            h = w;
        }

        if (h <= 667) {
            return "480";
        } else if (h <= 2300) {
            return "812";
        } else {
            return "1024";
        }
    }

    /**
     * Get the {@link SettingsInfo} object for the current event.
     *
     * @param context The current Context.
     * @return The {@link SettingsInfo} object or null.
     */
    public static SettingsInfo loadSettings(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        try {
            // Only the first SettingsInfo row is used. An empty table returns null, and a query
            // error is printed and also returns null.
            return helper.getDao(SettingsInfo.class).queryForAll().get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException ioobe) {
            return null;
        }

        return null;
    }

    /**
     * Removes the current session from the calendar.
     *
     * @param presentation The current {@link Presentation}.
     * @param user         The {@link AccountDetails}.
     * @param accountEmail The current account username/email address.
     */
    public static void removeFromCalendar(Presentation presentation, AccountDetails user, String accountEmail) {
        // The returned ID is ignored, but this call still creates the local calendar when none
        // exists.
        getCalendarId(user, accountEmail);

        long eventID = -1;
        try {
            // A missing or non-numeric stored ID falls back to -1, and nothing is deleted.
            eventID = Long.valueOf(presentation.getEventCalendarId());
        } catch (NumberFormatException nfe) { eventID = -1; }
        if (eventID != -1) {
            String[] selectionArgs = new String[]{eventID + ""};
            EventScribeApplication
                    .getInstance()
                    .getContentResolver()
                    .delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Calendars._ID + " =? ", selectionArgs);
        }
    }

    public static void showAlertDialog(Context context, String alertTitle, String alertMessage) {
        // context must be one that can host a window, such as an Activity, for show() to succeed.
        AlertDialog.Builder docAlert = new AlertDialog.Builder(context);
        docAlert.setTitle(alertTitle);
        docAlert.setMessage(alertMessage);
        docAlert.setCancelable(true);
        docAlert.setPositiveButton("OK", new DialogCancelListener());
        AlertDialog docAlertDialog = docAlert.create();
        docAlertDialog.show();
    }

    /**
     * The file is copied into cache/images/ under its own name, so a later share with the same
     * file name replaces the copy. A copy failure is ignored and the URI for dest is returned
     * anyway. The authority has to match the provider declared as package name plus
     * ".fileprovider".
     */
    private static Uri getShareableUri(Context context, File qrImagePath) {
        File dest = new File(context.getCacheDir(), "images/" + qrImagePath.getName());

        File parentDirectories = dest.getParentFile();
        if (parentDirectories != null && !parentDirectories.exists()) {
            parentDirectories.mkdirs();
        }
        try {
            FileUtils.copyFile(qrImagePath, dest);
        } catch (IOException ignore) {}
        return FileProvider.getUriForFile(context, context.getPackageName()+ ".fileprovider", dest);
    }

    public static String getSlideBaseUrl(Conference conference) {
        // Adds a trailing slash only when it is missing, so paths can be appended directly. A null
        // slide URL throws.
        return conference.getConfig().getSlideURL().endsWith("/")
                ? conference.getConfig().getSlideURL()
                : conference.getConfig().getSlideURL() + "/";
    }

    /**
     * Compares two {@link String}s to see if the first contains a higher access level value.
     *
     * @param accountLevel The access level to check.
     * @param contentLevel The target/requirement access level.
     * @return True if the access level is greater or equal.
     */
    public static boolean accessLevelAllows(String accountLevel, String contentLevel) {
        // Basic ranks below Standard, which ranks below Premium, compared exactly and
        // case-sensitively. An unrecognised content level denies access, and a null contentLevel
        // throws.
        boolean hasAccess = false;

            switch (contentLevel) {
                case "Premium":
                    hasAccess = accountLevel.equals("Premium");
                    break;
                case "Standard":
                    hasAccess = accountLevel.equals("Standard") ||
                            accountLevel.equals("Premium");
                    break;
                case "Basic":
                    hasAccess = accountLevel.equals("Basic") ||
                            accountLevel.equals("Standard") ||
                            accountLevel.equals("Premium");
                    break;
            }

        return hasAccess;
    }

    /**
     * Compares the account and presentation access level, having access if the presentation level
     * is equal to or less than the user access level.
     *
     * @param presentation The current {@link Presentation}.
     * @return True if the access level is greater or equal.
     */
    public static boolean hasAccountAccessForPresentation(Presentation presentation) {

        // The same ordering as accessLevelAllows, applied to the presentation's own level. An
        // unrecognised level denies access.
        String accountLevel = presentation.getConference().getAccount().getAccountAccessLevel();
        boolean hasAccess = false;

        switch (presentation.getPresentationData().getAal()) {
            case "Premium":
                hasAccess = accountLevel.equals("Premium");
                break;
            case "Standard":
                hasAccess = accountLevel.equals("Standard") ||
                        accountLevel.equals("Premium");
                break;
            case "Basic":
                hasAccess = accountLevel.equals("Basic") ||
                        accountLevel.equals("Standard") ||
                        accountLevel.equals("Premium");
                break;
        }
        return hasAccess;
    }
}
