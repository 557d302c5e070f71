/*
 * Handles a scanned code that carries "appuser=" followed by Base64 text whose first
 * pipe-separated part is an account ID. A matching user in this conference is marked shared,
 * share-status on and bookmarked, and a sync record is queued. Auto-sync is then started, the row
 * is saved and the user's details open. An unknown account posts a ConnectionErrorEvent2 with the
 * qr_scan_unknown message.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.ConnectionErrorEvent2;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.qrcodes.ScanResultHandler;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import org.greenrobot.eventbus.EventBus;

public class AppUserQrHandler implements ScanResultHandler {

    @Override
	public void handleScan(Context context, String cue, Conference conference) {
		String startString = "appuser=";
		// lastIndexOf keeps only the text after the last "appuser=" marker, so any prefix before
		// it, such as a URL, is dropped.
		int index         = cue.lastIndexOf(startString);
		cue = cue.substring(index+startString.length());
		
		String accountId = "-1";
		String decoded = ShareHelper.decodeBase64(cue);		
		// The pattern escapes the pipe because a bare "|" means alternation in a regex; "42|Jane"
		// gives accountId "42".
		String[] accountInfo = decoded.split("\\|");
		if (accountInfo.length > 0) {
			accountId = accountInfo[0];
		}
		
		if (accountId.equals("-1")){
			EventBus.getDefault().post(new ConnectionErrorEvent2(context.getString(R.string.qr_scan_unknown)));
		} else {
			BaseDao<AppUser,String> dao = new AppUserDao(context);
			QueryParams params = new QueryParams();
			params.put("appEventID", conference.getEventId());
			params.put("accountID", accountId);
			AppUser user = dao.findFirst(params);
			if(user != null) {
				user.setSharedByPermission("1");
				user.setShareStatus("1");
				user.setBookmarked("1");
				
				// The sync task reads the flags from this in-memory user, so it already sends
				// bookmarked "1" even though the database update comes after.
				SyncDataDao syncService = new SyncDataDao(EventScribeApplication.getInstance(), conference);
				new AppUserSyncTask(syncService, user, conference.getAccount()).syncUser();
				Navigator.startAutoSyncService(EventScribeApplication.getInstance(), conference.getEventId());
				
				dao.update(user);			
				Navigator.openAppUserDetails(context, user);
			} else {
				EventBus.getDefault().post(new ConnectionErrorEvent2(context.getString(R.string.qr_scan_unknown)));
			}		
		}
	}   

}
