/*
 * Pushes this event's unsynced slide-notes rows to the server one at a time. Each row is wrapped
 * in a SyncData whose post data is written by SlideNotesSyncer.buildPostData and split back into
 * form fields by SlideNotesSyncer.sync. A row's synced column changes from "0" to "1" only after
 * its own upload succeeds, so failed rows stay pending for the next run.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Uploads this event's slide notes that are not synced yet and marks each uploaded row synced.
 */
public class PresentationNotesSyncTask implements NetworkRequest {

	private final Conference conference;
	/**
	 * One syncer serves every row of a run; it holds no instance state, so reusing it carries
	 * nothing from one row to the next.
	 */
	private final SlideNotesSyncer syncer = new SlideNotesSyncer();

	public PresentationNotesSyncTask(Conference conference) {
		this.conference = conference;
	}

	@Override
	public boolean isEnabled() {
		return conference.getConfig().hasPresentations();
	}

	/**
	 * True when every pending row was uploaded.
	 */
	@Override
	public boolean execute() {
		// The app's server URL wins, and the config's is used only when there is no app;
		// SlideDownloader2 makes the same choice.
		String serverUrl = conference.getApp() != null ? conference.getApp().getServerUrl() : conference.getConfig().getServerUrl();
		try {
			Dao<NotesData, Integer> dao = DatabaseHelper.getInstance(EventScribeApplication.getInstance()).getNotesDao();
			List<NotesData> pending = dao.queryBuilder().where()
					.eq("appEventID", conference.getEventId()).and().eq("synced", "0").query();
			boolean allSynced = true;
			for (NotesData notes : pending) {
				SyncData data = new SyncData();
				data.setDataId(String.valueOf(notes.getId()));
				data.setDataType(SyncData.SLIDE_DATA_TYPE);
				data.setPostData(SlideNotesSyncer.buildPostData(conference.getAccount(), notes));
				// A failed upload only clears allSynced and the loop goes on, so one bad row does
				// not hold back the rows after it.
				if (syncer.sync(data, serverUrl)) {
					notes.setSynced("1");
					dao.update(notes);
				} else {
					allSynced = false;
				}
			}
			return allSynced;
		} catch (SQLException e) {
			Crashlytics.logException(e);
			return false;
		}
	}
}
