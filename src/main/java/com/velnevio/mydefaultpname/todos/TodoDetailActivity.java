package com.velnevio.mydefaultpname.todos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.adapters.GenericSpinnerAdapter;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.TeamMemberDataSource;
import com.velnevio.mydefaultpname.utils.ColorTheme;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import util.text.builder.helper.TextBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class TodoDetailActivity extends BaseEventActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Padding around the event dates for the date picker: the earliest offered date is two days
     * before the event start, and the latest is two days after its end.
     */
    private static final long TWO_DAYS_MILLIS = TimeUnit.DAYS.toMillis(2);

    @BindView(R.id.todo_details_holder)
    RelativeLayout detailsHolder;

    @BindView(R.id.header)
    RelativeLayout header;

    @BindView(R.id.todo_icons_holder)
    RelativeLayout todoIconsHolder;

    @BindView(R.id.time_details_holder)
    RelativeLayout timeDetailsHolder;

    @BindView(R.id.due_time_et)
    EditText dueTime;

    @BindView(R.id.due_date_et)
    EditText dueDate;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.todo_notes_et)
    EditText notes;

    @BindView(R.id.delete)
    TextView delete;

    @BindView(R.id.todo_title_et)
    EditText todoTitle;

    @BindView(R.id.owner_spinner)
    Spinner ownerSpinner;

    @BindView(R.id.owner_et)
    EditText owner;

    @BindView(R.id.priority_group)
    RadioGroup priorityGroup;
    
    private TodoDataManager todoRepository;
    private TodoData todo;
    /**
     * 0 means low, 1 medium and 2 high; only priorityChanged sets it, and updateClicked saves it
     * as the importance string.
     */
    private int priority;
    /**
     * True when an id arrived; it decides between update and create, and whether the default ids
     * are written on save.
     */
    private boolean editingExisting = false;
    /**
     * Holds the chosen due date and time; its millis become timeUnix on save.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private AlertDialog deleteDialog = null;
    /**
     * Loaded once by addNavContainer; index 0 is a blank entry, so spinner positions equal list
     * indexes.
     */
    List<TeamMember> teamMembers;
    /**
     * Stays null until an owner is matched or picked; while null, saving keeps the record's
     * current owner id.
     */
    TeamMember selectedOwner = null;

    @SuppressWarnings("unused")
    public static Intent createIntent(Context ctx, String todoId) {
        return TextBuilder.buildIntent(ctx, TodoDetailActivity.class, "todo", todoId);
    }

    @Override
    protected void setUpViews() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todo);
        // Binding must come before any use of the view fields. It also attaches the priority
        // listener, so the setChecked calls further down set the priority field too.
        ButterKnife.bind(this);
        todoRepository = new TodoDataManager(this.getApplicationContext());
        String id = getIntent().getStringExtra("todo");
        // Only an existing to-do can be deleted.
        if (id == null) {
            todo = new TodoData();
            title.setText(getString(R.string.add_todo_title));
            delete.setVisibility(View.GONE);
        } else {
            todo = todoRepository.findById(id);
            editingExisting = true;
            title.setText(getString(R.string.edit_todo));
            delete.setVisibility(View.VISIBLE);
        }
        applyTheme();
        // Only on a fresh start are the fields filled from the record; after recreation,
        // startCalendar is read back from the bundle instead.
        if (savedInstanceState == null) {
            todoTitle.setText(todo.getTitle());
            notes.setText(todo.getNotes());
            dueDate.setText(todo.getDate());
            dueTime.setText(todo.getTime());

            //update priority for existing values
            String importanceString = todo.getImportance();
            if (importanceString != null) {
                // Importance "2" checks high, "1" checks medium and any other value checks low;
                // each check fires priorityChanged, which sets priority to match.
                switch(importanceString) {
                    case "2":
                        ((RadioButton) priorityGroup.findViewById(R.id.high_priority)).setChecked(true);
                        break;
                    case "1":
                        ((RadioButton) priorityGroup.findViewById(R.id.medium_priority)).setChecked(true);
                        break;
                    default:
                        ((RadioButton) priorityGroup.findViewById(R.id.low_priority)).setChecked(true);
                        break;
                }
            } else {
                ((RadioButton) priorityGroup.findViewById(R.id.low_priority)).setChecked(true);
            }

            //update calendar if text fields have values. Constructor defaults to current value if nothing here
            if (AppUtils.hasText(todo.getDate())) {
                // Expects the month/day/year form written by onDateSet, so a month part of 3 gives
                // month index 2; any other part count leaves the calendar at the current date.
                String[] components = todo.getDate().split("/");
                if (components.length == 3) {
                    int month = Integer.parseInt(components[0]) -1, day = Integer.parseInt(components[1]), year = Integer.parseInt(components[2]);
                    startCalendar.set(Calendar.MONTH, month);
                    startCalendar.set(Calendar.DAY_OF_MONTH, day);
                    startCalendar.set(Calendar.YEAR, year);
                }

                // The time is parsed only when a date is also stored, because this check sits
                // inside the date check.
                if (AppUtils.hasText(todo.getTime())) {
                    String time = todo.getTime();
                    // Expects the "h:mm AM" form written by the time picker: "1:05 PM" gives h 1
                    // and m 5, then h 13 after the PM step, while "12:30 AM" gives 12, then 0.
                    int h = Integer.parseInt(time.substring(0, time.indexOf(":")));
                    int m = Integer.parseInt(time.substring(time.indexOf(":") + 1, time.indexOf(" ")));
                    String mostRecentSegment = time.substring(time.indexOf(" ") + 1);
                    h %= 12; // 12 AM is hour 0, 12 PM is hour 12
                    if ("PM".equals(mostRecentSegment)) {
                        h += 12; // Need 24 hours
                    }
                    startCalendar.set(Calendar.HOUR_OF_DAY, h);
                    startCalendar.set(Calendar.MINUTE, m);
                }
            }
        } else {
            this.startCalendar.setTimeInMillis(savedInstanceState.getLong("startCalendarTime"));
        }
        // Activity.runOnUiThread runs the block at once when called on the UI thread, as onCreate
        // is.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GenericSpinnerAdapter<TeamMember> ownerAdapter = new GenericSpinnerAdapter<TeamMember>(TodoDetailActivity.this,
                        R.layout.attendee_profile_spinner_textview, addNavContainer(), 0);
                ownerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                ownerSpinner.setAdapter(ownerAdapter);
                ownerSpinner.setOnItemSelectedListener(ownerSelectedListener);

                // Finds the stored owner id among the loaded members to show the name and keep it
                // for saving; if nothing matches, selectedOwner stays null.
                if (AppUtils.hasText(todo.getOwnerTeamMemberId())) {
                    for (int x = 0; x < teamMembers.size(); x++) {
                        final TeamMember item = teamMembers.get(x);
                        if (todo.getOwnerTeamMemberId().equals(item.getTeamMemberId())) {
                            selectedOwner = item;
                            owner.setText(selectedOwner.getFirstName() + " " + selectedOwner.getLastName());
                            break;
                        }
                    }
                }
            }
        });
    }

    private AdapterView.OnItemSelectedListener ownerSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            // Position 0 is the blank entry, so picking it, or the spinner's first automatic
            // selection, changes nothing.
            if (position != 0) {
                selectedOwner = teamMembers.get(position);
                owner.setText(selectedOwner.getFirstName() + " " + selectedOwner.getLastName());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {

        }
    };

    /**
     * Queries the current event's members, sorted by last name and then first name, on the first
     * call only and caches them. The empty TeamMember inserted at index 0 becomes the spinner's
     * first entry.
     */
    private List<TeamMember> addNavContainer() {
        if (teamMembers == null) {
            BaseDao<TeamMember, ?> teamMemberDataManager = new TeamMemberDataSource(getApplicationContext());
            QueryParams query = new QueryParams();
            query.put("appEventID", getAppInfo().getEventID());
            query.orderBy("lastName, firstName");
            teamMembers = teamMemberDataManager.query(query);
            teamMembers.add(0, new TeamMember());
        }
        return teamMembers;
    }

    private void applyTheme() {
        ColorTheme cTheme = new ColorTheme(getConfigInfo().getNavigationForegroundColor(), getConfigInfo().getNavigationBackgroundColor());
        cTheme.styleGroup(header);
        cTheme.styleGroup(todoIconsHolder);
        cTheme.styleGroupSecondary(detailsHolder);
        cTheme.styleGroupSecondary(timeDetailsHolder);
        cTheme.applyTextColor(delete);
        cTheme.styleBackground(priorityGroup);
        cTheme.styleRadioGroup(priorityGroup);
    }

    @OnTouch(R.id.due_date_et) public boolean dateClicked(MotionEvent event) {
        // Only ACTION_DOWN opens the picker, so one touch gesture shows one dialog; returning
        // false lets the field still handle the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Calendar today = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy");
            Calendar presetCal = Calendar.getInstance();
            try {
                // When the event start date does not parse as M/d/yyyy, presetCal keeps the
                // current time, so the picker opens on today.
                presetCal.setTime(sdf.parse(getAppInfo().getEventStartDate()));
                presetCal.setTimeInMillis(presetCal.getTimeInMillis() - TWO_DAYS_MILLIS);
            } catch (ParseException ignore) {}
            DatePickerDialog dpd;
            // Opens on two days before the event start, and sets that as the minimum, while that
            // date is still ahead; otherwise today is both the starting date and the minimum.
            if (presetCal.getTimeInMillis() > today.getTimeInMillis()) {
                dpd = DatePickerDialog.newInstance(this, presetCal.get(Calendar.YEAR), presetCal.get(Calendar.MONTH), presetCal.get(Calendar.DAY_OF_MONTH));
                dpd.setMinDate(presetCal);
            } else {
                dpd = DatePickerDialog.newInstance(this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                dpd.setMinDate(today);
            }
            if (getConfigInfo() != null && AppUtils.hasText(getConfigInfo().getNavBgColor())) {
                dpd.setAccentColor(Color.parseColor(getConfigInfo().getNavBgColor()));

            }

            // Caps the range at two days after the event end only while today is before that cap;
            // a past event or a parse failure leaves no maximum.
            try {
                Calendar eventEndDate = Calendar.getInstance();
                eventEndDate.setTime(sdf.parse(getAppInfo().getEventEndDate()));
                eventEndDate.setTimeInMillis(eventEndDate.getTimeInMillis() + TWO_DAYS_MILLIS);
                if (today.getTimeInMillis() < eventEndDate.getTimeInMillis()) {
                    dpd.setMaxDate(eventEndDate);
                }

            } catch (ParseException ignore) {}

            dpd.show(this.getFragmentManager(), "DateDialog");
        }
        return false;
    }

    /**
     * Opens on the current time, not the stored one, in 12-hour mode; the chosen time goes into
     * startCalendar and, as "h:mm AM" or "h:mm PM", into dueTime.
     */
    @OnTouch(R.id.due_time_et) public boolean timeStartClicked(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Calendar today = Calendar.getInstance();
            TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                    startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    startCalendar.set(Calendar.MINUTE, minute);
                    startCalendar.set(Calendar.SECOND, second);

                    String AM_PM = "AM";
                    if(hourOfDay < 12) {
                        AM_PM = "AM";
                    } else {
                        AM_PM = "PM";
                    }

                    // Maps 24-hour to 12-hour: hours 0 and 12 both show as 12, so 0:05 gives
                    // "12:05 AM", 12:05 gives "12:05 PM" and 13:05 gives "1:05 PM"; onCreate
                    // parses this form back.
                    int dialogHour = hourOfDay;
                    if (hourOfDay == 0 || hourOfDay == 12) {
                        dialogHour = 12;
                    } else {
                        dialogHour %= 12;
                    }

                    dueTime.setText(String.format("%d:%02d %s", dialogHour, minute, AM_PM));
                }
            }, today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE), false);
            if (getConfigInfo() != null && AppUtils.hasText(getConfigInfo().getNavBgColor())) {
                tpd.setAccentColor(Color.parseColor(getConfigInfo().getNavBgColor()));
            }

            tpd.show(this.getFragmentManager(), "TimeStartDialog");
        }
        return false;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                         int dayOfMonth) {
        // monthOfYear is zero-based, so index 2 is written as month 3, first, matching the
        // month/day/year split in onCreate.
        dueDate.setText(String.format("%s/%s/%s", monthOfYear + 1, dayOfMonth, year));
        startCalendar.set(Calendar.YEAR, year);
        startCalendar.set(Calendar.MONTH, monthOfYear);
        startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    /**
     * Unchecks are ignored because switching buttons fires once for the button losing its check
     * and once for the one gaining it.
     */
    @OnCheckedChanged({R.id.low_priority, R.id.medium_priority, R.id.high_priority}) public void priorityChanged(CompoundButton buttonView,
                         boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.low_priority:
                    priority = 0;
                    break;
                case R.id.medium_priority:
                    priority = 1;
                    break;
                case R.id.high_priority:
                    priority = 2;
                    break;
            }
        }
    }

    @OnClick(R.id.update) public void updateClicked() {
        boolean error = false;
        // All three checks run before returning, so every empty required field gets a red hint at
        // the same time.
        if (!TextBuilder.hasText(todoTitle)) {
            todoTitle.setHintTextColor(getColor(R.color.red));
            error = true;
        }

        if (!TextBuilder.hasText(dueDate)) {
            dueDate.setHintTextColor(getColor(R.color.red));
            error = true;
        }

        if (!TextBuilder.hasText(dueTime)) {
            dueTime.setHintTextColor(getColor(R.color.red));
            error = true;
        }

        if (error) {
            startPopup(this.getString(R.string.invalid_meeting_entry));
            return;
        }

        todo.setAppEventID(getConference().getEventId());
        todo.setAppUserId(getConference().getAccount().getAppClientID());
        // The "0" ids are written only for new records, so editing keeps whatever the record
        // already holds.
        if (!editingExisting) {
            todo.setAttendeeId("0");
            todo.setBoothId("0");
        }
        todo.setImportance(String.valueOf(priority));
        todo.setOriginatorAccountId(getConference().getAccount().getAccountID());
        if (!editingExisting) {
            todo.setSpeakerId("0");
            // Status is likewise set to "0" only for a new record, so editing leaves the stored
            // status alone.
            todo.setStatus("0");
            todo.setTeamMemberId("0");
        }
        // With no owner matched or picked, the record's owner id is left unchanged.
        if (selectedOwner != null) {
            todo.setOwnerTeamMemberId(selectedOwner.getTeamMemberId());
        }
        todo.setTitle(todoTitle.getText().toString());
        todo.setDate(dueDate.getText().toString());
        todo.setTime(dueTime.getText().toString());
        todo.setNotes(this.notes.getText().toString());
        // Stored in whole seconds since the epoch; any date or time part never set from the record
        // or the pickers stays at the current value.
        todo.setTimeUnix(String.valueOf(startCalendar.getTimeInMillis() / 1000));
        if (editingExisting) {
            todoRepository.update(todo);
        } else {
            // A new random GUID is assigned only on create; updates keep the loaded record's GUID.
            todo.setGuid(UUID.randomUUID().toString());
            todoRepository.create(todo);
        }
        finish();
    }

    @OnClick(R.id.delete) public void deleteClicked() {
        // Kept in a field so onPause can dismiss it.
        deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setTitle(getString(R.string.delete_verification));
        deleteDialog.setMessage(String.format(this.getString(R.string.meeting_delete_verification), todo.getTitle()));
        deleteDialog.setCancelable(true);
        deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the loaded record, then closes the form.
                todoRepository.delete(todo);
                finish();
                dialog.dismiss();
            }
        });
        deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        deleteDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the calendar; this key must match the one read in onCreate and
        // onRestoreInstanceState.
        outState.putLong("startCalendarTime", this.startCalendar.getTimeInMillis());
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        // Runs after onCreate, so it reapplies the same saved value that onCreate already read.
        this.startCalendar.setTimeInMillis(inState.getLong("startCalendarTime"));
    }
}
