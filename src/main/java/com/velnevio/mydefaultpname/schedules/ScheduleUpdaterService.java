/*
 * Runs on an IntentService worker thread to refresh presentations whose schedule rows changed,
 * using the two id lists that ScheduleDataDao.saveSchedules sends. Each id is resolved to its
 * schedule row and then to its presentation. That presentation's values are rebuilt and saved, and
 * its thumbnail is removed. Downloaded slides are deleted and fetched again unless the
 * presentation has notes with text for the same variant.
 */
package com.velnevio.mydefaultpname.schedules;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ScheduleUpdaterService extends IntentService {

	public ScheduleUpdaterService() {
		super("ScheduleUpdateService");
	}

	/**
	 * The updated flag selects the variant: false for rows whose slide change stamp moved, true
	 * for rows whose pscusu changed. It is passed to the download check, to the notesU filter ("1"
	 * or "0") and to the re-download.
	 */
	private void syncSchedules(final Conference conference, List<String> ids, boolean updated) {
		final QueryParams queryParams = new QueryParams();

		BaseDao<ScheduleData, String> scheduleDao = new ScheduleDataDao(getApplicationContext());
		BaseDao<PresentationData, String> presDao = new PresentationDao(getApplicationContext(), conference);

		DatabaseHelper helper = DatabaseHelper.getInstance(getApplicationContext());

		for (String scheduleId : ids) {
			// The params object is shared by both lookups, so it is cleared before each one to
			// keep their keys from mixing.
			queryParams.clear();
			queryParams.put("appEventID", conference.getEventId());
			queryParams.put("scheduleID", scheduleId);
			ScheduleData scheduleData = scheduleDao.findFirst(queryParams);

			queryParams.clear();
			queryParams.put("presentationID", scheduleData.getSchedulePresentationID());
			queryParams.put("appEventID", conference.getEventId());
			PresentationData presentationData = presDao.findFirst(queryParams);

			Presentation presentation = new Presentation(presentationData, conference);
			presentation.initPresentationValues();
			presDao.update(presentation.getPresentationData());
			presentation.deleteThumbnail();
			
			if (presentation.hasDownloadedFiles(updated)) {
				QueryBuilder<NotesData, Integer> notesQb = helper.getNotesDao().queryBuilder();

				try {
					Where<NotesData, Integer> where = notesQb.where();
					where.eq("notesPresentationID", presentation.getId()).and().eq("appEventID", conference.getEventId());
					if (updated) {
						where.and().eq("notesU", "1");
					} else {
						where.and().eq("notesU", "0");
					}

					List<NotesData> notesList = notesQb.query();
					boolean hasNotes = false;
					for (NotesData notesData : notesList) {
						if (AppUtils.hasText(notesData.getNotesText())) {
							hasNotes = true;
							break;
						}
					}
					// Slides are replaced only when no note for this presentation and variant has
					// text, so written notes keep the existing files.
					if (!hasNotes) {
						presentation.deleteDownloads();
						presentation.downloadSlidesForAllSpeakers(updated, presentation.getPresentationData().getSlideSpeakerData());
					}
				} catch (SQLException e) {
					// A query failure is reported and the loop moves on to the next schedule id.
					Crashlytics.logException(e);
				}
			}
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String eventId = intent.getStringExtra("eventId");
		Conference conference = Conference.getConference(eventId);
		ArrayList<String> scheduleIds = intent.getStringArrayListExtra("scheduleIds");
		ArrayList<String> updatedScheduleIds = intent.getStringArrayListExtra("updatedScheduleIds");
		
		// Either list may be absent from the intent; the non-updated list is processed before the
		// updated one.
		if (scheduleIds != null) {
			syncSchedules(conference, scheduleIds, false);
		}
		
		if (updatedScheduleIds != null) {
			syncSchedules(conference, updatedScheduleIds, true);
		}
	}

}
