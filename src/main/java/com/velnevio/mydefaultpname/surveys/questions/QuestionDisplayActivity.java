/*
 * Loads the presentation's questions for the current event, sorts them by order and builds one
 * widget per question, keeping questions and answerViews in step by index. On submit, each
 * non-empty answer becomes a sync row whose post data QuestionSyncer later splits. The auto-sync
 * service starts only if at least one row was queued.
 */
package com.velnevio.mydefaultpname.surveys.questions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The survey of one presentation (extra "presentation", whose sid names the survey): one radio
 * group per choice question and one text box per open question. Submit queues each answered
 * question as a "QuestionData" sync row and starts the sync.
 */
public class QuestionDisplayActivity extends BaseEventActivity {

	private PresentationData presentation = null;
	private final List<QuestionData> questions = new ArrayList<QuestionData>();
	/**
	 * Runs parallel to questions: entry i is the RadioGroup or EditText built for
	 * questions.get(i), and submitAnswers relies on that pairing.
	 */
	private final List<View> answerViews = new ArrayList<View>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey_questions);

		presentation = (PresentationData) getIntent().getSerializableExtra("presentation");
		// Without the extra there is no sid to query by, so the screen closes before it touches
		// any view.
		if (presentation == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.survey_title_tv)).setText(presentation.getTitle());

		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		// Filtering on sid as well as appEventID keeps only this presentation's survey.
		params.put("sid", presentation.getSid());
		questions.addAll(new QuestionDao(getApplicationContext()).query(params));
		Collections.sort(questions, new Comparator<QuestionData>() {
			@Override
			public int compare(QuestionData a, QuestionData b) {
				try {
					// Orders that parse as ints compare as numbers, so "2" comes before "10".
					return Integer.parseInt(a.getOrder()) - Integer.parseInt(b.getOrder());
				} catch (NumberFormatException e) {
					// If either order is not an int, both fall back to string comparison and a
					// null becomes "null"; for example, "a" against "3" compares as text.
					return String.valueOf(a.getOrder()).compareTo(String.valueOf(b.getOrder()));
				}
			}
		});

		LinearLayout holder = (LinearLayout) findViewById(R.id.survey_questions_ll);
		View submit = findViewById(R.id.survey_submit_tv);
		// With no questions, the submit control is hidden and onCreate returns before wiring its
		// listener.
		if (questions.isEmpty()) {
			TextView empty = new TextView(this);
			empty.setText("Survey is unavailable for this presentation.");
			holder.addView(empty);
			submit.setVisibility(View.GONE);
			return;
		}
		for (QuestionData question : questions) {
			TextView label = new TextView(this);
			label.setText(question.getQuestion());
			label.setPadding(0, 16, 0, 4);
			holder.addView(label);
			View answer;
			if (question.isChoice()) {
				RadioGroup group = new RadioGroup(this);
				for (String option : question.getOptionList()) {
					RadioButton button = new RadioButton(this);
					// Each button needs a distinct id so the RadioGroup can track the checked one
					// and readAnswer can find it again.
					button.setId(View.generateViewId());
					button.setText(option);
					group.addView(button);
				}
				answer = group;
			} else {
				EditText text = new EditText(this);
				text.setMinLines(2);
				answer = text;
			}
			holder.addView(answer);
			answerViews.add(answer);
		}
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitAnswers();
			}
		});
	}

	private void submitAnswers() {
		SyncDataDao syncDao = new SyncDataDao(this, getConference());
		String accountId = EventScribeApplication.getAccountDetails().getAccountID();
		int answered = 0;
		for (int i = 0; i < questions.size(); i++) {
			String answer = readAnswer(answerViews.get(i));
			// readAnswer gives null for an unchecked group and trimmed text for a text box, so
			// unchecked and blank answers are skipped while i still advances in step with
			// answerViews.
			if (TextUtils.isEmpty(answer)) {
				continue;
			}
			QuestionData question = questions.get(i);
			SyncData data = new SyncData();
			data.setDataId(question.getId());
			data.setDataType(SyncData.QUESTION_DATA_TYPE);
			// The seven fields follow the order QuestionSyncer reads them: account, event, client,
			// presentation id, sid, question id, answer.
			data.setPostData(TextUtils.join("@@@", Arrays.asList(accountId, getConference().getEventId(),
					getConference().getClientId(), presentation.getId(), presentation.getSid(), question.getId(), answer)));
			syncDao.create(data);
			answered++;
		}
		// Rows are created as answers are read, so this message appears only when every question
		// was left unanswered and nothing was stored.
		if (answered == 0) {
			Toast.makeText(this, "Please answer at least one question.", Toast.LENGTH_LONG).show();
			return;
		}
		// Starting the service is what uploads the queued rows; the activity then closes.
		Navigator.startAutoSyncService(getApplicationContext(), getConference().getEventId());
		Toast.makeText(this, "Thank you!", Toast.LENGTH_LONG).show();
		finish();
	}

	private String readAnswer(View view) {
		if (view instanceof RadioGroup) {
			RadioGroup group = (RadioGroup) view;
			int checked = group.getCheckedRadioButtonId();
			if (checked == -1) {
				return null;
			}
			// The checked id was generated in onCreate, so the lookup returns one of this group's
			// buttons, and its label is the answer that gets sent.
			return ((RadioButton) group.findViewById(checked)).getText().toString();
		}
		return ((EditText) view).getText().toString().trim();
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
	}
}
