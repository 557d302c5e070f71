/*
 * Shows a top-anchored, undimmed dialog for one booth's note. onCreate loads the stored note
 * matching the booth and company IDs, or builds a new one. The play and record handlers drive a
 * MediaPlayer and a MediaRecorder over the audio file that the note derives, and save writes the
 * text back. Saving queues a sync record, stores the note, starts auto sync, posts
 * ExhibitorNotesSavedEvent and closes. The note, recorder and player are shared fields: onPause
 * releases both media objects, and PlaybackCompletionListener clears player and resets playButton
 * when playback ends.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.permissions.PermissionCallback;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ExhibitorNoteTakingActivity extends BaseEventActivity {


	BoothData booth = null;
	ExhibitorNotesDao notesDao = null;
	ExhibitorNotesData notes = null;
	EditText noteEditor = null;
	TextView playButton = null;
	
	private MediaRecorder recorder = null;
	MediaPlayer player = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		setContentView(R.layout.exhibitor_notetaking_popup);
		
	        // This hack removes the dim behind the dialog.
	        Window w=getWindow();
	        WindowManager.LayoutParams lp=w.getAttributes();
	        lp.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	        // With gravity TOP, y is an offset in pixels from the top edge, so the dialog sits 300
	        // pixels down.
	        lp.y=300;
	        lp.flags &= (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	        w.setAttributes(lp);
		
		// The caller must supply the booth under "boothExtra", because the ID lookups below read
		// from it without a null check.
		booth = (BoothData) getIntent().getSerializableExtra("boothExtra");
		
		notesDao = new ExhibitorNotesDao(getApplicationContext());
		noteEditor = (EditText) findViewById(R.id.exNoteET);
		
		QueryParams fetchQp = new QueryParams();
		fetchQp.put("notesBoothID", booth.getBoothID());
		fetchQp.put("notesCompanyID", booth.getCompanyID());
		
		// Only the first row matching both IDs is used, and an empty result leads to a fresh note.
		List<ExhibitorNotesData> noteData = notesDao.query(fetchQp);
		if (noteData.size() > 0) {			
			notes = noteData.get(0);
			// Clearing and then appending leaves the cursor after the loaded text.
			noteEditor.setText("");
			noteEditor.append(notes.getNotesText());
		} else {
			notes = new ExhibitorNotesData();
			notes.setNotesCompanyID(booth.getCompanyID());
			notes.setNotesBoothID(booth.getBoothID());
			notes.setNotesText("");
			
			notes.setAppClientID(booth.getAppClientID());
			notes.setAppEventID(booth.getAppEventID());
			
			notes.setNotesEventID(booth.getAppEventID());
			notes.setNotesClientID(booth.getAppClientID());
			// A random UUID becomes the primary key, so the first save inserts the row and later
			// saves update it through createOrUpdate.
			notes.setNotesID(UUID.randomUUID().toString());
			notes.setNotesAccountID(EventScribeApplication.getAccountDetails().getAccountID());
		}
		
		playButton = (TextView) findViewById(R.id.playTV);
		// The play button stays hidden unless a recording file already exists in internal storage.
		if (!notes.hasAudio(getFilesDir().getAbsolutePath())) {
			playButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setUpViews() {

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Releasing here frees the microphone and player when the dialog leaves the foreground,
		// and nulling the fields lets the toggles below start fresh.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if(player!=null) {
			player.release();
			player = null;
		}
	}
	
	
	/**
	 * The button's label is the toggle state: the play label starts playback and swaps to pause,
	 * and any other label stops it.
	 */
	public void play(View v) {
		TextView tv = (TextView) v;
		if (tv.getText().equals(getString(R.string.play))) {
			tv.setText(getString(R.string.pause));
			player = new MediaPlayer();
			try {
				player.setOnCompletionListener(new PlaybackCompletionListener(this));
				// getAudioURI yields the local file path under getFilesDir(), which is the same
				// path the recorder writes to.
				player.setDataSource(notes.getAudioURI(getFilesDir().getAbsolutePath()));
				player.prepare();
				player.start();
			} catch (IOException e) {
				player.release();
				player = null;
				tv.setText(getString(R.string.play));
			}
		} else {
			tv.setText(getString(R.string.play));
			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}
			playButton.setVisibility(View.VISIBLE);
		}
	}

	public void record(final View recordButton) {
		PermissionCallback callback = new PermissionCallback() {
			@Override
			public int getRequestCode() {
				// Identifies this microphone request to requestPermissionsSafely.
				return 4;
			}

			@Override
			public void onPermissionGranted() {
				TextView button = (TextView) recordButton;
				// As with play, the label holds the state: the record label starts a recording and
				// the stop label ends it.
				if (button.getText().equals(getString(R.string.record))) {
					button.setText(getString(R.string.stop));
					recorder = new MediaRecorder();

					recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
					recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					// The output path is derived from the client, event, company and booth IDs, so
					// a new recording replaces the earlier file for this booth.
					recorder.setOutputFile(notes.getAudioURI(getFilesDir().getAbsolutePath()));
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
					try {
						recorder.prepare();
					} catch (IOException e) {
						recorder.release();
						recorder = null;
						button.setText(getString(R.string.record));
						return;
					}
					// start is reached only after prepare succeeds, since a failed prepare returns
					// above with the label reset.
					recorder.start();
				} else {
					button.setText(getString(R.string.record));
					if (recorder != null) {
						recorder.stop();
						recorder.release();
						recorder = null;
					}
				}
			}

			@Override
			public void onPermissionDenied() {
				// Without the microphone permission nothing is recorded, and the user only sees a
				// popup.
				startPopup(getString(R.string.microphone_permission_required));
			}
		};

		requestPermissionsSafely(new String[] { Manifest.permission.RECORD_AUDIO }, callback);
	}
	
	public void cancel(View v) {
		finish();
	}
	
	public void save(View v) {
		// the inputMethodManager is used to close the soft keyboard
		InputMethodManager inputMethodMngr = (InputMethodManager) 
				getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusedView = getCurrentFocus();
		// With nothing focused, a new unattached View supplies the window token for hiding the
		// keyboard.
		if (focusedView == null) {
			focusedView = new View(ExhibitorNoteTakingActivity.this);
		}
		if (inputMethodMngr != null) {
			inputMethodMngr.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
		
		// The editor text must be copied into the note before addNavContainer runs, because the
		// sync post data includes the note text.
		notes.setNotesText(noteEditor.getText().toString());
		
		addNavContainer();
		notesDao.saveNotes(Collections.singletonList(notes));
		// The note is stored only after its sync record is queued, and auto sync then starts for
		// the current conference.
		Navigator.startAutoSyncFor(getApplicationContext(), getConference());

		// Listeners learn that the note changed before the dialog closes.
		EventBus.getDefault().post(new ExhibitorNotesSavedEvent());
		
		finish();
	}

	private void addNavContainer() {
		// The data type string matches the one ExhibitorNotesXmlParser passes to findSynced, and
		// the ID is the note's primary key, which links this record to the stored row.
		SyncData sync = new SyncData();
		sync.setDataId(notes.getNotesID());
		sync.setDataType("ExhibitorNotesData");
		// The post data is the '@@@'-joined field list that ExhibitorNotesUploader splits back by
		// position.
		sync.setPostData(notes.getSyncPostData(EventScribeApplication.getAccountDetails()));
		new SyncDataDao(getApplicationContext(), getConference()).create(sync);
		Navigator.startSyncNow(getApplicationContext(), sync);
	}

}
