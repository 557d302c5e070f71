/*
 * Records one bookmark change as a SyncData row plus six SyncParam rows that point back to it, for
 * later upload. Each call adds new rows and never updates earlier ones, so toggling a bookmark
 * twice queues two entries. The value sent is whatever bookmarked holds at call time, so the flag
 * has to be set on the booth before calling.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.sync.SyncParamDao;

import java.util.ArrayList;

/**
 * Queues one bookmark change for later upload as a SyncData row plus name/value params; the
 * bookmark twin of BoothVisitedSyncer, sent by FavoriteSyncHandler.
 */
public class BoothSyncer {

	/**
	 * DAOs that store the queued row and its parameters; the account supplies the credentials
	 * copied into every change.
	 */
	private SyncDataDao dataStore;
	private SyncParamDao paramStore;
	private AccountDetails account;

	public BoothSyncer(SyncDataDao syncStore, SyncParamDao syncParamStore, AccountDetails account) {
		this.dataStore = syncStore;
		this.paramStore = syncParamStore;
		this.account = account;
	}

	public void syncBooth(BoothData boothData) {
		SyncData syncData = new SyncData();
		syncData.setDataId(boothData.getBoothID());
		// The type string marks this row as a booth bookmark change for whoever reads the queue.
		syncData.setDataType("BoothSyncable");

		// The capacity matches the six parameters added below.
		ArrayList<SyncParam> syncParams = new ArrayList<SyncParam>(6);
		syncParams.add(new SyncParam(syncData, "accountID", account.getAccountID()));
		syncParams.add(new SyncParam(syncData, "accountKey", account.getAccountKey()));
		syncParams.add(new SyncParam(syncData, "eventId", account.getAccountEventID()));
		syncParams.add(new SyncParam(syncData, "boothId", boothData.getBoothID()));
		syncParams.add(new SyncParam(syncData, "isFav", boothData.getBookmarked()));
		// Seconds, not milliseconds: 12345 ms gives "12".
		syncParams.add(new SyncParam(syncData, "date", "" + System.currentTimeMillis() / 1000));

		// The SyncData row is created before the params that reference it.
		this.dataStore.create(syncData);
		for (SyncParam param : syncParams) {
			this.paramStore.create(param);
		}
	}
}
