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

/**
 * Maps a tile's action code to the screen it opens; codes with no case below do nothing.
 */
public class TileActionHandler
  implements TileActionListener
{
  private ConfigInfo config = null;
  private AccountDetails account = null;
  private Conference conference = null;

  /**
   * Config and account are read from the conference once, here, and reused by every action.
   */
  public TileActionHandler(Conference paramConference)
  {
    this.conference = paramConference;
    this.config = paramConference.getConfig();
    this.account = paramConference.getAccount();
  }

  /**
   * The activity must be a BaseEventActivity for codes 12 and 13, or the cast throws
   * ClassCastException.
   */
  @Override
  public void handleTileAction(final Activity paramActivity, int paramInt)
  {
    switch (paramInt)
    {
    default:
      break;
    case 15:
      Navigator.openSettings(paramActivity, SettingsActivity.EVENT_SETTINGS);
      break;
    case 1:
      Navigator.openMenu(paramActivity, 2, null);
      break;
    case 35:
      Navigator.openMenu(paramActivity, 10, null);
      break;
    case 16:
      Navigator.openMenu(paramActivity, 4, null);
      break;
    case 36:
      Navigator.openMenu(paramActivity, 9, null);
      break;
    case 41:
      Navigator.openMenu(paramActivity, 12, null);
      break;
    case 2:
      Navigator.openPosterMenu(paramActivity, 3, null);
      break;
    case 83:
      Navigator.openPosterMenu(paramActivity, 20, null);
      break;
    case 84:
      Navigator.openPosterMenu(paramActivity, 11, null);
      break;
    case 19:
      Navigator.openNewsSearch(paramActivity);
      break;
    case 8:
      Navigator.openMessageSearch(paramActivity);
      break;
    case 11:
      Navigator.openMyScheduleSearch(paramActivity);
      break;
    case 46:
      Navigator.openPresentationSearchOption(paramActivity, 0);
      break;
    case 37:
      Navigator.openPresentationSearchOption(paramActivity, 6);
      break;
    case 38:
      Navigator.openPresentationSearchOption(paramActivity, 2);
      break;
    case 10:
      Navigator.openPresentationSearchOption(paramActivity, 5);
      break;
    case 52:
      Navigator.openPresentationSearchOption(paramActivity, 12);
      break;
    case 22:
      Navigator.openPresentationSpeakers(paramActivity);
      break;
    case 39:
      Navigator.openAttendeeSearch(paramActivity);
      break;
    case 24:
      Navigator.openPosterSpeakers(paramActivity);
      break;
    case 40:
      Navigator.openPosterSearchOption(paramActivity, 1);
      break;
    case 42:
      Navigator.openPosterSearchOption(paramActivity, 5);
      break;
    case 59:
      Navigator.openPosterSearchOption(paramActivity, 2);
      break;
    case 82:
      Navigator.openPosterSearchOption(paramActivity, 4);
      break;
    case 60:
      Navigator.openPosterSearchOption(paramActivity, 12);
      break;
    case 61:
      Navigator.openPosterSearchOption(paramActivity, 13);
      break;
    case 3:
      // noExHub() true opens the primary exhibitor map; otherwise the secondary one opens.
      if (this.config.noExHub())
      {
        Navigator.openExhibitorMap(paramActivity);
        break;
      }
      Navigator.openExhibitorMapSecondary(paramActivity);
      break;
    case 33:
      Intent localIntent6 = new Intent(paramActivity, ExhibitorMapActivity.class);
      localIntent6.putExtra("showMapExtra", true);
      paramActivity.startActivity(localIntent6);
      break;
    case 7:
      Navigator.openMapTraverse(paramActivity);
      break;
    case 29:
      Navigator.openBoothSponsorSearch(paramActivity);
      break;
    case 17:
      Navigator.openImageDownloaderAll(paramActivity);
      break;
    case 9:
      // The stored event ID is reset to "-1" before the loader opens, and this activity is
      // finished so it is not left on the back stack.
      AppUtils.putPreference("loadedEventID", "-1");
      Navigator.openJanusLoad(paramActivity);
      paramActivity.finish();
      break;
    case 43:
      // Unlike code 9, this keeps the stored event ID and the current activity.
      Navigator.openJanusLoad(paramActivity);
      break;
    case 4:
      Navigator.startLandingScreen(paramActivity);
      break;
    case 14:
      Navigator.openUniversalSearch(paramActivity);
      break;
    case 6:
      Navigator.openEventInfo(paramActivity);
      break;
    case 51:
      Navigator.openPresenterSearch(paramActivity, null);
      break;
    case 23:
      Navigator.openAppUserSearch(paramActivity);
      break;
    case 28:
      Navigator.openTaskSearch(paramActivity);
      break;
    case 21:
      Intent localIntent5 = new Intent(paramActivity, PersonalSummaryActivity.class);
      paramActivity.startActivity(localIntent5);
      break;
    case 30:
      Navigator.openPhotoSearch(paramActivity);
      break;
    case 31:
      Navigator.openAttendeeProfile(paramActivity, true);
      break;
    case 25:
      Navigator.openWhoSearch(paramActivity);
      break;
    case 18:
      Navigator.openImageDownloaderAlt(paramActivity);
      break;
    case 12:
      new ScannerNavigationRequest((BaseEventActivity)paramActivity).execute();
      break;
    case 13:
      new HomeNavigationRequest((BaseEventActivity)paramActivity).execute();
      break;
    case 5:
      Navigator.openMenu(paramActivity, 14, null);
      break;
    case 32:
      Navigator.openAutoSignin(paramActivity, this.account);
      break;
    case 34:
      // The browse options come from the event JSON settings; the bundle passed is always empty.
      PresentationSettings localPresentationSettings = this.config.getEventJson().getPresentationSettings();
      Navigator.openSessionBrowse(paramActivity, new Bundle(), this.config.showSessions(), localPresentationSettings.isTabbedBrowseByDayEnabled(), localPresentationSettings.isSuperSessionsEnabled());
      break;
    case 20:
      Navigator.openAppStoreListing(paramActivity, paramActivity.getPackageName());
      break;
    case 48:
      Intent localIntent4 = new Intent(paramActivity, AppUserSearchActivity.class);
      localIntent4.putExtra("favorites", true);
      paramActivity.startActivity(localIntent4);
      break;
    case 27:
      // The three account fields fill the query in order: key, event ID, client ID.
      Navigator.openWebLink(paramActivity, String.format("https://www.notes-host.example/app/notes/summarylauncher.asp?AccountKey=%s&AccountEventID=%s&AccountClientID=%s", new Object[] { this.account.getAccountKey(), this.account.getAccountEventID(), this.account.getAccountClientID() }));
      break;
    case 26:
      // Queues a personal summary request, then starts a sync that shows the success or error
      // string when it finishes.
      final SyncDataDao localSyncDataDao = new SyncDataDao(paramActivity, this.conference);
      final SyncData localSyncData = new SyncData();
      localSyncData.setDataId("No ID for personal summary");
      localSyncData.setDataType("PersonalSummary");
      // Reads the account from the conference again, not the field cached by the constructor.
      AccountDetails localAccountDetails = this.conference.getAccount();
      ArrayList localArrayList = new ArrayList();
      localArrayList.add(localAccountDetails.getAccountKey());
      localArrayList.add(localAccountDetails.getAccountEventID());
      localArrayList.add(localAccountDetails.getAccountClientID());
      // Post data joins the three account fields with "@@@", e.g. key "K", event "E", client "C"
      // give "K@@@E@@@C".
      localSyncData.setPostData(TextUtils.join("@@@", localArrayList));
      // The record is stored before the sync starts, so the sync has it to send.
      localSyncDataDao.createForEvent(localSyncData, this.conference.getEventId(), this.conference.getClientId());
      Toast.makeText(paramActivity, "Contacting Server...", Toast.LENGTH_SHORT).show();
      Navigator.startSyncNowWithMessages(paramActivity, localSyncData, paramActivity.getString(R.string.email_summary_success), paramActivity.getString(R.string.email_summary_error));
      break;
    case 57:
      Intent localIntent3 = TutorialActivity.createIntent(paramActivity, true);
      paramActivity.startActivity(localIntent3);
      break;
    case 54:
      Intent localIntent2 = DocumentSearchActivity.createIntent(paramActivity);
      paramActivity.startActivity(localIntent2);
      break;
    case 55:
      Intent localIntent1 = BodyMassIndexActivity.newIntent(paramActivity);
      paramActivity.startActivity(localIntent1);
    }
  }
}
