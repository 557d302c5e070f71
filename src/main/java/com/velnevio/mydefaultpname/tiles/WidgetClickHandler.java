/*
 * Turns a tap on a home-screen widget into navigation. createClickListener wraps each widget in a
 * View.OnClickListener that calls handleWidgetClick. That method records the tap, then walks a
 * fixed-order if/else chain and runs at most one branch: a configured sponsor screen first, then a
 * web link, then the grab-bag type, then the numeric action code. Any action the chain does not
 * match goes to the TileActionListener. Most branches fill a string map or Bundle with build-code
 * filters and sort keys before handing it to Navigator or an activity intent, and every branch
 * shares the context, account details and config given at construction.
 */
package com.velnevio.mydefaultpname.tiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.MoreInfoActivity;
import com.velnevio.mydefaultpname.SingleImageActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountUrlTemplate;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.apps.LoginService2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.documents.DocumentSearchActivity;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.popups.ToastSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenActivity;
import com.velnevio.mydefaultpname.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

public class WidgetClickHandler implements TileClickListenerFactory {

    /**
     * Used for every launch and dialog. It must be an Activity whenever a click reaches the
     * dispatcher fallback, because it is cast there.
     */
    private Context context;
    /**
     * Receives every action code that no branch of handleWidgetClick handles.
     */
    private TileActionListener dispatcher;
    private WidgetTracker clickTracker;

    /**
     * Supplies the event JSON settings (presentation, boost, feed), the nav bar colors and the
     * sessions flag that several branches read.
     */
    private ConfigInfo config;
    /**
     * Package-private so that LogoutClickListener can read the event ID when the unlink dialog is
     * confirmed.
     */
    AccountDetails accountDetails;

    /**
     * @param context        The context of the calling activity.
     * @param dispatcher     The dispatcher.
     * @param accountDetails The account details.
     * @param clickTracker   The click tracker.
     * @param config         The config info.
     */
    public WidgetClickHandler(Context context, TileActionListener dispatcher, AccountDetails accountDetails,
                              WidgetTracker clickTracker, ConfigInfo config) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.accountDetails = accountDetails;
        this.clickTracker = clickTracker;
        this.config = config;
    }

    /**
     * Builds a new mutable map holding the build-code filters that have text, under the keys
     * scheduleCodeApp, scheduleCode2 and scheduleCode3. Filters without text are left out, so a
     * widget with only filter 2 set gives just the scheduleCode2 entry. Each call returns a fresh
     * map because callers go on to add sortFilter or FORCESTRICTSESSION to it.
     */
    private HashMap<String, String> buildScheduleCodeMap(HomeScreenWidget sponsor) {
        HashMap<String, String> buildSquares = new HashMap<>(3);

        if (AppUtils.hasText(sponsor.getBuildCodeFilter1())) {
            buildSquares.put("scheduleCodeApp", sponsor.getBuildCodeFilter1());
        }
        if (AppUtils.hasText(sponsor.getBuildCodeFilter2())) {
            buildSquares.put("scheduleCode2", sponsor.getBuildCodeFilter2());
        }
        if (AppUtils.hasText(sponsor.getBuildCodeFilter3())) {
            buildSquares.put("scheduleCode3", sponsor.getBuildCodeFilter3());
        }

        return buildSquares;
    }

    /**
     * Handles the actual onClick.
     *
     * @param sponsor   The HomeScreenWidget to be handled.
     */
    public void handleWidgetClick(HomeScreenWidget sponsor) {
        // Only widgets with a positive ID are tracked. Tracking runs before any navigation, so the
        // tap is recorded even when a branch only shows a dialog, a toast or the access error.
        if (sponsor.getId() > 0) {
            clickTracker.trackWidgetTapped(sponsor);
        }

        // A sponsor screen takes priority over the web link and the action code. The screen is
        // looked up by the widget's internal ID, not by getId.
        if (sponsor.getScreen() != null) {
            context.startActivity(SponsorScreenActivity.newIntent(context, sponsor.getInternalId()));
        } else if (AppUtils.hasText(sponsor.getWebLink())) {
            // An image link opens in the in-app viewer only when a cached copy exists. Uncached
            // images fall through to the PDF and web handling below.
            if (FileUtils.isImage(sponsor.getWebLink()) && ImageCache.getCachedFile(sponsor.getWebLink()) != null) {
                context.startActivity(SingleImageActivity.newIntent(context, sponsor.getWebLink()));
            } else {
                if (AppUtils.isPdfUrl(sponsor.getWebLink())) {
                    // Open the file directly if it has already been downloaded
                    File directory = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // The local name is derived from the link by FileUtils, so a match needs the
                    // earlier download to have been saved in the public Downloads folder under
                    // that same name.
                    String fileName = FileUtils
                            .getFileName(sponsor.getWebLink());
                    File file = new File(directory, fileName);
                    if (file.exists()) {
                        // Open file
                        Navigator.openPdf(context, file);
                        // Returning here stops the web-link handling below, so an
                        // already-downloaded PDF is not also opened from its URL.
                        return;
                    }
                }

                // External links are run through AccountUrlTemplate with the account details and
                // opened by Navigator.openWebLink. Internal links get the same template below.
                if (sponsor.getExternalLink()) {
                    Navigator.openWebLink(context,
                            new AccountUrlTemplate(accountDetails, sponsor.getWebLink()).getTemplate());
                } else {
                    AccountUrlTemplate template = new AccountUrlTemplate(accountDetails,
                            sponsor.getWebLink());
                    String templateStr = template.getTemplate();
                    boolean isShareable = sponsor.isShareEnabled();
                    // The PDF test runs on the templated URL rather than the raw link. A PDF goes
                    // to openWebLink, and anything else opens in WebviewActivity with the widget's
                    // share flag.
                    if (AppUtils.isPdfUrl(templateStr)) {
                        Navigator.openWebLink(context, templateStr);
                    } else {
                        context.startActivity(WebviewActivity.createIntent(context, templateStr, isShareable, false));
                    }
                }
            }
        } else if ("grabBag".equals(sponsor.getType()) || sponsor.getAction() == 58) {
            Intent intent = new Intent(context, GrabBagActivity.class);
            // Appending "" turns the numeric ID into a String extra, so GrabBagActivity must read
            // it as a String.
            intent.putExtra("grabBagWidgetIdExtra", sponsor.getId() + "");
            context.startActivity(intent);
        } else if (sponsor.getAction() == 45) {
            // Action 45 opens menu 22 for the widget's field and list flag, with the schedule
            // codes plus a date sort.
            HashMap<String, String> buildSquares = buildScheduleCodeMap(sponsor);
            buildSquares.put("sortFilter", "SORTBYDATE");
            Navigator.openMenuWithField(context, 22,
                    sponsor.getField(), sponsor.isList(), buildSquares);
        } else if (sponsor.getAction() == 54
                && AppUtils.hasText(sponsor.getBuildCode())) {
            // A branch guarded by an extra condition, such as action 54 without a build code,
            // falls through to the dispatcher when that condition fails, because no later branch
            // tests the same action code.
            context.startActivity(DocumentSearchActivity
                    .createIntentForBuildCode(context, sponsor.getBuildCode()));
        } else if (sponsor.getAction() == 53) {
            // The scan URL is used twice: it selects the QR handler and is then passed to it,
            // along with the conference for the current event ID.
            AppUtils.createQrCodeHandler(sponsor.getScanUrl()).handleScan(context,
                    sponsor.getScanUrl(), Conference.getConference(accountDetails.getAppEventID()));
        } else if (sponsor.getAction() == 56
                && AppUtils.hasText(sponsor.getHashtag())) {
            // Action 56 needs a hashtag with text; otherwise it reaches the dispatcher.
            Navigator.openTwitterHashtag(context, sponsor.getHashtag());
        } else if (sponsor.getAction() == 46
                && sponsor.hasBuildCodeFilter()) {
            HashMap<String, String> codes = buildScheduleCodeMap(sponsor);
            // Actions 46, 10, 37, 38 and 52 differ only in the search option passed with the
            // schedule codes: 0, 5, 6, 2 and 12 respectively.
            Navigator.openPresentationSearchWithParams(context, 0, codes);
        } else if (sponsor.getAction() == 34
                && sponsor.hasBuildCodeFilter()) {
            // Action 34 builds a Bundle rather than a map because openSessionBrowse takes one. It
            // uses the same three keys as buildScheduleCodeMap, and the browse flags come from
            // config and the event's presentation settings.
            PresentationSettings presentationSettings = config.getEventJson().getPresentationSettings();

            Bundle bundle = new Bundle();

            if (AppUtils.hasText(sponsor.getBuildCodeFilter1())) {
                bundle.putString("scheduleCodeApp", sponsor.getBuildCodeFilter1());
            }

            if (AppUtils.hasText(sponsor.getBuildCodeFilter2())) {
                bundle.putString("scheduleCode2", sponsor.getBuildCodeFilter2());
            }

            if (AppUtils.hasText(sponsor.getBuildCodeFilter3())) {
                bundle.putString("scheduleCode3", sponsor.getBuildCodeFilter3());
            }

            Navigator.openSessionBrowse(context, bundle,
                    config.showSessions(),
                    presentationSettings.isTabbedBrowseByDayEnabled(),
                    presentationSettings.isSuperSessionsEnabled());
        } else if (sponsor.getAction() == 35
                && sponsor.hasBuildCodeFilter()) {
            HashMap<String, String> codes = buildScheduleCodeMap(sponsor);
            // Action 35 opens menu 10 with the schedule codes; action 36 below does the same with
            // menu 9.
            Navigator.openMenu(context, 10, codes);
        } else if (sponsor.getAction() == 51
                && sponsor.hasBuildCodeFilter()) {
            // Action 51 opens presenter search with only the schedule codes and no sort key.
            Navigator.openPresenterSearch(context, buildScheduleCodeMap(sponsor));
        } else if (sponsor.getAction() == 10
                && sponsor.hasBuildCodeFilter()) {
            HashMap<String, String> codes = buildScheduleCodeMap(sponsor);
            Navigator.openPresentationSearchWithParams(context, 5, codes);
        } else if (sponsor.getAction() == 36
                && sponsor.hasBuildCodeFilter()) {
            HashMap<String, String> codes = buildScheduleCodeMap(sponsor);
            Navigator.openMenu(context, 9, codes);
        } else if (sponsor.getAction() == 37
                && sponsor.hasBuildCodeFilter()) {
            HashMap<String, String> codes = buildScheduleCodeMap(sponsor);
            Navigator.openPresentationSearchWithParams(context, 6, codes);
        } else if (sponsor.getAction() == 38
                && sponsor.hasBuildCodeFilter()) {
            HashMap<String, String> codes = buildScheduleCodeMap(sponsor);
            Navigator.openPresentationSearchWithParams(context, 2, codes);
        } else if (sponsor.getAction() == 52
                && sponsor.hasBuildCodeFilter()) {
            HashMap<String, String> codes = buildScheduleCodeMap(sponsor);
            Navigator.openPresentationSearchWithParams(context, 12, codes);
        } else if (sponsor.getAction() == 49) {

            // Team member search opens only if the account holds one of the boost team-member
            // roles from the event config. Otherwise a toast shows the access error and nothing
            // opens.
            if (accountDetails.hasTeamMemberAccess(config.getEventJson().getBoostSettings().getBoostTeamMemberRoles())) {
                Navigator.openTeamMemberSearch(context);
            } else {
                AppUtils.showToast(context, context.getString(R.string.access_level_error_message));
            }

        } else if (sponsor.getAction() == 47) {

            Bundle bundle = new Bundle();

            // The glance filters use their own keys, buildCodeFilter and roomFilter, rather than
            // the schedule code keys. Filters without text are left out, so the bundle can be
            // empty.
            if (AppUtils.hasText(sponsor.getGlanceBuildCodeFilter())) {
                bundle.putString("buildCodeFilter", sponsor.getGlanceBuildCodeFilter());
            }

            if (AppUtils.hasText(sponsor.getGlanceRoomFilter())) {
                bundle.putString("roomFilter", sponsor.getGlanceRoomFilter());
            }

            context.startActivity(GlanceActivity.createIntent(context, bundle));

        } else if (sponsor.getAction() == 44) {

            AppInfo info = new AppInfo();
            info.setLoggedIn(false);
            info.setClientID(sponsor.getAppClientID());
            info.setEventID(sponsor.getEventIdToLoad());

            android.content.Context context = this.context;

            new AppInfoDao(context);
            String eventIdToLoad = sponsor.getEventIdToLoad();
            // Action 44 switches to the event named by the widget by launching LoginService2 with
            // the widget's event ID to load.
            new LoginService2(context, eventIdToLoad).launch();

        } else if (sponsor.getAction() == 2
                && AppUtils.hasText(sponsor.getBuildCodeFilter())) {

            // Actions 2, 84 and 83 open the poster menu with the single build-code filter, using
            // menu numbers 3, 11 and 20.
            HashMap<String, String> bundle = new HashMap<>();
            bundle.put("buildCodeFilter", sponsor.getBuildCodeFilter());

            Navigator.openPosterMenu(context, 3, bundle);

        } else if (sponsor.getAction() == 40
                && AppUtils.hasText(sponsor.getBuildCodeFilter())) {

            // Poster searches use buildSearchBundle. Actions 40, 42, 82, 59, 60 and 61 pass
            // options 1, 5, 4, 2, 12 and 13.
            Navigator.openPosterSearch(context, buildSearchBundle(sponsor.getBuildCodeFilter(), 1));

        } else if (sponsor.getAction() == 41
                && AppUtils.hasText(sponsor.getBuildCodeFilter())) {

            HashMap<String, String> bundle = new HashMap<>();
            bundle.put("buildCodeFilter", sponsor.getBuildCodeFilter());

            // Action 41 opens the general menu 12, not the poster menu, with the same one-key
            // filter map.
            Navigator.openMenu(context, 12, bundle);

        } else if (sponsor.getAction() == 42
                && AppUtils.hasText(sponsor.getBuildCodeFilter())) {

            Navigator.openPosterSearch(context, buildSearchBundle(sponsor.getBuildCodeFilter(), 5));

        } else if (sponsor.getAction() == 84
                && AppUtils.hasText(sponsor.getBuildCodeFilter())) {

            HashMap<String, String> bundle = new HashMap<>();
            bundle.put("buildCodeFilter", sponsor.getBuildCodeFilter());

            Navigator.openPosterMenu(context, 11, bundle);

        } else if (sponsor.getAction() == 83
                && AppUtils.hasText(sponsor.getBuildCodeFilter())) {

            HashMap<String, String> bundle = new HashMap<>();
            bundle.put("buildCodeFilter", sponsor.getBuildCodeFilter());

            Navigator.openPosterMenu(context, 20, bundle);

        } else if (sponsor.getAction() == 82
                && AppUtils.hasText(sponsor.getBuildCodeFilter())) {

            HashMap<String, String> codes = new HashMap<>();
            codes.put("buildCodeFilter", sponsor.getBuildCodeFilter());

            // The map only carries the filter into buildSearchBundle, so the result has the same
            // shape as the other poster-search branches.
            Navigator.openPosterSearch(context, buildSearchBundle(codes.get("buildCodeFilter"), 4));

        } else if (sponsor.getAction() == 59
                && AppUtils.hasText(sponsor.getBuildCodeFilter())) {

            Navigator.openPosterSearch(context, buildSearchBundle(sponsor.getBuildCodeFilter(), 2));

        } else if (sponsor.getAction() == 60
                && AppUtils.hasText(sponsor.getBuildCodeFilter())) {

            Navigator.openPosterSearch(context, buildSearchBundle(sponsor.getBuildCodeFilter(), 12));

        } else if (sponsor.getAction() == 61
                && AppUtils.hasText(sponsor.getBuildCodeFilter())) {

            Navigator.openPosterSearch(context, buildSearchBundle(sponsor.getBuildCodeFilter(), 13));

        } else if (sponsor.getAction() == 62) {

            // Action 62: when URL mode is on, the feed URL is built from encoded event and account
            // tokens and opened with openWebLink or openWebUrl, depending on the feed's
            // external-link flag. Otherwise the native feed search opens for the widget's channel.
            FeedSettings feedSettings = config.getEventJson().getFeedSettings();

            if (feedSettings.getAndroidUseUrl()) {

                String accountId = AppUtils.encodeAccountToken(accountDetails);
                String url = feedSettings
                        .getUrl(AppUtils.encodeEventIdToken(accountDetails), accountId);

                if (feedSettings.isExternalLink()) {
                    Navigator.openWebLink(context, url);
                } else {
                    Navigator.openWebUrl(context, url);
                }
            } else {
                context.startActivity(FeedSearchActivity.createIntent(context,
                        sponsor.getChannel()));
            }
        } else if (sponsor.getAction() == 63) {

            // A 2500 ms toast in the nav bar colors is posted on the default EventBus before event
            // info retrieval starts for the current event.
            EventBus.getDefault().post(new ToastSettings("Updating Event Info...", 2500L,
                    config.getNavBgColor(), config.getNavFgColor()));
            Navigator.startRetrieveEventInfo(context, accountDetails.getAppEventID());

        } else if (sponsor.getAction() == 64) {

            // Action 64 asks for confirmation. The dialog is not cancelable, so the user must pick
            // Yes, which starts the logout popup, or No, which only closes it.
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle(context.getString(R.string.unlink_dialog_title));
            dialog.setMessage(context.getString(R.string.unlink_dialog_body));
            dialog.setCancelable(false);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.yes),
                    new LogoutClickListener(this, context));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.no),
                    new NoOpCancelListener(this));
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.show();

        } else if (sponsor.getAction() == 65) {

            // Action 65 shows the widget's popup style, title and body in a web view dialog,
            // styled with the config.
            Navigator.showWebViewDialog(context, sponsor.getPopUpStyle(), sponsor.getPopUpTitle(), sponsor.getPopUpBody(), config);

        } else if (sponsor.getAction() == 66) {

            // Actions 66 and 67 open menu 9 sorted by presentation number or by title, with no
            // build-code filter at all.
            HashMap<String, String> bundle = new HashMap<>();
            bundle.put("sortFilter", "SORTBYPRESNUM");

            Navigator.openMenu(context, 9, bundle);

        } else if (sponsor.getAction() == 67) {

            HashMap<String, String> bundle = new HashMap<>();
            bundle.put("sortFilter", "SORTBYTITLE");

            Navigator.openMenu(context, 9, bundle);

        } else if (sponsor.getAction() == 69) {

            // Actions 69 and 68 repeat action 45 with a title sort and a presentation-number sort,
            // and need no build-code filter.
            HashMap<String, String> codes = buildScheduleCodeMap(sponsor);
            codes.put("sortFilter", "SORTBYTITLE");

            Navigator.openMenuWithField(context, 22, sponsor.getField(), sponsor.isList(), codes);

        } else if (sponsor.getAction() == 68) {

            HashMap<String, String> codes = buildScheduleCodeMap(sponsor);
            codes.put("sortFilter", "SORTBYPRESNUM");

            Navigator.openMenuWithField(context, 22, sponsor.getField(), sponsor.isList(), codes);
        } else if (sponsor.getAction() == 70) {

            // Self check-in receives the account ID and an empty string as its third argument.
            Navigator.openSelfCheckIn(context, accountDetails.getAccountID(), "");

        } else if (sponsor.getAction() == 71
                || sponsor.getAction() == 72
                || sponsor.getAction() == 73) {

            // The action number itself is used as the sort filter
            HashMap<String, String> buildSquares = buildScheduleCodeMap(sponsor);
            // For example, action 72 gives sortFilter "72" and FORCESTRICTSESSION "1", plus any
            // schedule codes, and then opens search option 17.
            String clientNumber = Integer.toString(sponsor.getAction());
            buildSquares.put("sortFilter", clientNumber);
            buildSquares.put("FORCESTRICTSESSION", "1");

            Navigator.openPresentationSearchWithParams(context, 17, buildSquares);

        } else if (sponsor.getAction() == 74) {
            // None of actions 71 to 79 require a build-code filter, so the map may hold only the
            // sort and strictness keys.
            HashMap<String, String> codes = buildScheduleCodeMap(sponsor);
            codes.put("sortFilter", "SORTBYPRESNUM");
            codes.put("FORCESTRICTSESSION", "1");

            Navigator.openMenu(context, 10, codes);

        } else if (sponsor.getAction() == 75) {

            // Action 75 sorts by title but, unlike action 74, does not set FORCESTRICTSESSION.
            HashMap<String, String> codes = buildScheduleCodeMap(sponsor);
            codes.put("sortFilter", "SORTBYTITLE");

            Navigator.openMenu(context, 10, codes);

        } else if (sponsor.getAction() == 76) {

            HashMap<String, String> buildSquares = buildScheduleCodeMap(sponsor);
            buildSquares.put("sortFilter", "SORTBYDATE");
            buildSquares.put("FORCESTRICTSESSION", "1");
            // Actions 76 and 77 open presenter search in strict mode, sorted by date or by
            // presentation number.
            Navigator.openPresenterSearch(context, buildSquares);

        } else if (sponsor.getAction() == 77) {

            HashMap<String, String> buildSquares = buildScheduleCodeMap(sponsor);
            buildSquares.put("sortFilter", "SORTBYPRESNUM");
            buildSquares.put("FORCESTRICTSESSION", "1");
            Navigator.openPresenterSearch(context, buildSquares);

        } else if (sponsor.getAction() == 79) {

            HashMap<String, String> buildSquares = buildScheduleCodeMap(sponsor);
            buildSquares.put("FORCESTRICTSESSION", "1");
            buildSquares.put("sortFilter", "SORTBYPRESNUM");

            // Actions 79 and 78 are the strict versions of actions 68 and 69 for the field menu
            // 22.
            Navigator.openMenuWithField(context, 22, sponsor.getField(), sponsor.isList(), buildSquares);

        } else if (sponsor.getAction() == 78) {

            HashMap<String, String> buildSquares = buildScheduleCodeMap(sponsor);
            buildSquares.put("sortFilter", "SORTBYTITLE");
            buildSquares.put("FORCESTRICTSESSION", "1");

            Navigator.openMenuWithField(context, 22, sponsor.getField(), sponsor.isList(), buildSquares);

        } else if (sponsor.getAction() == 80) {

            // Action 80 passes the build-code filter with search option 14 without checking for
            // text, so it may be null or empty.
            String category = sponsor.getBuildCodeFilter();

            Bundle bundle = new Bundle();
            bundle.putInt("searchOption", 14);
            bundle.putString("buildCodeFilter", category);
            bundle.putString("", "");

            Navigator.openPosterSearch(context, bundle);

        } else if (sponsor.getAction() == 81) {

            android.content.Context context = this.context;
            Intent intent = new Intent(context, MoreInfoActivity.class);
            // The info ID goes to MoreInfoActivity in the MENUID extra.
            intent.putExtra("MENUID", sponsor.getInfoId());
            context.startActivity(intent);
        } else {
            // Every unmatched action, including guarded ones whose condition failed, ends here.
            // The cast throws ClassCastException if context is not an Activity.
            dispatcher.handleTileAction((Activity) context, sponsor.getAction());
        }
    }

    /**
     * Creates an OnClickListener for the corresponding HomeScreenWidget.
     *
     * @param widget    The widget to create a listener for.
     * @return A View.OnClickListener for the specified widget.
     */
    @Override
    public View.OnClickListener createClickListener(final HomeScreenWidget widget) {
        // Each listener holds its widget and calls handleWidgetClick on every tap, so the widget's
        // fields are read at tap time, not when the listener is made.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handle the click
                handleWidgetClick(widget);
            }
        };
    }

    /**
     * Puts the search option and build-code filter into a new Bundle for poster search. The filter
     * is stored as given, with no text check.
     */
    private Bundle buildSearchBundle(String buildCodeFilter, int option) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", option);
        bundle.putString("buildCodeFilter", buildCodeFilter);
        return bundle;
    }
}
