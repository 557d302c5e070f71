/*
 * Shows one multiple-choice task received as a serialized TaskData and records the user's answer.
 * onCreate adds one radio button per "@@@"-separated answer, then wires cancel and submit. Submit
 * creates or updates the task's AchievementData: it counts the attempt and sets status "1" on a
 * correct answer. It saves the achievement and the task, and after a correct answer it totals the
 * points of completed tasks of the current event into a toast. Last, postAnswer queues a SyncData
 * row and starts the auto-sync service before the activity finishes. lastSubmitTime and submitting
 * guard against a second submission, and a footer booth icon appears when the task's exid matches
 * a stored booth.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.popups.ToastSettings;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementDao;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TaskDisplayActivity extends BaseEventActivity{
	/**
	 * Holds the deserialized copy; the submit handler attaches the achievement to it before saving
	 * it.
	 */
	TaskData task = null;
	RadioGroup ansGroup = null;
	TaskDataManager dbTask = null;
	TaskTextItem taskText = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_display);

		// The extra is required; if it is missing, task.getLogo() below throws. The task is a
		// deserialized copy, so changes reach the database only through dbTask.save.
		task = (TaskData) getIntent().getSerializableExtra("taskExtra");
		dbTask = new TaskDataManager(this);
		dbAchievement = new AchievementDao(this);
		syncDao = new SyncDataDao(this, getConference());

		ImageView logo = (ImageView) findViewById(R.id.task_display_logo);
		TextView theInstruction = (TextView) findViewById(R.id.task_instructions);
		TextView questionText = (TextView) findViewById(R.id.question_text);

		imageLoader.displayImage(logo, task.getLogo());

		String instructionString = task.getInstructions();
    	TextViewUtils.setTextOrVisibility(theInstruction, instructionString, instructionString, View.GONE);

		questionText.setText(task.getQuestion());

		ansGroup = (RadioGroup) findViewById(R.id.radiobuttons);

		// "Red@@@Blue" gives two buttons. A null answers string leaves the group empty, so any tap
		// on submit only shows the field-16 toast.
		String ansStrg = task.getAnswers();
		int radioCount = 0;
		if (ansStrg != null) {
			String array[] = ansStrg.split("@@@");
			// One LayoutParams object is shared by every button.
			RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			rprms.bottomMargin = 20;
			List<RadioButton> rbList = new ArrayList<>();
			for (String anArray : array) {
				RadioButton rb = new RadioButton(this);
				rb.setText(anArray);
				rb.setPadding(AppUtils.dpToPx(5), 0, AppUtils.dpToPx(5), 0);
				rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.standard_text_small));
				rb.setTextColor(getResources().getColor(R.color.white));
				rb.setLayoutParams(rprms);
				rb.setBackground(ContextCompat.getDrawable(this, R.drawable.task_filter_selector));
				// Removing the radio circle leaves the selector background as the only sign of
				// which answer is chosen.
				rb.setButtonDrawable(null);
				rbList.add(rb);
				// Adding at index radioCount keeps the buttons in answer order. RadioGroup gives
				// each child without an id a generated one, and getCheckedRadioButtonId relies on
				// that id.
				ansGroup.addView(rbList.get(radioCount), radioCount);
				radioCount++;
			}
		}

		taskText = new TaskTextItem(getConfigInfo().getTasksText());
		
		TextView cancel = (TextView) findViewById(R.id.cancelTV);
		cancel.setText(Html.fromHtml(new StringBuilder("<b>").append(taskText.getField(6)).append("</b>").toString()));
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		final TextView submit = (TextView) findViewById(R.id.submitTV);
		submit.setText(Html.fromHtml(new StringBuilder("<b>").append(taskText.getField(7)).append("</b>").toString()));
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// -1 means no answer is selected.
				if (ansGroup.getCheckedRadioButtonId() != -1) {
					long
							currentTime = SystemClock
							.elapsedRealtime();
					// ignore repeated taps within one second
					if ((currentTime - lastSubmitTime) < 1000) {

					} else {
						lastSubmitTime = currentTime;
						// Removing the listener and setting submitting let this handler record at
						// most one answer before the activity finishes.
						submit.setOnClickListener(null);

						if (!submitting) {
							submitting = true;
							int checkedRadioButtonId = ansGroup
									.getCheckedRadioButtonId();
							RadioButton rb = (RadioButton) ansGroup
									.findViewById(checkedRadioButtonId);
							// The checked button's label is the answer, and it is compared with
							// the correct column by exact, case-sensitive String.equals.
							String userAns = (String) rb.getText();
							AchievementData achievement;
							// A first attempt builds a new achievement tied to this task, with
							// attempts "1" and an id made of a random int plus "a", for example
							// "-123a".
							if (task.getAchievement() == null) {
								achievement = new AchievementData();
								achievement.setAppClientID(task.getAppClientID());
								achievement.setAppEventID(task.getAppEventID());
								achievement.setTid(task.getId());
								achievement.setAtmpts("1");
								achievement.setId(new Random().nextInt() + "a");
							}else{			
								achievement = task.getAchievement();
								// A stored "2" becomes "3". A null or non-numeric count makes
								// Integer.valueOf throw, and the count stays 1.
								int numAtmpts = 1;
								try{
									numAtmpts = 1 + Integer.valueOf(achievement.getAtmpts());
								}catch(NumberFormatException ex) {
									
								}
								

								achievement.setAtmpts(numAtmpts + "");
							}
							
							// A wrong answer stores the failure time, shows fields 9 and 11 on two
							// lines, and saves the task. The task is saved again below with the
							// achievement attached.
							if (!userAns.equals(task.getCorrect())) {
								task.setFailedTime("" + SystemClock.elapsedRealtime());
								String bodyString = taskText.getField(9) + "\n"
										+ taskText.getField(11);						
								EventBus.getDefault().post(new ToastSettings(
										bodyString, 3500, "#fcfcfc", "#030303"));							
								dbTask.save(task);
							}else{
								// "1" is the same status value that the score loop below tests
								// for.
								achievement.setStatus("1");
							}
							
							dbAchievement.save(achievement);
							// The achievement is saved before it is attached, so the task's
							// foreign column has its id to store.
							task.setAchievement(achievement);
							dbTask.save(task);
							
							if (AppUtils.isYesValue(achievement.getStatus())){
								
								List<TaskData> completedTasks;
								int score = 0;

								QueryParams params = new QueryParams();
								// Completed tasks are selected by the logged-in account's event
								// ID, not by this task's appEventID.
								params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
								
								// total the points of all completed tasks of this event
								completedTasks = dbTask.query(params);
								for (TaskData t : completedTasks) {
									if (t.getAchievement() != null
											&& "1".equals(t.getAchievement().getStatus())) {
										try {
											// Points are parsed as doubles but truncated at each
											// step: "2.5" and "2.5" give (int)2.5=2, then
											// (int)4.5=4. Null or non-numeric points throw and are
											// skipped by the catch.
											score = (int) (score + Double.parseDouble(t.getPoints()));
										} catch (Exception ignored) {}
									}
								}
								
								// Replaces the "XXX" placeholder with the total, for example 4;
								// Html.fromHtml(...).toString() then removes the markup for the
								// plain-text toast.
								String earnedString = taskText.getField(10).replace(
										"XXX", score + "");
								
								Spanned spanned = Html.fromHtml(earnedString);

								EventBus.getDefault().post(new ToastSettings(
										spanned.toString(), 2500, "#fcfcfc",
										"#030303"));
								
							}
							
							// postAnswer runs for both correct and wrong answers, before finish.
							postAnswer(userAns);
							finish();
						}
					}
				} else {
					// Without a selection the listener stays in place, so the user can choose an
					// answer and tap again.
					EventBus.getDefault().post(new ToastSettings(
							taskText.getField(16), 2500, "#fcfcfc",
							"#030303"));
				}
			}
		});

		LinearLayout icons = (LinearLayout) findViewById(R.id.task_icons);

		// Each createBoothIcon call queries the database for the same booth. If hb1 is null,
		// because no booth has this exid or the query failed, the footer is hidden.
		if (AppUtils.hasText(task.getExid())) {
			findViewById(R.id.task_footer).setVisibility(View.VISIBLE);

			View hb1 = createBoothIcon(task.getExid());
			View hb2 = createBoothIcon(task.getExid());
			View hb3 = createBoothIcon(task.getExid());
			View hb4 = createBoothIcon(task.getExid());
			View hb5 = createBoothIcon(task.getExid());

			// only the middle icon is visible, the others keep it centered
			if (hb1 == null){
				findViewById(R.id.task_footer).setVisibility(View.GONE);
			} else {
				hb1.setVisibility(View.INVISIBLE);
				hb2.setVisibility(View.INVISIBLE);
				hb4.setVisibility(View.INVISIBLE);
				hb5.setVisibility(View.INVISIBLE);
	
				// Every icon has layout weight 1, so the five share the row equally and hb3 sits
				// in the middle fifth.
				icons.addView(hb1);
				icons.addView(hb2);
				if (hb3 != null){
					icons.addView(hb3);
				}
				icons.addView(hb4);
				icons.addView(hb5);
			}
		}else{
			findViewById(R.id.task_footer).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void setUpViews(){
		
	}
	
	/**
	 * Returns null when no booth has this id or when the query throws SQLException, after showing
	 * the database error. The icon opens BoothDisplayActivity with the booth under the "boothData"
	 * extra.
	 */
	private View createBoothIcon(String exid) {
		try {
			final BoothData d = databaseHelper.getBoothDao().queryForId(exid);
			if (d == null){
				return null;
			}
			return createIconButton(R.drawable.menu2exhibitors,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TaskDisplayActivity.this,
									BoothDisplayActivity.class);
							intent.putExtra("boothData", d);
							TaskDisplayActivity.this.startActivity(intent);
						}
					});
			
		} catch (SQLException e) {
			showDatabaseError();
			return null;
		}
	}

	/**
	 * Width and height MATCH_PARENT with weight 1 let the LinearLayout split its width evenly. The
	 * padding of 5 is in raw pixels, not converted from dp.
	 */
	private ImageView createIconButton(int resId,
			OnClickListener onClickListener) {
		ImageButton ib = new ImageButton(this);
		ib.setImageResource(resId);
		ib.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1));
		ib.setPadding(5, 0, 5, 0);
		ib.setClickable(true);
		ib.setOnClickListener(onClickListener);
		ib.setScaleType(ScaleType.FIT_CENTER);
		ib.setAdjustViewBounds(true);
		ib.setBackground(getResources().getDrawable(R.drawable.image_button_selection));

		return ib;
	}


	/**
	 * Both DAOs are created in onCreate before any click listener can use them.
	 */
	AchievementDao dbAchievement = null;
	SyncDataDao syncDao = null;
	/**
	 * Milliseconds from SystemClock.elapsedRealtime() of the last accepted submit; 0 until then.
	 */
	private long lastSubmitTime = 0;
	private boolean submitting = false;

	// queues the given answer for upload and starts the sync service
	private void postAnswer(String answer) {
		// postData has six "@@@"-joined fields in fixed order: account, event, client, task id,
		// answer, then "1" for correct or "0" for wrong. For example: "A1@@@E@@@C@@@T@@@Red@@@1".
		AccountDetails accountDetails = EventScribeApplication
				.getAccountDetails();

		SyncData answerSync = new SyncData();
		answerSync.setDataId("" + task.getId());
		answerSync.setDataType("TaskData");

		List<String> list = new ArrayList<>();
		list.add(accountDetails.getAccountID());
		list.add(task.getAppEventID());
		list.add(task.getAppClientID());
		list.add(task.getId());
		list.add(answer);

		if (answer.equals(task.getCorrect())) {
			list.add("1");
		} else {
			list.add("0");
		}

		String postData = TextUtils.join("@@@", list);

		answerSync.setPostData(postData);

		// The row is stored before the sync service is started for the conference's event.
		syncDao.create(answerSync);
		
		Navigator.startAutoSyncService(getApplicationContext(),  getConference().getEventId());
	}	
}
