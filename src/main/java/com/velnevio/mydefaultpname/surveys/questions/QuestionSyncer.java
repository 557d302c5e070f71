/*
 * Maps one queued survey answer onto named form fields and posts them as multipart to the survey
 * push page under urlPrefix. HttpUploader's result is returned as the sync outcome.
 */
package com.velnevio.mydefaultpname.surveys.questions;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;
import com.velnevio.mydefaultpname.utils.HttpUploader;

import java.util.HashMap;

/**
 * Uploads one survey answer queued by QuestionDisplayActivity. postData holds account, event,
 * client, presentation, survey id, question id and answer joined by "@@@". The push path is not
 * found elsewhere in the code; it follows the app's other push endpoints and must be checked.
 */
public class QuestionSyncer implements Syncer {

	@Override
	public boolean sync(SyncData data, String urlPrefix) {
		// The -1 limit keeps trailing empty fields, so a row whose last values are empty still
		// splits into seven parts. Fewer parts fail the sync without any request.
		String[] parts = data.getPostData().split("@@@", -1);
		if (parts.length < 7) {
			return false;
		}
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("accountID", parts[0]);
		fields.put("eventID", parts[1]);
		fields.put("clientID", parts[2]);
		fields.put("presentationID", parts[3]);
		fields.put("sid", parts[4]);
		fields.put("qid", parts[5]);
		fields.put("answer", parts[6]);
		return HttpUploader.postMultipart(
				String.format("%s/app/surveys/surveyPush2014-01.asp?source=android", urlPrefix), fields);
	}
}
