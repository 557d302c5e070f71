/*
 * Turns a user's bookmark state into a SyncData record of type "AppUser". It stores the record
 * through SyncDataDao and asks Navigator to sync it right away.
 */
package com.velnevio.mydefaultpname.appusers;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.util.ArrayList;
import java.util.List;

public class AppUserSyncTask {
	private SyncDataDao syncDao = null;
	private AppUser user = null;
	private AccountDetails account = null;
	
	public AppUserSyncTask(SyncDataDao service, AppUser person, AccountDetails details) {
		syncDao = service;
		user = person;
		account = details;
	}

	public void syncUser() {
		SyncData d = new SyncData();
		d.setDataId(user.getAccountID());
		d.setDataType("AppUser");
		  						  						  
		String eventId  = user.getAppEventID();
		String accountId  = account.getAccountID();
		String accountKey  = account.getAccountKey();
		String userId  = user.getAccountID();
		// Seconds since the epoch, not milliseconds.
		String timestamp  = String.valueOf(System.currentTimeMillis()/1000);
		String bookmarked  = user.getBookmarked();
			  					  		  
	    List<String> postList = new ArrayList<String>();
		postList.add(eventId);
		postList.add(accountId);
		postList.add(accountKey);
		postList.add(userId);
		postList.add(timestamp);
		postList.add(bookmarked);
				
		// Fields are joined in a fixed order that the reader must split the same way: event ID,
		// logged-in account ID, account key, target user ID, timestamp, bookmark flag. Example:
		// "E1@@@A9@@@K@@@U5@@@<seconds>@@@1".
		String postString = TextUtils.join("@@@", postList);		
		d.setPostData(postString);
		// The record is saved before startSyncNow is handed the same object.
		syncDao.create(d);
		
		Navigator.startSyncNow(EventScribeApplication.getInstance(), d);
	}
}
