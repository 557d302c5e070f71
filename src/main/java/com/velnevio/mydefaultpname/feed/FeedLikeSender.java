/*
 * Records a like as a single FeedLike sync record, saves it, and immediately asks the navigator to
 * start syncing that record. Unlike FeedCommentSender, all the like's fields travel packed into
 * the record's post data string, built from the feed item and the account, rather than as separate
 * parameter rows.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

public class FeedLikeSender {

	private final Context context;
	private final AccountDetails accountDetails;
	private final SyncDataDao syncManager;

	public FeedLikeSender(Context context, AccountDetails accountDetails, SyncDataDao syncManager) {
		this.context = context;
		this.accountDetails = accountDetails;
		this.syncManager = syncManager;
	}

	public void sendLike(FeedData feedData) {
		SyncData sdo = new SyncData();
		sdo.setDataId(feedData.getGuid());
		sdo.setDataType("FeedLike");
		sdo.setPostData(feedData.getSyncPostData(accountDetails));
		syncManager.create(sdo);
		Navigator.startSyncNow(context, sdo);
	}
}
