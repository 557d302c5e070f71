package com.velnevio.mydefaultpname.appusers;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a sync record for one user's bookmark state, stores it, and starts sending it at once.
 */
public class AppUserSyncTask {
	private SyncDataDao syncService = null;
	private AppUser user = null;
	private AccountDetails account = null;
	
	public AppUserSyncTask(SyncDataDao service, AppUser person, AccountDetails details) {
		syncService = service;
		user = person;
		account = details;
	}

	public void syncUser() {
		SyncData d = new SyncData();
		d.setDataId(user.getAccountID());
		d.setDataType("AppUser");
		  						  						  
		String w1  = user.getAppEventID();
		String w2  = account.getAccountID();
		String w3  = account.getAccountKey();
		String w4  = user.getAccountID();
		// Seconds since the Unix epoch. For example, 1700000000123 ms becomes "1700000000".
		String w5  = String.valueOf(System.currentTimeMillis()/1000);
		String n3  = user.getBookmarked();
			  					  		  
	    // The field order is the post format: event ID, account ID, account key, user's account
	    // ID, timestamp, bookmark flag. They are joined with "@@@", for example
	    // "E@@@A@@@K@@@U@@@1700000000@@@1".
	    List<String> postList = new ArrayList<String>();
		postList.add(w1);
		postList.add(w2);
		postList.add(w3);
		postList.add(w4);
		postList.add(w5);
		postList.add(n3);
				
		String postString = TextUtils.join("@@@", postList);		
		d.setPostData(postString);
		syncService.create(d);
		
		Navigator.startSyncNow(EventScribeApplication.getInstance(), d);
	}
}
