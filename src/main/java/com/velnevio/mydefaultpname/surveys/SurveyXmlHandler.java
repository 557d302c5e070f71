/*
 * ElementListXmlHandler drives the parse. It asks newRecord for a fresh QuestionData for each
 * question element and hands the collected list to replace once the list element closes.
 */
package com.velnevio.mydefaultpname.surveys;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.surveys.questions.QuestionDao;
import com.velnevio.mydefaultpname.surveys.questions.QuestionData;
import com.velnevio.mydefaultpname.xml.handler.ElementListXmlHandler;

import java.util.List;

/**
 * Parses the survey feed: each &lt;surveyQuestion&gt; holds Base64 children named like the QuestionData
 * fields. When &lt;surveys&gt; closes, the event's stored questions are replaced.
 */
public class SurveyXmlHandler extends ElementListXmlHandler<QuestionData> {

	public SurveyXmlHandler(Context context, Conference conference) {
		super(context, conference, "surveys", "surveyQuestion");
	}

	@Override
	protected QuestionData newRecord() {
		QuestionData question = new QuestionData();
		// Each question is stamped with the conference's event and client ids before its fields
		// are filled, so the replace step and QuestionDisplayActivity can find it by appEventID.
		question.setAppEventID(conference.getEventId());
		question.setAppClientID(conference.getClientId());
		return question;
	}

	@Override
	protected void replace(List<QuestionData> questions) throws Exception {
		QuestionDao dao = new QuestionDao(context);
		QueryParams params = new QueryParams();
		// The replacement is scoped to appEventID, so stored questions of other events are left
		// untouched.
		params.put("appEventID", conference.getEventId());
		dao.replace(params, questions);
	}
}
