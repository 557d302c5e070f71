/*
 * Turns one notes row into an "@@@"-joined string for queuing, and later splits that string back
 * into named multipart form fields for the push request. buildPostData and sync share the field
 * order only through FIELDS, so adding or moving a field means changing both lists together.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;
import com.velnevio.mydefaultpname.utils.HttpUploader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Uploads one slide's notes. The post data holds the eleven "@@@"-separated fields written by
 * buildPostData, in the order of the form fields below.
 */
public class SlideNotesSyncer implements Syncer {

	private static final String URL_PATTERN = "%s/app/notes/SlideNotesPush2016-01.asp?version=%s&source=android";

	/**
	 * The part at index i of the split post data is sent under FIELDS[i], so this order must match
	 * the add calls in buildPostData.
	 */
	private static final String[] FIELDS = { "AccountID", "AccountKey", "EventID", "ClientID", "PresentationID",
			"SlideNumber", "SpeakerID", "UpdatedSlides", "SlideBookmark", "SlideVersion", "SlideNotes" };

	/**
	 * Account ID, account key, event ID, client ID, presentation ID, slide number, speaker ID,
	 * updated flag, bookmark flag, slide version and notes text.
	 */
	public static String buildPostData(AccountDetails account, NotesData notes) {
		ArrayList<String> fields = new ArrayList<String>();
		fields.add(account.getAccountID());
		fields.add(account.getAccountKey());
		fields.add(notes.getAppEventID());
		fields.add(notes.getAppClientID());
		fields.add(notes.getNotesPresentationID());
		fields.add(notes.getNotesSlideNumber());
		fields.add(notes.getPresenterID());
		fields.add(notes.getNotesU());
		fields.add(notes.getNotesBookmark());
		// Version and notes text become empty strings when null, so those two slots never carry
		// the text "null"; the other values are joined as given.
		fields.add(notes.getVersion() == null ? "" : notes.getVersion());
		fields.add(notes.getNotesText() == null ? "" : notes.getNotesText());
		return TextUtils.join("@@@", fields);
	}

	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		// -1 keeps trailing empty fields (an empty notes text).
		String[] parts = syncData.getPostData().split("@@@", -1);
		HashMap<String, String> data = new HashMap<String, String>();
		// Parts beyond the eleven names are dropped and missing parts are simply not sent; for
		// example, post data with ten parts sends no SlideNotes field.
		for (int i = 0; i < FIELDS.length && i < parts.length; i++) {
			data.put(FIELDS[i], parts[i]);
		}
		// The result of postMultipart is returned as is; PresentationNotesSyncTask marks the row
		// synced only when it is true.
		return HttpUploader.postMultipart(String.format(URL_PATTERN, baseUrl, "2f1a7e03"), data);
	}
}
