/*
 * Queues a feed comment for upload by storing a FeedComment sync record for the event and client,
 * then one named parameter row per comment field, plus an image file row when an image is
 * supplied. The sync record is created first because each SyncParam and the SyncFile are built
 * around that same SyncData object. Nothing here contacts the network; it only writes through the
 * three DAOs.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncFileDao;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.sync.SyncParamDao;

import java.util.ArrayList;
import java.util.List;

public class FeedCommentSender {

	private final SyncDataDao syncManager;
	private final SyncParamDao syncParamWriter;
	private final SyncFileDao syncFileWriter;

	public FeedCommentSender(SyncDataDao syncManager, SyncParamDao syncParamWriter, SyncFileDao syncFileWriter) {
		this.syncManager = syncManager;
		this.syncParamWriter = syncParamWriter;
		this.syncFileWriter = syncFileWriter;
	}

	/**
	 * The comment's GUID serves as both the sync record's data id and the commentGUID parameter. A
	 * null or empty encodedImage skips the file row entirely.
	 */
	public void sendComment(FeedData feedData, String encodedImage) {
		SyncData sdo = new SyncData();
		sdo.setDataId(feedData.getGuid());
		sdo.setDataType("FeedComment");
		syncManager.createForEvent(sdo, feedData.getAppEventID(), feedData.getAppClientID());

		List<SyncParam> postingData = new ArrayList<SyncParam>(35);
		postingData.add(new SyncParam(sdo, "eventID", feedData.getAppEventID()));
		postingData.add(new SyncParam(sdo, "clientID", feedData.getAppClientID()));
		postingData.add(new SyncParam(sdo, "commentGUID", feedData.getGuid()));
		postingData.add(new SyncParam(sdo, "accountID", feedData.getAccountId()));
		postingData.add(new SyncParam(sdo, "comment", feedData.getCommentText()));
		postingData.add(new SyncParam(sdo, "activityDate", feedData.getDate()));
		postingData.add(new SyncParam(sdo, "channel", feedData.getChannel()));

		if (AppUtils.hasText(encodedImage)) {
			SyncFile imgFile = new SyncFile(sdo, "zzz", encodedImage, 1000000, 1200);
			syncFileWriter.create(imgFile);
		}

		// Parameter rows are written after the optional image file, in the order they were added
		// to the list.
		for (int i = 0; i < postingData.size(); i++) {
			SyncParam sp = postingData.get(i);
			syncParamWriter.create(sp);
		}
	}

}
