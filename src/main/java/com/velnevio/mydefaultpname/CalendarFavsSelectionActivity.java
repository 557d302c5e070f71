/*
 * Asks how favourites should reach the device calendar and records the answer in the settings.
 * Both calendar buttons request WRITE_CALENDAR and READ_CALENDAR through requestPermissionsSafely
 * and hand the result to a CalendarFavsPermissionHandler. The decline button saves the answer
 * itself and calls addNavContainer. addNavContainer starts the event info retrieval, opens
 * whichever screen ShareHelper picks next and finishes this one. onCreate must inflate the layout
 * before ButterKnife binds the three views it then fills.
 */
package com.velnevio.mydefaultpname;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsDao;
import com.velnevio.mydefaultpname.utils.ShareHelper;

/**
 * The Class CalendarFavsSelectionActivity.
 */
public class CalendarFavsSelectionActivity extends BaseEventActivity {

	/** The button holder. */
	@BindView(R.id.button_holder)
	LinearLayout buttonHolder;

	/** The calendar description. */
	@BindView(R.id.calendar_desc)
	TextView calendarDescription;

	/** The calendar image. */
	@BindView(R.id.calendar_iv)
	ImageView calendarImage;

	/**
	 * Marks the calendar option as chosen and saves the settings.
	 */
	void saveCalendarOptionSet() {
		BaseDao dao = new SettingsDao(this);
		// The flag goes onto the settings object before update, so the stored row records that the
		// calendar question was answered.
		getSettingsInfo().setCalendarOptionSet(true);
		dao.update(getSettingsInfo());
	}

	/**
	 * Retrieves the event info and moves on to the next screen.
	 */
	final void addNavContainer() {
		// Uses the application context because this activity finishes at the end of the method.
		Navigator.startRetrieveEventInfo(getApplicationContext(),
			getConference().getEventId());
		startActivity(ShareHelper.getNextScreenIntent(this, EventScribeApplication.getAccountDetails(),
			getSettingsInfo()));
		// Finishing removes this screen from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	public void addFavsCalendarAlarmBtnPressed(View view) {
		// The two calendar buttons differ only in the number passed to the handler; both ask for
		// write and read calendar access in one request.
		CalendarFavsPermissionHandler permissionHandler = new CalendarFavsPermissionHandler(this, 2);
		String[] permissionNeeded = new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
		requestPermissionsSafely(permissionNeeded, permissionHandler);
	}

	public void addFavsCalendarBtnPressed(View view) {
		CalendarFavsPermissionHandler permissionHandler = new CalendarFavsPermissionHandler(this, 1);
		String[] permissionNeeded = new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
		requestPermissionsSafely(permissionNeeded, permissionHandler);
	}

	public void noFavsBtnPressed(View view) {
		// Declining stores 0 as the favourites option and marks the question as answered; both are
		// saved before addNavContainer finishes the activity.
		getSettingsInfo().setCalendarFavsOption(0);
		BaseDao dao = new SettingsDao(this);
		getSettingsInfo().setCalendarOptionSet(true);
		dao.update(getSettingsInfo());
		addNavContainer();
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseEventActivity#setUpViews()
	 */
	@Override
	protected void setUpViews() {
		// use the custom action bar layout
		getSupportActionBar().setDisplayOptions(16);

		getSupportActionBar().setCustomView(R.layout.action_bar);
		// The title view exists only once setCustomView has inflated R.layout.action_bar, so this
		// lookup must follow it.
		final TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);

		actionBarTitle.setText(getResources().getString(R.string.calendar));
		actionBarTitle.setTextColor(getConfigInfo().getNavigationForegroundColor());
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseEventActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_favs_selection);

		// Binding must come after setContentView; each bound view is looked up as required, so a
		// layout missing one of them makes this call throw.
		ButterKnife.bind(this);

		// set the calendar description
		if (AppUtils.hasText(getConfigInfo().getCalenderInstructions())) {
			calendarDescription.setText(EventScribeApplication.getConfigInfo().getCalenderInstructions());
		}

		// add divider between buttons
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

		if (getConfigInfo().hasQuestionImageTint()) {
			AppUtils.tintImage(calendarImage, getConfigInfo().getQuestionImageTint());
		}
	}
}
