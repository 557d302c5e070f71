/*
 * Turns one queued summary row back into form fields and posts them; the boolean from
 * postMultipart becomes the sync result.
 */
package com.velnevio.mydefaultpname.personal_summary;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;
import com.velnevio.mydefaultpname.utils.HttpUploader;

import java.util.HashMap;

/**
 * Sends a queued personal summary request (PersonalSummaryActivity): account key, event, client
 * and account id joined by "@@@". It posts to the summary launcher the menu opens, with
 * "email"="1"; that this page accepts the request is an assumption to check with the server.
 */
public class PersonalSummarySyncer implements Syncer {

	@Override
	public boolean sync(SyncData data, String urlPrefix) {
		// The limit -1 keeps trailing empty strings, so an empty account id still yields four
		// parts: "k@@@e@@@c@@@" splits into k, e, c and "". A row with fewer than three separators
		// reports failure.
		String[] parts = data.getPostData().split("@@@", -1);
		if (parts.length < 4) {
			return false;
		}
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("AccountKey", parts[0]);
		fields.put("AccountEventID", parts[1]);
		fields.put("AccountClientID", parts[2]);
		fields.put("AccountID", parts[3]);
		fields.put("email", "1");
		return HttpUploader.postMultipart("https://www.events.example/app/notes/summarylauncher.asp", fields);
	}
}
