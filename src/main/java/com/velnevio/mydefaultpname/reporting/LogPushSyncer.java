/*
 * Turns one queued SyncData record into a multipart POST to the stats endpoint. The record's post
 * data is a single string of fields joined by "@@@" in a fixed positional order, and each position
 * is mapped to a named form field. HttpUploader.postMultipart's result becomes the return value of
 * sync.
 */
package com.velnevio.mydefaultpname.reporting;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;
import com.velnevio.mydefaultpname.utils.HttpUploader;

import java.util.HashMap;

public class LogPushSyncer implements Syncer {

	@Override
	public boolean sync ( SyncData sd, String authInfo ) {

		// split drops trailing empty fields, so indexes 0 to 23 must all be present after
		// splitting or the lookups below throw; for example, "a@@@b" gives only two parts.
		String[] dataParts = sd.getPostData().split("@@@");

		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("eventID", dataParts[0]);
		postData.put("clientID", dataParts[1]);
		postData.put("AccountID", dataParts[2]);
		postData.put("AccountFirstName", dataParts[3]);
		postData.put("AccountLastName", dataParts[4]);
		postData.put("AccountEmail", dataParts[5]);
		postData.put("LogData", dataParts[6]);
		postData.put("numSlideViews", dataParts[7]);
		postData.put("numActiveSeconds", dataParts[8]);
		postData.put("numPresViews", dataParts[9]);
		postData.put("numSlideDownloads", dataParts[10]);
		postData.put("osVer", dataParts[11]);
		postData.put("numNotes", dataParts[12]);
		postData.put("os", dataParts[13]);
		postData.put("deviceType", dataParts[14]);
		postData.put("manufacturer", dataParts[15]);
		postData.put("numAnnotations", dataParts[16]);
		postData.put("deviceTypeVer", dataParts[17]);
		postData.put("AccountAppExhibitorViews", dataParts[18]);
		postData.put("AccountAppPosterDownloads", dataParts[19]);
		postData.put("AccountAppPosterBookmarks", dataParts[20]);
		postData.put("AccountAppPosterNotes", dataParts[21]);
		postData.put("AccountAppPosterViews", dataParts[22]);
		postData.put("CrashCount", dataParts[23]);

		// The 25th field is optional, so records with 24 or with 25 parts are both accepted.
		if (dataParts.length > 24) {
			postData.put("numMainScreenAdClicks", dataParts[24]);
		}

		//Build the URL
		String url = String.format("https://www.conference-app.example/app/stats/LogPush2014-01.asp?OS=Android&version=%s&source=android", "2f1a7e03");

		//Now we can send the data
		return HttpUploader.postMultipart(url, postData);
	}
}
