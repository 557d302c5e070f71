/*
 * Clears one event's local data in a fixed order on the worker thread. It logs the start, marks
 * the event's AppInfo as logged out and deletes every DataType's rows for the event. It then
 * cancels the sync alarms, resets per-event download stamps in preferences and posts
 * AccountClearedEvent. Posting last means subscribers run after the data is already gone.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountClearedEvent;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DataQueryFactory;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.utils.ServiceAlarmCanceller;

import org.greenrobot.eventbus.EventBus;

public class CleanDataService extends IntentService {

	private Conference conference                 = null;

	public CleanDataService() {
		super("CleanDataService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent does nothing.
		if (intent != null) {
			String id = intent.getStringExtra("eventIdExtra");
			conference = Conference.getConference(id);
			AppUtils.logDataReport("Clean conference initiated", conference.getEventId());
			// delete events data
			
			QueryParams params = new QueryParams();
			params.put("eventID", conference.getEventId());
			
			BaseDao dao = new AppInfoDao(EventScribeApplication.getInstance());
			
			// AppInfo rows are matched on "eventID"; if no row matches, the update is skipped.
			AppInfo appInfo = (AppInfo) dao.findFirst(params);

			if (appInfo != null) {
				appInfo.setLoggedIn(false);
				dao.update(appInfo);
			}
			
			// The same params object is reused, so clearing drops the "eventID" filter before the
			// data tables are matched on "appEventID".
			params.clear();
			params.put("appEventID", conference.getEventId());
			
			// Each DataType value gets its own query from DataQueryFactory and deletes that
			// event's rows, so a new DataType value is covered here without other changes.
			for (DataType dataType : DataType.values()) {
				DataQueryFactory.create(dataType, conference).delete(params);
			}
			
			new ServiceAlarmCanceller().cancelSyncAlarms(getApplicationContext());
			
			// clear the sync stamps
			
			AppUtils.putPreference("exhibitorZip" + conference.getAccount().getAppEventID(), "-1");
			// Each key joins a prefix with the account's app event id, so event 42 writes
			// "presentationZip42"; every zip stamp is set to "-1", and the activity feed cache is
			// set to "0" through putPreferenceWithSuffix.
			AppUtils.putPreference("presentationZip" + conference.getAccount().getAppEventID(), "-1");
			AppUtils.putPreference("posterZip" + conference.getAccount().getAppEventID(), "-1");
			AppUtils.putPreference("speakerZip" + conference.getAccount().getAppEventID(), "-1");
			AppUtils.putPreference("whosWhoZip" + conference.getAccount().getAppEventID(), "-1");
			AppUtils.putPreference("appUserZip" + conference.getAccount().getAppEventID(), "-1");
			AppUtils.putPreference("attendeeZip" + conference.getAccount().getAppEventID(), "-1");
			AppUtils.putPreferenceWithSuffix("activityFeedCache", "0", conference.getAccount().getAppEventID());
			
			EventBus.getDefault().post(new AccountClearedEvent());
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	

}
