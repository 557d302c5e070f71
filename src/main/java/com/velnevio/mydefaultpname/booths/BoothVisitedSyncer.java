/*
 * Records a booth's visited state as a pending sync item. syncVisited stores one SyncData of type
 * "BoothSyncable", keyed by the booth ID. It also stores six name/value params: account ID,
 * account key, event ID, booth ID, the visited value and a timestamp.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.sync.SyncParamDao;

import java.util.ArrayList;

public class BoothVisitedSyncer {

	private SyncDataDao dataStore;
	private SyncParamDao paramStore;
	private AccountDetails account;
	
	public BoothVisitedSyncer(SyncDataDao syncStore, SyncParamDao syncParamStore, AccountDetails account) {
		this.dataStore = syncStore;
		this.paramStore = syncParamStore;
		this.account = account;
	}
	
	/**
	 * The account fields come from the AccountDetails given to the constructor, so one syncer
	 * serves a single account.
	 */
	public void syncVisited(BoothData boothData) {
		SyncData syncData = new SyncData();
		syncData.setDataId(boothData.getBoothID());
		syncData.setDataType("BoothSyncable");
		
		ArrayList<SyncParam> syncParams = new ArrayList<SyncParam>(5);
		syncParams.add(new SyncParam(syncData, "accountID", account.getAccountID()));
		syncParams.add(new SyncParam(syncData, "accountKey", account.getAccountKey()));
		syncParams.add(new SyncParam(syncData, "eventId", account.getAccountEventID()));
		syncParams.add(new SyncParam(syncData, "boothId", boothData.getBoothID()));
		syncParams.add(new SyncParam(syncData, "isVisited", boothData.getVisited()));

		// The timestamp is seconds since the epoch, written as text: 12345678 ms becomes "12345".
		long time = System.currentTimeMillis() / 1000;
		syncParams.add(new SyncParam(syncData, "date", "" + time));

		// The parent record is created before its params, because each param refers to it.
		this.dataStore.create(syncData);

		SyncParam param;
		for (int i = 0; i < syncParams.size(); i++) {
			param = syncParams.get(i);
			this.paramStore.create(param);
		}
	}

}
