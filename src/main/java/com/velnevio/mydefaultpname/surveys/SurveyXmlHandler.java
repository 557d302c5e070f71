package com.velnevio.mydefaultpname.surveys;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.surveys.questions.QuestionDao;
import com.velnevio.mydefaultpname.surveys.questions.QuestionData;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the survey feed: each &lt;question&gt; holds Base64 children named like the QuestionData
 * fields. When &lt;surveys&gt; closes, the event's stored questions are replaced.
 */
public class SurveyXmlHandler extends BaseXmlHandler {
	private List<QuestionData> questions = null;
	private QuestionData current = null;

	public SurveyXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		text = new StringBuffer();
		questions = new ArrayList<QuestionData>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text.setLength(0);
		if (localName.equals("question")) {
			current = new QuestionData();
			current.setAppEventID(conference.getEventId());
			current.setAppClientID(conference.getClientId());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String value = text.toString();
		text.setLength(0);
		if (localName.equals("surveys")) {
			try {
				QuestionDao dao = new QuestionDao(context);
				QueryParams params = new QueryParams();
				params.put("appEventID", conference.getEventId());
				dao.delete(params);
				for (QuestionData question : questions) {
					dao.save(question);
				}
			} catch (Exception e) {
				Crashlytics.logException(e);
			}
		} else if (localName.equals("question")) {
			if (current != null) {
				questions.add(current);
			}
			current = null;
		} else if (current != null) {
			setField(current, localName, value, true);
		}
	}
}
