/*
 * Form screen for one meeting. onCreate loads the meeting named by the intent's guid or starts a
 * blank one. The date and time fields open pickers that write both the shown text and the start
 * calendar. Save or delete writes the MeetingDao row and queues a sync record. The start calendar
 * is the only source of the stored Unix time, while the date and time texts are stored as the
 * pickers formatted them, and every exit path finishes the screen.
 */
package com.velnevio.mydefaultpname.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

/**
 * Meeting notes and calendar entry: adds a meeting (no id) or edits/deletes the meeting with the
 * given guid. Every change is stored locally and queued as a "MeetingData" sync row.
 */
public class MeetingActivity extends BaseEventActivity {

	/**
	 * Intent key for the meeting guid; an absent or null value means a new meeting.
	 */
	private static final String MEETING_EXTRA = "meetingExtra";

	private MeetingDao meetingDao;
	private MeetingData meeting;
	/**
	 * True only when an existing row was found; save then keeps that row's guid instead of making
	 * a new one.
	 */
	private boolean editing = false;
	/**
	 * Starts at the current time and is moved by the stored time and the pickers; save stores it
	 * in seconds.
	 */
	private final Calendar start = Calendar.getInstance();

	private EditText title;
	private EditText location;
	private EditText with;
	private EditText notes;
	private EditText date;
	private EditText time;

	/**
	 * Pass null to open an empty form.
	 */
	public static void start(Activity activity, String meetingGuid) {
		Intent intent = new Intent(activity, MeetingActivity.class);
		intent.putExtra(MEETING_EXTRA, meetingGuid);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting);

		title = (EditText) findViewById(R.id.meeting_title_et);
		location = (EditText) findViewById(R.id.meeting_location_et);
		with = (EditText) findViewById(R.id.meeting_with_et);
		notes = (EditText) findViewById(R.id.meeting_notes_et);
		date = (EditText) findViewById(R.id.meeting_date_et);
		time = (EditText) findViewById(R.id.meeting_time_et);
		TextView delete = (TextView) findViewById(R.id.meeting_delete_tv);

		meetingDao = new MeetingDao(getApplicationContext());
		String guid = getIntent().getStringExtra(MEETING_EXTRA);
		// An unknown guid is handled like none: the form opens empty and without a delete button.
		meeting = guid == null ? null : meetingDao.findById(guid);
		if (meeting == null) {
			meeting = new MeetingData();
			delete.setVisibility(View.GONE);
		} else {
			editing = true;
			title.setText(meeting.getTitle());
			location.setText(meeting.getLocation());
			with.setText(meeting.getWithName());
			notes.setText(meeting.getNotes());
			date.setText(meeting.getDate());
			time.setText(meeting.getTime());
			if (!TextUtils.isEmpty(meeting.getTimeUnix())) {
				try {
					// timeUnix holds seconds, so it is scaled to milliseconds; a value that does
					// not parse leaves the calendar at the current time.
					start.setTimeInMillis(Long.parseLong(meeting.getTimeUnix()) * 1000L);
				} catch (NumberFormatException ignored) {
				}
			}
		}

		date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(MeetingActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						start.set(year, month, day);
						// The picker month is zero-based, so month index 2 and day 7 are shown as
						// 3/7/ followed by the year.
						date.setText(String.format("%s/%s/%s", month + 1, day, year));
					}
				}, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TimePickerDialog(MeetingActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						start.set(Calendar.HOUR_OF_DAY, hourOfDay);
						start.set(Calendar.MINUTE, minute);
						// Converts the 24-hour value to 12-hour text: hour 0 shows 12 AM, hour 12
						// shows 12 PM, and 13 with minute 5 shows 1:05 PM.
						int hour = (hourOfDay == 0 || hourOfDay == 12) ? 12 : hourOfDay % 12;
						time.setText(String.format("%d:%02d %s", hour, minute, hourOfDay < 12 ? "AM" : "PM"));
					}
				}, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), false).show();
			}
		});
		findViewById(R.id.meeting_save_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDelete();
			}
		});
	}

	private void save() {
		// Title, date and time must all be non-empty; location, with and notes may stay blank.
		if (TextUtils.isEmpty(title.getText()) || TextUtils.isEmpty(date.getText()) || TextUtils.isEmpty(time.getText())) {
			Toast.makeText(this, "Please enter a title, a date and a time.", Toast.LENGTH_LONG).show();
			return;
		}
		if (!editing) {
			// A new meeting gets a random guid here, which becomes both the row id and the sync
			// data id.
			meeting.setGuid(UUID.randomUUID().toString());
		}
		meeting.setAppEventID(getConference().getEventId());
		meeting.setAppClientID(getConference().getClientId());
		meeting.setAccountID(getConference().getAccount().getAccountID());
		meeting.setTitle(title.getText().toString());
		meeting.setLocation(location.getText().toString());
		meeting.setWithName(with.getText().toString());
		meeting.setNotes(notes.getText().toString());
		meeting.setDate(date.getText().toString());
		meeting.setTime(time.getText().toString());
		// Milliseconds divided down to seconds, the same unit onCreate reads back.
		meeting.setTimeUnix(String.valueOf(start.getTimeInMillis() / 1000));
		// Status "0" goes with saves and "1" with deletes.
		meeting.setStatus("0");
		meetingDao.save(meeting);
		queueSync();
		finish();
	}

	private void confirmDelete() {
		new AlertDialog.Builder(this)
				.setMessage("Delete this meeting?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The status must be set before queueSync, which copies the meeting's
						// fields into the payload; the sync record is created before the local row
						// is deleted.
						meeting.setStatus("1");
						queueSync();
						meetingDao.delete(meeting);
						finish();
					}
				})
				.setNegativeButton("No", null)
				.show();
	}

	private void queueSync() {
		SyncData data = new SyncData();
		data.setDataId(meeting.getGuid());
		data.setDataType(SyncData.MEETING_DATA);
		// Twelve fields joined with "@@@" in a fixed order, ending with timeUnix and status;
		// reordering them changes the payload the sync record carries.
		data.setPostData(TextUtils.join("@@@", Arrays.asList(meeting.getAccountID(), meeting.getAppEventID(),
				meeting.getAppClientID(), meeting.getGuid(), meeting.getTitle(), meeting.getLocation(),
				meeting.getWithName(), meeting.getNotes(), meeting.getDate(), meeting.getTime(),
				meeting.getTimeUnix(), meeting.getStatus())));
		new SyncDataDao(this, getConference()).create(data);
		// Every queued record is followed by a start of the auto-sync service for this event.
		Navigator.startAutoSyncService(getApplicationContext(), getConference().getEventId());
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
	}
}
