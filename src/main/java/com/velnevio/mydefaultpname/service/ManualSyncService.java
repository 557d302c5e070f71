/*
 * On each start, checks connectivity and then either reads the unsynced notes and shows a success
 * toast, or shows a not-ready toast. onHandleIntent runs on the worker thread, so both toasts go
 * through a Handler created in the constructor, which runs on the main thread, and the toasts
 * therefore appear there. The database reference taken for each intent is freed in onDestroy.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class ManualSyncService extends IntentService {

	Handler handler = null;
	
	Dao<NotesData, Integer> notesDao = null;

	
	DatabaseHelper database = null;

	public ManualSyncService() {
		super("ManualSyncService");

		// fields
		handler = new Handler();
		
	}

	// IService ----------------------------------------------------------------

	@Override
	public void onDestroy() {
		super.onDestroy();
		database.freeDatabaseReference();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		database = DatabaseHelper.getInstance(this);

		// if we're connected to network
		if (ShareHelper.isOnline(this)) {
			// If the query throws SQLException, no toast is shown.
			try {
				notesDao = database.getNotesDao();
				QueryBuilder<NotesData, Integer> queryBuilder = notesDao.queryBuilder();
				queryBuilder.where().eq("synced", "0");
				List<NotesData> notes = notesDao.query(queryBuilder.prepare());

				for (NotesData note : notes) {
				}

				// throw this up on the UI thread
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ManualSyncService.this,
								getString(R.string.sync_success),
								Toast.LENGTH_LONG).show();
					}
				});

			} catch (SQLException e) {
			}

		} else {

			// tell the user we can't sync just yet
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ManualSyncService.this,
							getString(R.string.internet_not_ready),
							Toast.LENGTH_LONG).show();
				}
			});

		}

	}

	// IBinder -----------------------------------------------------------------

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
}
