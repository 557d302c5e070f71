/*
 * Sends one queued poster-notes record to the server. The record's post data is split on "@@@"
 * into nine positional fields, and each field is stored under a named form key. The map is posted
 * as a multipart request, and the upload's boolean is returned as the sync result.
 */
package com.velnevio.mydefaultpname.posters.notes;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;
import com.velnevio.mydefaultpname.utils.HttpUploader;

import java.util.HashMap;

public class PosterNotesPushTask implements Syncer {
	private final static String urlPattern = "%s/app/posters/PosterNotesPushWIthImage2013-01.asp?version=%s&source=android";
	
	public PosterNotesPushTask() {}
	
	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		String postData = syncData.getPostData();
		// The -1 limit keeps trailing empty fields, so a record that ends with empty notes still
		// yields nine parts. A record with fewer than nine parts throws at the indexing below.
		String[] parts = postData.split("@@@", -1);
		
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("AccountID", parts[0]);
		data.put("AccountFirstName", parts[1]);
		data.put("AccountLastName", parts[2]);
		data.put("AccountKey", parts[3]);
		data.put("AccountEmail", parts[4]);
		data.put("ClientID", parts[5]);
		data.put("EventID", parts[6]);
		data.put("PosterID", parts[7]);
		data.put("PosterNotes", parts[8]);
		
		// The URL's first placeholder is filled with the caller's base URL and the second with a
		// fixed version token.
		boolean result = HttpUploader.postMultipart(String.format(urlPattern, baseUrl, "2f1a7e03"), data);
		return result;
	}

}
