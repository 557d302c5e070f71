/*
 * Turns one queued photo record into a multipart upload. The "@@@" post data is split into seven
 * form fields and a file reference, and the file is posted under urlPrefix. The uploader's boolean
 * result is the sync result.
 */
package com.velnevio.mydefaultpname.photos;

import android.net.Uri;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;
import com.velnevio.mydefaultpname.utils.HttpUploader;

import java.io.File;
import java.util.HashMap;

/**
 * Uploads one photo queued by PhotoShareHelper: the fields of PhotoData.getSyncPostData plus the
 * JPEG file. The upload path is not found elsewhere in the code; it follows the app's other push
 * endpoints and must be checked against the server.
 */
public class PhotoSyncer implements Syncer {

	@Override
	public boolean sync(SyncData data, String urlPrefix) {
		// The -1 limit keeps trailing empty fields, so a record with empty last fields still
		// splits into eight parts.
		String[] parts = data.getPostData().split("@@@", -1);
		if (parts.length < 8) {
			return false;
		}
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("accountID", parts[0]);
		fields.put("eventID", parts[1]);
		fields.put("clientID", parts[2]);
		fields.put("photoGUID", parts[3]);
		fields.put("caption", parts[4]);
		fields.put("sharing", parts[5]);
		fields.put("timestamp", parts[6]);

		Uri uri = Uri.parse(parts[7]);
		// A file: URI is reduced to its path; any other value, such as a plain path, is used as
		// the file name directly.
		File file = new File("file".equals(uri.getScheme()) ? uri.getPath() : parts[7]);
		return HttpUploader.postMultipartFile(
				String.format("%s/app/photos/photoPush2016-01.asp?source=android", urlPrefix), fields, file, 0);
	}
}
