/*
 * Uploads one task achievement: it splits the delimited post data into six named fields and posts
 * them as a multipart form to the achievement endpoint under the given URL prefix, returning the
 * upload's result.
 */
package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;
import com.velnevio.mydefaultpname.utils.HttpUploader;

import java.util.HashMap;

public class TaskAchievementPusher implements Syncer {

	@Override
	public boolean sync(SyncData data, String urlPrefix) {
		// Fields must come in the order account, event, client, task, answer, status. An empty
		// status is dropped by split as a trailing empty string, which leaves five parts and makes
		// params[5] throw.
		String[] params = data.getPostData().split("@@@");
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("accountID", params[0]);
		postParams.put("eventID", params[1]);
		postParams.put("clientID", params[2]);
		postParams.put("taskID", params[3]);
		postParams.put("answer", params[4]);
		postParams.put("status", params[5]);
		
		return HttpUploader.postMultipart(String.format("%s/app/tasks/AchievementPush2014-01.asp?source=android",urlPrefix), postParams);
	}

}
