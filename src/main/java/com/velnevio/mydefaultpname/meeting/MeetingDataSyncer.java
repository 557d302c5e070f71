/*
 * Turns one queued SyncData into a multipart POST. The post data is split on "@@@", each of the
 * first twelve parts is paired by position with KEYS, and the map goes to HttpUploader together
 * with the server prefix. The result is whatever postMultipart returns, or false when the text has
 * too few parts.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;
import com.velnevio.mydefaultpname.utils.HttpUploader;

import java.util.HashMap;

/**
 * Uploads one saved or deleted meeting queued by MeetingActivity. postData holds account, event,
 * client, guid, title, location, with, notes, date, time, timeUnix and status joined by "@@@".
 * The push path is not found elsewhere in the code and must be checked against the server.
 */
public class MeetingDataSyncer implements Syncer {

	/**
	 * The order must match the order in which the values were joined; status is the twelfth and
	 * last part.
	 */
	private static final String[] KEYS = {"accountID", "eventID", "clientID", "guid", "title", "location",
			"with", "notes", "date", "time", "timeUnix", "status"};

	@Override
	public boolean sync(SyncData data, String urlPrefix) {
		// A limit of -1 keeps trailing empty strings, so "a@@@@@@" gives three parts. The default
		// limit drops them, and a meeting with empty trailing fields would then fail the length
		// check below.
		String[] parts = data.getPostData().split("@@@", -1);
		// Parts beyond twelve are ignored; fewer than twelve means the record cannot be mapped,
		// and false is returned without sending a request.
		if (parts.length < KEYS.length) {
			return false;
		}
		HashMap<String, String> fields = new HashMap<String, String>();
		for (int i = 0; i < KEYS.length; i++) {
			fields.put(KEYS[i], parts[i]);
		}
		return HttpUploader.postMultipart(
				String.format("%s/app/logistics/meetingPlanners/Meetings/MeetingPush2016-01.asp?source=android", urlPrefix), fields);
	}
}
