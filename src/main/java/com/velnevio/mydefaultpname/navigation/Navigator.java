package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.SlideDownloader;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.dialogs.PresenterSlidesDialog;
import com.velnevio.mydefaultpname.dialogs.WebViewDialog;
import com.velnevio.mydefaultpname.favorites.FavoritesPull;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterShowActivity;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateActivity;
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.ReportingSaveService;
import com.velnevio.mydefaultpname.service.AutoSyncService;
import com.velnevio.mydefaultpname.service.QueueService;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.RetrieveEventInfo;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.sessions.SessionDayMenuActivity;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncNowService;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberSearchActivity;
import com.velnevio.mydefaultpname.utils.PhotoShareHelper;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.whoswho.ui.SearchWhoActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Navigator {

	/**
	 * Routes to a single list screen when exactly one content type is on. Presentations with
	 * speaker bios only open presentation speakers. Posters only open poster speakers, and
	 * attendees only open attendee search. App users always force the menu. For example, posters
	 * plus attendees together fall through to menu 1.
	 */
	public static void startLandingScreen(Context context) {
		ConfigInfo config = EventScribeApplication.getConfigInfo();

		if (config.showSpeakerBios() && config.hasPresentations() && !config.hasPosters() &&
				!config.hasAttendees() && !config.hasAppUsers()) {
			openPresentationSpeakers(context);
		} else if (config.hasPosters() && !config.hasAttendees() &&
				(!config.showSpeakerBios() || !config.hasPresentations())
				&& !config.hasAppUsers()){
			openPosterSpeakers(context);
		} else if (config.hasAttendees() && !config.hasPosters() &&
				(!config.showSpeakerBios() || !config.hasPresentations())
				&& !config.hasAppUsers()) {
			openAttendeeSearch(context);
		} else {
			openMenu(context, 1, null);
		}
	}

	public static void openAppUserSearch(Context context) {
		context.startActivity(new Intent(context, AppUserSearchActivity.class));
	}

	public static void openWhoSearch(Context context) {
		context.startActivity(new Intent(context, SearchWhoActivity.class));
	}

	public static void openBoothSponsorSearch(Context context) {
		context.startActivity(new Intent(context, BoothSponsorSearchActivity.class));
	}

	public static void openExhibitorMap(Context context) {
		context.startActivity(new Intent(context, ExhibitorMapActivity.class));
	}

	public static void openPosterSpeakers(Context context) {
		context.startActivity(new Intent(context, BrowsePosterSpeakers.class));
	}

	public static void openPresentationSpeakers(Context context) {
		context.startActivity(new Intent(context, BrowsePresentationSpeakersActivity.class));
	}

	public static void openPresentationSpeakersWithParams(Context context, HashMap<String, String> hash) {
		Intent baseIntent = new Intent(context, BrowsePresentationSpeakersActivity.class);

		// A null hash opens the screen with no extras. Each entry becomes a String extra under its
		// own key.
		if (hash != null) {
			for (String s : hash.keySet()){
				baseIntent.putExtra(s, hash.get(s));
			}
		}

		context.startActivity(baseIntent);
	}

	public static void openPresentationSpeakerBios(Context context, String presentationId) {
		Intent i = new Intent(context, PresentationSpeakerBiosActivity.class);
		i.putExtra("presentationId", presentationId);
		context.startActivity(i);
	}

	/**
	 * 	Open any url, either external or internal
	 * @param context - context to start activity
	 * @param url - url for the activity
	 * @param isExternal - whether the activity is external or not
	 */
	public static void openUrlMaybeExternal(Context context, String url, boolean isExternal) {
		// External URLs always go to an outside app. Internal ones still go outside when they
		// point to a PDF.
		if (isExternal) {
			openWebLink(context, url);
		} else {
			openWebUrl(context, url);
		}
	}

	public static void openWebUrl(Context context, String url) {
		// PDF URLs go to an external viewer through openWebLink. Everything else opens in the
		// in-app WebviewActivity.
		if (AppUtils.isPdfUrl(url)) {
			openWebLink(context, url);
		} else if (AppUtils.isPdfUrl(url)){
			openWebLink(context, url);
		} else {
			context.startActivity(WebviewActivity.createIntent(context, url, false, false));
		}
	}

	public static void openSelfCheckIn(Context context, String accountID, String checkInOption) {
		Intent intent = new Intent(context, CheckInScannerActivity.class);
		intent.putExtra("titleExtra", context.getString(R.string.self_check_in_scanner));
		intent.putExtra("checkInMode", 1);
		intent.putExtra("checkInOption", checkInOption);
		// Integer.parseInt throws NumberFormatException if accountID is null or not a plain
		// integer, so callers must pass a numeric ID. The extra is stored as an int, not a string.
		intent.putExtra("accountID", Integer.parseInt(accountID));
		context.startActivity(intent);
	}

	/**
	 * 	Display pdf by launching external program
	 * @param context - app context
	 * @param pdfFile - file containing pdf
	 */
	public static void openPdf(Context context, File pdfFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		boolean useFileProvider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
		Uri uri = Build.VERSION.SDK_INT >=
				Build.VERSION_CODES.N ?
				FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", pdfFile) :
				Uri.fromFile(pdfFile) ;
		intent.setDataAndType(uri, "application/pdf");
		// The read grant only matters for content URIs, so it is set only when the FileProvider
		// path was taken. NO_HISTORY keeps the viewer out of the back stack once the user leaves
		// it.
		int grantPermissionFlag = useFileProvider ? Intent.FLAG_GRANT_READ_URI_PERMISSION : 0;
		intent.setFlags(grantPermissionFlag | Intent.FLAG_ACTIVITY_NO_HISTORY);

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			final String url = ShareHelper.isAmazonDevice() ?
					"amzn://apps/android?s=pdf%20reader" :
					"https://play.google.com/store/apps/details?id=com.adobe.reader";
			final String notResolved = "You must install a PDF viewer to view PDFs.  "
					+ "<a href='" + url + "'>Click here</a> to install one from the Play Store";
			AppUtils.startPopup(context, "PDF viewer required", Html.fromHtml(notResolved));
		}
	}

	public static void openWebLink(Context context, String url) {
		if (url == null) {
			return;
		}

		url = url.trim();
		final String httpPrefix = "http://";
		final String httpsPrefix = "https://";

		try {
			if (!url.toLowerCase().startsWith(httpPrefix)
					&& !url.toLowerCase().startsWith(httpsPrefix)){
				url = httpPrefix + url;
			}

			Uri uriUrl = Uri.parse(url);
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			// NEW_TASK lets this be called with a non-Activity context. A missing browser is
			// swallowed below, so callers get no feedback.
			launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launchBrowser);
		} catch (ActivityNotFoundException e) {
			// no app can open the link
		}
	}

	/**
	 * Opens the store listing of an app, using the Amazon store on Amazon devices
	 * @param context - context to start activity
	 * @param packageName - package name of the app
	 */
	public static void openAppStoreListing(Context context, String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (ShareHelper.isAmazonDevice()) {
				intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName));
			} else {
				intent.setData(Uri.parse("market://details?id=" + packageName));
			}
			context.startActivity(intent);
		} catch (Exception e) {
			AppUtils.startPopup(context, "Error",
					EventScribeApplication.getInstance().getResources().getString(R.string.market_error));
		}
	}

	public static void openAutoSignin(Context context, AccountDetails accountDetails) {
		String url = "https://www.events.example/Magnet2/webservices/autoSignin.asp?" +
				"MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s" +
				"&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey" +
				"=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=" +
				"&PassportID=&PassportPresentationID=";

		// The five %s placeholders are filled in this order: event ID, first name, last name,
		// email, key. Reordering either side changes which query parameter gets which value.
		// String.format writes a null value as the text "null".
		String loginUrl = String.format(url,
				accountDetails.getAppEventID(),
				accountDetails.getAccountFirstName(),
				accountDetails.getAccountLastName(),
				accountDetails.getAccountEmail(),
				accountDetails.getAccountKey());
		Navigator.openWebUrl(context, loginUrl);
	}


	public static void openBoothSearch(Context context, boolean isExhibitor, int selectedPref,
									   String category) {
		Intent i = new Intent(context, BoothSearchActivity.class);
		// The category extra is added only when non-null, so the search screen sees no category
		// key at all otherwise.
		i.putExtra("isExhibitor", isExhibitor);
		i.putExtra("ordering", selectedPref);
		if (category != null) {
			i.putExtra(BoothSearchActivity.categoryExtra, category);
		}
		context.startActivity(i);
	}

	public static void showWebViewDialog(Context context, int hasHtml, String title, String html,
			ConfigInfo info) {
		if( hasHtml == 0 ) {
			ShareHelper.showAlertDialog(context, title, html);
		} else {
			// The cast requires an Activity context; any other Context throws ClassCastException.
			// hasHtml of 0 shows a plain alert, and any other value shows the WebView dialog with
			// the nav colours.
			FragmentTransaction ft = ((Activity) context).getFragmentManager().beginTransaction();
			DialogFragment newFragment = new WebViewDialog();
			Bundle b = new Bundle();
			b.putString("TITLE", title);
			b.putString("HTML", html);
			b.putString("BG_COLOR", info.getNavBgColor());
			b.putString("FG_COLOR", info.getNavFgColor());
			newFragment.setArguments(b);
			newFragment.show(ft, "WEBVIEWDIALOG");
		}
	}

	/**
	 * Throws NullPointerException for a null conference. The event ID is what the service receives
	 * as "conferenceId".
	 */
	public static void startAutoSyncFor(Context context, Conference conference) {
		startAutoSyncService(context, conference.getEventId());
	}

	public static void startAutoSyncService(Context context, String conferenceId) {
		Intent intent = new Intent(context, AutoSyncService.class);
		intent.putExtra("conferenceId", conferenceId);
		// From API 26, background apps may not start plain services, so startForegroundService is
		// used. The started service must then call startForeground shortly, or the system stops
		// the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}

	/**
	 * Uses the application instance, so this can be called without an Activity. It always uses
	 * startService, even on API 26 and later.
	 */
	public static void startRetrieveData(String conferenceID, int downloadType) {
		Context context = EventScribeApplication.getInstance();
		Intent intent = new Intent(context, RetrieveData.class);
		intent.putExtra("downloadTypeExtra", downloadType);
		intent.putExtra("eventId", conferenceID);
		context.startService(intent);
	}

	public static void openHome(Context context) {
		ConfigInfo config = EventScribeApplication.getConfigInfo();
		// Home screen version 2 or higher opens BrickWallActivity; lower versions open
		// HomeActivity. CLEAR_TOP with NEW_TASK reuses an existing home instance and finishes the
		// activities above it.
		Intent homeScreenIntent = config.getHomeScreenVersion() >= 2 ?  new Intent(context,BrickWallActivity.class) :
				new Intent(context, HomeActivity.class);
		homeScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(homeScreenIntent);
	}

	/**
	 * Hash entries are added after menuId, so a key named "menuId" replaces the int with a string.
	 * A null hash adds only menuId.
	 */
	public static void openMenu(Context context, int menuID, HashMap <String, String> hash){
		Bundle b = new Bundle();
		b.putInt("menuId", menuID);

		if(hash != null) {
			for (String s : hash.keySet()){
				b.putString(s, hash.get(s));
			}
		}
		Intent i = new Intent(context, MenuActivity.class);
		i.putExtras(b);
		context.startActivity(i);
	}

	public static void openShareable(Context context, Shareable mShareable) {
		Intent i = new Intent(context, ShareableActivity.class);
		// Shareable goes through the intent, so it must be parcelable or serializable for putExtra
		// to accept it.
		i.putExtra("shareable", mShareable);
		context.startActivity(i);
	}

	public static void openPresenterSearch(Context context, Map<String, String> hash) {
		Intent i = new Intent(context, PresenterSearchActivity.class);

		if(hash != null) {
			for (String s : hash.keySet()){
				i.putExtra(s, hash.get(s));
			}
		}
		context.startActivity(i);
	}

	public static void openLeaderboard(Context context) {
		Intent i = new Intent(context, TaskSearchActivity.class);
		i.putExtra(TaskSearchActivity.getLeaderboardOptionKey(), TaskSearchActivity.PLAYER_LEADERBOARD_OPTION);
		context.startActivity(i);
	}

	public static void openExhibitorMapSecondary(Context context) {
		context.startActivity(new Intent(context, ExhibitorMapActivity.class));
	}

	public static void openAppUserDetails(Context context, AppUser appUser) {
		Intent appUserDetailsIntent = new Intent(context, AppUserDetailsActivity.class);
		// The account ID is passed as "appUserId"; a null appUser throws NullPointerException.
		appUserDetailsIntent.putExtra("appUserId", appUser.getAccountID());
		context.startActivity(appUserDetailsIntent);
	}

	public static void openTaskScanner(Context context) {
		Intent taskScannerIntent = new Intent(context, TaskScannerActivity.class);
		context.startActivity(taskScannerIntent);
	}

	/**
	 * All '#' characters are removed, and '/' is encoded so the tag stays one path segment. For
	 * example, "#ab/cd" becomes ".../hashtag/ab%2Fcd". A null hashtag throws NullPointerException.
	 */
	public static void openTwitterHashtag(Context context, String hashtag) {
		String url = "https://twitter.com/hashtag/" +
				hashtag
						.replaceAll("#", "")
						.replaceAll("/", "%2F");
		openWebUrl(context, url);
	}

	public static void openNewsSearch(Context context) {
		context.startActivity(new Intent(context, NewsSearchActivity.class));
	}

	public static void openImageDownloaderAll(Context context) {
		Intent intent = new Intent(context, ImageDownloaderActivity.class);
		// The two downloader entry points differ only in the downloadOption value.
		intent.putExtra("downloadOption", 1);
		context.startActivity(intent);
	}

	public static void openImageDownloaderAlt(Context context) {
		Intent intent = new Intent(context, ImageDownloaderActivity.class);
		intent.putExtra("downloadOption", 2);
		context.startActivity(intent);
	}

	public static void openTeamMemberSearch(Context context) {
		context.startActivity(new Intent(context, TeamMemberSearchActivity.class));
	}

	public static void openMessageSearch(Context context) {
		ConfigInfo info = EventScribeApplication.getConfigInfo();
		// The alerts screen needs app users or notifications enabled; otherwise only a toast is
		// shown.
		if (info.hasAppUsers() || info.hasNotifications()) {
			context.startActivity(new Intent(context, MessageSearchActivity.class));
		} else {
			Toast.makeText(context, "Alerts are not turned on for this event.", Toast.LENGTH_LONG).show();
		}
	}

	public static void downloadAndShowPoster(final Context context, final PosterData data,
											 final AccountDetails accountDetails) {
		if (!data.bmpExists()) {
			AppUtils.startPopup(context, null,
					context.getResources().getString(R.string.no_poster_available));
			return;
		}

		final ImageLoader imageLoader = ImageLoaderFactory.create(1);

		// A one-element array lets the anonymous listener read the dialog, which is assigned after
		// the final variable exists. The listener only dismisses or reports when a dialog was
		// actually created.
		final ProgressDialog[] dialog = new ProgressDialog[1];
		// If the poster file is already cached, it is shown without a download. Otherwise the
		// wifi-only setting is honoured before anything is fetched.
		if (ImageCache.getCachedFile(data.getFilenameURL(accountDetails, EventScribeApplication.getSettingsInfo(), null,
				accountDetails.getPosterQuality(), false)) == null) {
			if (EventScribeApplication.getSettingsInfo().isWifiOnly() &&
					!AppUtils.isWifiConnected(context)) {
				AppUtils.startPopup(context, "No Wifi",
						"There is no wifi available.  Please try again later.");
			} else {
				ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
				builder.cacheOnDisk(true);

				// new Handler() binds to the calling thread's Looper. This method must therefore
				// run on a thread that has one, such as the UI thread.
				builder.handler(new Handler());

				ImageOptions options = builder.build();

				dialog[0] = ProgressDialog.show(context, "", context.getString(R.string.downloading_poster));
				// Cancelable lets the user dismiss the dialog. The download keeps running, and the
				// callbacks still call dismiss on it.
				dialog[0].setCancelable(true);

				imageLoader.loadImage(data.getFilenameURL(EventScribeApplication.getAccountDetails(),
						EventScribeApplication.getSettingsInfo(), null, EventScribeApplication.getAccountDetails().getPosterQuality(), false),
						options,
						new ImageLoadListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								if (dialog[0] != null) {
									dialog[0].dismiss();
									// showPosterOrMissingMessage checks the cache again, so a
									// completed load that left no cached file shows the
									// "unavailable" toast instead of opening the poster.
									showPosterOrMissingMessage(context, data);
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								if (dialog[0] != null){
									dialog[0].dismiss();
								}

								// A cancelled load may still have written the file. If it is in
								// the cache, the poster is shown anyway; otherwise the download
								// error is reported.
								if (ImageCache.getCachedFile(imageUri) != null) {
									showPosterOrMissingMessage(context, data);
								} else {
									AppUtils.startPopup(context, null,
											context.getResources().getString(R.string.downloading_error));
								}
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								// The cached file is removed on failure, so a partial file is not
								// taken as a complete poster by the cache check on the next
								// attempt.
								File file = ImageCache.getCachedFile(imageUri);
								if (file != null) {
									file.delete();
								}

								if (dialog[0] != null) {
									dialog[0].dismiss();
									AppUtils.startPopup(context, null,
									context.getResources().getString(R.string.downloading_error));
								}
							}
						});
			}
		} else {
			showPosterOrMissingMessage(context, data);
		}
	}

	private static void showPosterOrMissingMessage(final Context context, PosterData data) {
		if (ImageCache.getCachedFile(data.getFilenameURL(EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo(),
				null, EventScribeApplication.getAccountDetails().getPosterQuality(), false)) == null) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, context.getString(R.string.poster_unavailable),
							Toast.LENGTH_LONG).show();
				}
			});
		} else {
			context.startActivity(PosterShowActivity.createIntent(context, data));
		}
	}

	public static void openEventInfo(Context context){
		Intent intent = new Intent(context, EventInfoActivity.class);
		context.startActivity(intent);
	}

	public static void openAttendeeSearch(Context context) {
		context.startActivity(new Intent(context, AttendeeSearchActivity.class));
	}

	public static void openPhotoSearch(Context context) {
		Intent intent = new Intent(context, PhotoSearchActivity.class);
		context.startActivity(intent);
	}

	public static void openAttendeeProfile(Context context, boolean isRegistration) {
		Intent i = new Intent(context, AttendeeProfileActivity.class);
		// isRegistration is passed as "justFinish", so the profile screen decides from it whether
		// to finish on completion.
		i.putExtra("justFinish", isRegistration);
		context.startActivity(i);
	}

	/**
	 *	search for presentations
	 *	@param searchOption - option for the search
	 *	@param hash - params for the search
	 */
	public static void openPresentationSearchWithParams(Context context,
														final int searchOption,
														HashMap<String, String> hash){
		// Hash entries are added after searchOption, so a key named "searchOption" replaces the
		// int with a string.
		Bundle b = new Bundle();
		b.putInt("searchOption", searchOption);

		if(hash != null) {
			for (String s : hash.keySet()){
				b.putString(s, hash.get(s));
			}
		}
		openPresentationSearch(context, b);
	}

	public static void openPresentationSearchOption(Context context, final int searchOption){
		HashMap<String, String> hash = new HashMap<String,String>();
		hash.put(null, null);
		openPresentationSearchWithParams(context, searchOption, hash);
	}

	public static void openPresentationSearch(Context context, Bundle b) {
		context.startActivity(PresentationSearchActivity.createIntent(context, b));
	}

	/**
	 * Search for posters with the specified search option
	 * @param searchOption search option
	 */
	public static void openPosterSearchOption(Context context, final int searchOption){
		Bundle b = new Bundle();
		b.putInt("searchOption", searchOption);
		openPosterSearch(context, b);
	}

	public static void openPosterSearch(Context context, Bundle b) {
		context.startActivity(PosterSearchActivity.createIntent(context, b));
	}

	/**
	 *	Open the poster menu
	 *	@param menuID - option for the menu
	 *	@param hash - params for the menu
	 */
	public static void openPosterMenu(Context context, int menuID, HashMap <String, String> hash){
		Intent i = new Intent(context, PosterMenuActivity.class);
		i.putExtra("menuId", menuID);

		if(hash != null) {
			for (String s : hash.keySet()){
				i.putExtra(s, hash.get(s));
			}
		}
		context.startActivity(i);
	}

	/**
	 *	Open the activity to show the settings screen
	 *	@param option the settings option
	 */
	public static void openSettings(Context context, int option) {
		Intent i = new Intent(context, SettingsActivity.class);
		i.putExtra("settingsOption", option);
		// The settings option is an int extra read by SettingsActivity.
		context.startActivity(i);
	}

	/**
	 *	Open the menu for a field
	 *	@param menuID - option for the menu
	 *	@param hash - params for the menu
	 */
	public static void openMenuWithField(Context context, int menuID, String dateField, boolean isOption, HashMap <String, String> hash){
		// Hash entries are added after the fixed extras, so keys "menuId", "field" or
		// "isMultiField" replace them with string values.
		Intent i = new Intent(context, MenuActivity.class);
		i.putExtra("menuId", menuID);
		i.putExtra("field", dateField);
		i.putExtra("isMultiField", isOption);

		if(hash != null) {
			for (String s : hash.keySet()){
				i.putExtra(s, hash.get(s));
			}
		}
		context.startActivity(i);
	}

	public static void startCameraCapture(Activity context, int pictureRequestCode) {
		if (!AppUtils.hasCamera()) {
			Toast.makeText(context, "No camera detected.", Toast.LENGTH_LONG).show();
			return;
		}

		// Square crop with guidelines
		CropImage.ActivityBuilder builder = CropImage.activity();
		builder.setGuidelines(CropImageView.Guidelines.ON);
		builder.setAspectRatio(1, 1);

		// resolveActivity returns null when no activity can take the crop intent. In that case a
		// toast is shown instead of crashing in startActivityForResult.
		Intent intent = builder.getIntent(context);

		if (intent.resolveActivity(context.getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			Uri photoURI;
			try {
				// The file must exist before getUriForFile is called. Its images/ folder under the
				// cache directory must be covered by the FileProvider paths, or getUriForFile
				// throws IllegalArgumentException.
				photoFile = createImageFile(context);
			} catch (IOException ex) {
				Toast.makeText(context, "There was an issue accessing your image directory.  Please " +
								"make sure your SD Card is not mounted to your computer or try " +
								"again later. Also ensure this app has permission to use device storage.",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Continue only if the File was successfully created

			photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
			PhotoShareHelper.photoUri = Uri.fromFile(photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			context.startActivityForResult(intent, pictureRequestCode);
		} else {
			AppUtils.showToast(context, context.getString(R.string.unable_to_resolve_camera_intent));
		}
	}

	/**
	 * Creates an empty, timestamped image file in the app's cache directory
	 * @return the newly-created file
	 * @throws IOException if the file cannot be created
	 */
	private static File createImageFile(Context context) throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// Names are unique only to the second. Two captures in the same second share a file, and
		// createNewFile then returns false and leaves the existing file in place.
		String imageFileName = "JPEG_" + timeStamp + ".jpg";
		File storageDir = new File(context.getCacheDir(), "images/" + imageFileName);

		// Ensure path exists
		File parent = storageDir.getParentFile();
		// If mkdirs fails, createNewFile throws IOException, which the caller reports as a storage
		// problem.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}

		// Create the file if it does not exist yet
		storageDir.createNewFile();

		return storageDir;
	}

	public static void openUniversalSearch(Context context) {
		context.startActivity(new Intent(context, UniversalSearchActivity.class));
	}

	public static void openGlance(Context context)    {
		context.startActivity(GlanceActivity.createIntent(context));
	}

	public static void openMapTraverse(Context context) {
		context.startActivity(new Intent(context, MapTraverseActivity.class));
	}

	public static void openSearchContentApps(Context context) {
		context.startActivity(new Intent(context, SearchContentAppsActivity.class));
	}

	public static void openJanusLoad(Context context) {
		context.startActivity(JanusLoadActivity.createIntent(context));
	}

	public static void openContainerLoad(Context context) {
		Intent intent = new Intent(context, ContainerLoadActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openPresentationSlides(Context context,
											  final Presentation presentation,
											  final Conference conference,
											  final List<PresenterData> presenterData,
											  final ConfigInfo config,
											  final boolean updatedSlides) {

		// Determine if multiple slides should be shown based on associated speakers and slides data
		if (presentation.getPresentationData().hasSlideSpeakerData()) {
			// Only one? Show it!
			if (presentation.getPresentationData().getSlideSpeakerData().size() == 1) {
				openPresentationSlidesOption(context, presentation, conference, updatedSlides,
						presentation.getPresentationData().getSlideSpeakerData().get(0).getId());
			} else {
				PresenterSlidesDialog dialog = new PresenterSlidesDialog(
						context, presenterData, conference, presentation, config, updatedSlides, Material.Slides);
				dialog.show();
			}
		} else {
			// No speaker-specific slides data
			openPresentationSlidesOption(context, presentation, conference, updatedSlides, -1);
		}
	}

	public static void openPresentationSlidesOption(Context context, Presentation presentation,
													Conference conference, boolean updatedSlides,
													int speakerID) {
		// Mode 0 is the only mode this entry point passes to launchSlides.
		launchSlides(context, presentation, 0, conference, updatedSlides, speakerID);
	}

	public static void launchSlides(Context context, Presentation presentation, int mode,
									Conference conference,
									boolean updatedSlides, int speakerID) {
		// Audio is queued for saving through QueueService on the application instance, so it is
		// not tied to the calling screen.
		if (presentation.hasAudio(updatedSlides, presentation.getPresentationData()) && conference.getAccount().isSaveAudioFiles()) {
			if (conference.getAccount().isSaveAudioFiles()) {
				Intent i = new Intent(EventScribeApplication.getInstance(), QueueService.class);
				i.putExtra("idExtra", presentation.getId());
				i.putExtra("serviceableExtra", 2);
				i.putExtra("eventId", conference.getEventId());
				i.putExtra("updatedSlides", updatedSlides);
				EventScribeApplication.getInstance().startService(i);
			}
		}

		// Downloaded slides open in the slideshow at the version recorded for this speaker.
		// Otherwise SlideDownloader gets the same extras, except the version.
		if (presentation.slidesDownloaded(updatedSlides, speakerID)) {
			String presentationID = presentation.getId();

			int requestedVersion = presentation.getSlideVersionForSpeaker(speakerID);

			Intent intent = new Intent(context, SlideShowActivity.class);
			intent.putExtra("presentationID", presentationID);
			intent.putExtra("optionExtra", mode);
			intent.putExtra("updatedSlides", updatedSlides);
			intent.putExtra("selectedSpeakerIDExtra", speakerID);
			intent.putExtra("slideVersionExtra", requestedVersion);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, SlideDownloader.class);
			intent.putExtra("presentationID", presentation.getId());
			intent.putExtra("optionExtra", mode);
			intent.putExtra("updatedSlides", updatedSlides);
			intent.putExtra("selectedSpeakerIDExtra", speakerID);
			context.startActivity(intent);
		}
	}

	public static void openPresenterDetails(Context context, String presenterId){
		Intent intent = new Intent(context, PresenterDetailsActivity.class);
		intent.putExtra("presenterID", presenterId );
		// The cast to String picks the putExtra(String, String) overload. A bare null would match
		// several overloads and fail to compile.
		intent.putExtra("sortFilter", (String) null);
		// NEW_TASK allows starting from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	/**
	 *	Opens the poster speaker details screen
	 * @param context The context from which this call is made
	 * @param posterIDKey The ID passed to the details screen
	 */

	public static void openPosterSpeakerDetails(Context context,
											 String posterIDKey) {

		context.startActivity(PosterSpeakerDetailsActivity.createIntent(context, posterIDKey));
	}

	/**
	 *	Opens the display screen for a Presentation
	 *	@param presentationID - presentationID used to render presentation
	 */
	public static void openPresentationDisplay(Context context, String presentationID){
		Intent intent = new Intent(context, PresentationDisplayActivity.class);
		intent.putExtra("presentationID", presentationID);
		context.startActivity(intent);
	}

	public static void openMyScheduleSearch(Context context) {
		context.startActivity(MyScheduleSearchActivity.createIntent(context));
	}

	/**
	 * Opens the poster display screen
	 * @param context context to start activity
	 * @param posterData poster data to show
	 */
	public static void openPosterDisplay(final Context context,
										 final PosterData posterData) {
		// Only the poster ID is passed; the display screen looks up the rest itself.
		context.startActivity(PosterDisplayActivity.createIntent(context, posterData.getId()));
	}

	/**
	 * Opens the super session browse screen: sessions by day with the track filter.
	 */
	public static void openPresentationScreen(Context context) {
		context.startActivity(SuperSessionBrowseByDateWithFilterActivity.createIntent(context, new Bundle()));
	}

	/**
	 * Opens the QR scanner for presentation codes.
	 */
	public static void openQrScanner(Context context) {
		context.startActivity(new Intent(context, SimpleScannerActivity.class));
	}

	public static void openTaskSearch(Context context) {
		context.startActivity(new Intent(context, TaskSearchActivity.class));
	}

	/**
	 * Open the browse-by-date screen for sessions or presentations
	 */
	public static void openSessionBrowse(Context context, Bundle bundle, boolean confHasTrackOrDepartment, boolean showFilter, boolean confHasMultiTrackOrDepartment) {
		// Multi-track with filter always opens the session filter screen. Filter alone picks
		// sessions or presentations by whether tracks or departments exist. Without a filter,
		// SessionDayMenuActivity is started without the bundle.
		if (confHasMultiTrackOrDepartment && showFilter) {
			// Session filter version
			context.startActivity(SessionBrowseByDateWithFilterActivity.newIntent(context, bundle));
		} else if (showFilter) {
			// Filter version
			if (confHasTrackOrDepartment) {
				// Session version
				context.startActivity(SessionBrowseByDateWithFilterActivity.newIntent(context, bundle));
			} else {
				// Presentation
				context.startActivity(PresentationBrowseByDateWithFilterActivity.createIntent(context, bundle));
			}
		} else {
			// No filter version
			if (confHasTrackOrDepartment) {
				// Session
				context.startActivity(new Intent(context, SessionDayMenuActivity.class));
			} else {
				// Presentation
				context.startActivity(PresentationBrowseByDateActivity.createIntent(context, bundle));
			}
		}
	}

	/**
	 * Start RetrieveEventInfo from the specified context
	 * @param context context for starting the service
	 * @param conferenceId conference ID to download
	 */
	public static void startRetrieveEventInfo(Context context, String conferenceId) {
		// The conference ID goes under "conferenceIdExtra", unlike the "conferenceId" key used by
		// the auto-sync and favorites services.
		Intent service = new Intent(context, RetrieveEventInfo.class);
		service.putExtra("conferenceIdExtra", conferenceId);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(service);
		} else {
			context.startService(service);
		}
	}

	/**
	 * Throws NullPointerException if conferenceData is null, since the event ID is read before the
	 * service starts.
	 */
	public static void startFavoritesPull(Context context, Conference conferenceData) {
		Intent pullService = new Intent(context, FavoritesPull.class);
		pullService.putExtra("conferenceId", conferenceData.getEventId());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(pullService);
		} else {
			context.startService(pullService);
		}
	}

	public static void startReportingSave(Context context, ReportingData reportingData) {
		Intent service = new Intent(context.getApplicationContext(), ReportingSaveService.class);
		service.putExtra("reportingData", reportingData);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(service);
		} else {
			context.startService(service);
		}
	}

	/**
	 * Same service as startSyncNow, plus the messages SyncNowService reports on success and on
	 * error.
	 */
	public static void startSyncNowWithMessages(Context context, SyncData syncData, String completionMessage,
												String errorMessage) {
		Intent service = new Intent(context, SyncNowService.class);
		service.putExtra("syncable", syncData);
		service.putExtra("successMessage", completionMessage);
		service.putExtra("errorMessage", errorMessage);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(service);
		} else {
			context.startService(service);
		}
	}

	public static void startSyncNow(Context context, SyncData syncData) {
		Intent service = new Intent(context, SyncNowService.class);
		service.putExtra("syncable", syncData);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(service);
		} else {
			context.startService(service);
		}
	}
}
