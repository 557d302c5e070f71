/*
 * Turns an integer tile action code from the home screen into navigation. Each code with a case
 * either opens a screen through Navigator, starts an activity with an explicit Intent, or runs a
 * request. A few cases also write state first, such as a preference or a queued sync record. The
 * constructor caches the conference's config and account, which several cases read, and any code
 * without a case does nothing.
 */
package com.velnevio.mydefaultpname.tiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.documents.DocumentSearchActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.permissions.HomeNavigationRequest;
import com.velnevio.mydefaultpname.permissions.ScannerNavigationRequest;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

import java.util.ArrayList;

public class TileActionHandler
  implements TileActionListener
{
  private ConfigInfo config = null;
  private AccountDetails account = null;
  private Conference conference = null;

  /**
   * The conference must be non-null, since its config and account are read here. The fields keep
   * the references returned at construction time.
   */
  public TileActionHandler(Conference conference)
  {
    this.conference = conference;
    this.config = conference.getConfig();
    this.account = conference.getAccount();
  }

  @Override
  public void handleTileAction(final Activity activity, int action)
  {
    // Codes that do not appear in any case are ignored, so a new tile action needs its own case
    // here before tapping that tile does anything.
    switch (action)
    {
    // Although listed first, default only matches codes with no case below. Its break keeps it
    // from running into case 15.
    default:
      break;
    case 15:
      Navigator.openSettings(activity, SettingsActivity.EVENT_SETTINGS);
      break;
    case 1:
      Navigator.openMenu(activity, 2, null);
      break;
    case 35:
      Navigator.openMenu(activity, 10, null);
      break;
    case 16:
      Navigator.openMenu(activity, 4, null);
      break;
    case 36:
      Navigator.openMenu(activity, 9, null);
      break;
    case 41:
      Navigator.openMenu(activity, 12, null);
      break;
    case 2:
      Navigator.openPosterMenu(activity, 3, null);
      break;
    case 83:
      Navigator.openPosterMenu(activity, 20, null);
      break;
    case 84:
      Navigator.openPosterMenu(activity, 11, null);
      break;
    case 19:
      Navigator.openNewsSearch(activity);
      break;
    case 8:
      Navigator.openMessageSearch(activity);
      break;
    case 11:
      Navigator.openMyScheduleSearch(activity);
      break;
    case 46:
      Navigator.openPresentationSearchOption(activity, 0);
      break;
    case 37:
      Navigator.openPresentationSearchOption(activity, 6);
      break;
    case 38:
      Navigator.openPresentationSearchOption(activity, 2);
      break;
    case 10:
      Navigator.openPresentationSearchOption(activity, 5);
      break;
    case 52:
      Navigator.openPresentationSearchOption(activity, 12);
      break;
    case 22:
      Navigator.openPresentationSpeakers(activity);
      break;
    case 39:
      Navigator.openAttendeeSearch(activity);
      break;
    case 24:
      Navigator.openPosterSpeakers(activity);
      break;
    case 40:
      Navigator.openPosterSearchOption(activity, 1);
      break;
    case 42:
      Navigator.openPosterSearchOption(activity, 5);
      break;
    case 59:
      Navigator.openPosterSearchOption(activity, 2);
      break;
    case 82:
      Navigator.openPosterSearchOption(activity, 4);
      break;
    case 60:
      Navigator.openPosterSearchOption(activity, 12);
      break;
    case 61:
      Navigator.openPosterSearchOption(activity, 13);
      break;
    case 3:
      // noExHub() picks the plain exhibitor map; when it is false the secondary map opens instead.
      if (this.config.noExHub())
      {
        Navigator.openExhibitorMap(activity);
        break;
      }
      Navigator.openExhibitorMapSecondary(activity);
      break;
    case 33:
      // This opens ExhibitorMapActivity directly with showMapExtra set to true, rather than going
      // through Navigator as case 3 does.
      Intent mapIntent = new Intent(activity, ExhibitorMapActivity.class);
      mapIntent.putExtra("showMapExtra", true);
      activity.startActivity(mapIntent);
      break;
    case 7:
      Navigator.openMapTraverse(activity);
      break;
    case 29:
      Navigator.openBoothSponsorSearch(activity);
      break;
    case 17:
      Navigator.openImageDownloaderAll(activity);
      break;
    case 9:
      // The stored loadedEventID is overwritten with "-1" before the load screen opens and this
      // activity finishes. Case 43 opens the same screen without the overwrite and without
      // finishing.
      AppUtils.putPreference("loadedEventID", "-1");
      Navigator.openJanusLoad(activity);
      activity.finish();
      break;
    case 43:
      Navigator.openJanusLoad(activity);
      break;
    case 4:
      Navigator.startLandingScreen(activity);
      break;
    case 14:
      Navigator.openUniversalSearch(activity);
      break;
    case 6:
      Navigator.openEventInfo(activity);
      break;
    case 51:
      Navigator.openPresenterSearch(activity, null);
      break;
    case 23:
      Navigator.openAppUserSearch(activity);
      break;
    case 28:
      Navigator.openTaskSearch(activity);
      break;
    case 21:
      Intent summaryIntent = new Intent(activity, PersonalSummaryActivity.class);
      activity.startActivity(summaryIntent);
      break;
    case 30:
      Navigator.openPhotoSearch(activity);
      break;
    case 31:
      Navigator.openAttendeeProfile(activity, true);
      break;
    case 25:
      Navigator.openWhoSearch(activity);
      break;
    case 18:
      Navigator.openImageDownloaderAlt(activity);
      break;
    case 12:
      // The cast means codes 12 and 13 only work when the caller is a BaseEventActivity. Any other
      // Activity throws ClassCastException.
      new ScannerNavigationRequest((BaseEventActivity)activity).execute();
      break;
    case 13:
      new HomeNavigationRequest((BaseEventActivity)activity).execute();
      break;
    case 5:
      Navigator.openMenu(activity, 14, null);
      break;
    case 32:
      Navigator.openAutoSignin(activity, this.account);
      break;
    case 34:
      // Whether sessions show, whether browse is tabbed by day and whether super sessions are
      // enabled are read at tap time and passed to the session browser with an empty Bundle.
      PresentationSettings settings = this.config.getEventJson().getPresentationSettings();
      Navigator.openSessionBrowse(activity, new Bundle(), this.config.showSessions(), settings.isTabbedBrowseByDayEnabled(), settings.isSuperSessionsEnabled());
      break;
    case 20:
      // Passing this activity's own package name opens the store listing for the running app.
      Navigator.openAppStoreListing(activity, activity.getPackageName());
      break;
    case 48:
      Intent favoriteUsersIntent = new Intent(activity, AppUserSearchActivity.class);
      favoriteUsersIntent.putExtra("favorites", true);
      activity.startActivity(favoriteUsersIntent);
      break;
    case 27:
      // The account key, event ID and client ID fill the link's three %s placeholders in that
      // order.
      Navigator.openWebLink(activity, String.format("https://www.notes-host.example/app/notes/summarylauncher.asp?AccountKey=%s&AccountEventID=%s&AccountClientID=%s", new Object[] { this.account.getAccountKey(), this.account.getAccountEventID(), this.account.getAccountClientID() }));
      break;
    case 26:
      // Builds a PersonalSummary sync record and stores it for the current event and client. It
      // then starts a sync that reports the email summary success or error string.
      final SyncDataDao syncDao = new SyncDataDao(activity, this.conference);
      final SyncData summaryRequest = new SyncData();
      summaryRequest.setDataId("No ID for personal summary");
      summaryRequest.setDataType("PersonalSummary");
      // This local reads the account from the conference again and shadows the cached field within
      // this case.
      AccountDetails account = this.conference.getAccount();
      ArrayList<String> accountFields = new ArrayList<>();
      accountFields.add(account.getAccountKey());
      accountFields.add(account.getAccountEventID());
      accountFields.add(account.getAccountClientID());
      // The three account values are joined with "@@@". For example, key K, event E and client C
      // give "K@@@E@@@C".
      summaryRequest.setPostData(TextUtils.join("@@@", accountFields));
      // The record is stored before the sync starts, and the same object is then handed to
      // startSyncNowWithMessages.
      syncDao.createForEvent(summaryRequest, this.conference.getEventId(), this.conference.getClientId());
      Toast.makeText(activity, "Contacting Server...", Toast.LENGTH_SHORT).show();
      Navigator.startSyncNowWithMessages(activity, summaryRequest, activity.getString(R.string.email_summary_success), activity.getString(R.string.email_summary_error));
      break;
    case 57:
      Intent tutorialIntent = TutorialActivity.createIntent(activity, true);
      activity.startActivity(tutorialIntent);
      break;
    case 54:
      Intent documentsIntent = DocumentSearchActivity.createIntent(activity);
      activity.startActivity(documentsIntent);
      break;
    case 55:
      // As the last case in the switch, this one needs no break.
      Intent bmiIntent = BodyMassIndexActivity.newIntent(activity);
      activity.startActivity(bmiIntent);
    }
  }
}
