/*
 * Sends a queued exhibitor message. It splits the record's post data on "@@@" into account key,
 * event ID, company ID and message, then posts these as multipart fields.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;
import com.velnevio.mydefaultpname.utils.HttpUploader;

import java.util.HashMap;

public class ExhibitorMessageSyncHandler implements Syncer {

	@Override
	public boolean sync(SyncData data, String serverUrl) {
		String[] parts = data.getPostData().split("@@@");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("AccountKey", parts[0]);
		params.put("eventID", parts[1]);
		params.put("companyID", parts[2]);
		params.put("exhibitorMessage", parts[3]);
		
		// The uploader's result is returned as the sync outcome.
		return HttpUploader.postMultipart(String.format("%s/app/exhibitors/ExhibitorsSendMessage.asp", serverUrl), params);
	}
	
}
