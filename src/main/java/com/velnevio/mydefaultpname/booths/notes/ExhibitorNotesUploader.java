/*
 * Sends one queued exhibitor note to the server. The sync record's '@@@'-joined post data is split
 * back into ten form fields, and the matching local note decides whether its audio file is
 * attached as a multipart file.
 */
package com.velnevio.mydefaultpname.booths.notes;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.exceptions.SyncException;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;
import com.velnevio.mydefaultpname.utils.HttpUploader;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.HashMap;

public class ExhibitorNotesUploader implements Syncer {

	@Override
	public boolean sync(SyncData data, String serverUrl) {

		// A limit of -1 keeps trailing empty fields, so a note with empty text still splits into
		// ten parts instead of nine.
		String[] dataArray = data.getPostData().split("@@@", -1);
		// Malformed post data is logged and reported as a failed sync without sending any request.
		if (dataArray.length < 10) {
			Crashlytics.logException(new SyncException("Could not sync Exhibitor Notes: " + data.getPostData()));
			return false;
		} else {

			HashMap<String, String> map = new HashMap<>();
			// The indexes follow the order of ExhibitorNotesData.getSyncPostData.
			map.put("AccountID", dataArray[0]);
			map.put("AccountFirstName", dataArray[1]);
			map.put("AccountLastName", dataArray[2]);
			map.put("AccountKey", dataArray[3]);
			map.put("AccountEmail", dataArray[4]);
			map.put("ClientID", dataArray[5]);
			map.put("EventID", dataArray[6]);
			map.put("BoothID", dataArray[7]);
			map.put("CompanyID", dataArray[8]);
			map.put("CompanyNotes", dataArray[9]);
	
			String url = String.format("%s/app/exhibitors/exNotesPush2015-01.asp?source=android", serverUrl);

            String appEventId = String.valueOf(dataArray[6]);
            String notesBoothId = String.valueOf(dataArray[7]);
            String notesCompanyId = String.valueOf(dataArray[8]);

            BaseDao<ExhibitorNotesData, String> dao = new ExhibitorNotesDao(EventScribeApplication.getInstance().getApplicationContext());

            QueryParams qp = new QueryParams();
            qp.put("appEventID", appEventId);
            qp.put("notesBoothID", notesBoothId);
            qp.put("notesCompanyID", notesCompanyId);
            // The row is found by event, booth and company IDs, and its own getAudioFilename then
            // names the file to attach.
            ExhibitorNotesData notesData = dao.findFirst(qp);

			// Notes without a stored row or without a recording are sent without the file part.
			File audio = notesData == null ? null : new File(EventScribeApplication.getInstance().getFilesDir(), notesData.getAudioFilename());
			return audio != null && audio.exists() ? HttpUploader.postMultipartFile(url,map,audio, 2) : HttpUploader.postMultipart(url, map);
		}
	}

}
