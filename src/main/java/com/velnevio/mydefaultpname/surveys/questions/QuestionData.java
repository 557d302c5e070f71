/*
 * An ORMLite-mapped row that holds one survey question as plain strings. SurveyXmlHandler fills it
 * from the feed, and QuestionDisplayActivity reads isChoice and getOptionList to choose the answer
 * widget.
 */
package com.velnevio.mydefaultpname.surveys.questions;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One survey question. sid is the survey id a presentation carries; qType "1" means a choice
 * between the "@@@"-separated options, anything else free text. order sorts the questions.
 */
public class QuestionData implements Serializable {
	@DatabaseField(columnName = "id", id = true) private String id = null;
	@DatabaseField(columnName = "appEventID") private String appEventID = null;
	@DatabaseField(columnName = "appClientID") private String appClientID = null;
	@DatabaseField(columnName = "sid") private String sid = null;
	@DatabaseField(columnName = "order") private String order = null;
	@DatabaseField(columnName = "question") private String question = null;
	@DatabaseField(columnName = "qType") private String qType = null;
	@DatabaseField(columnName = "options") private String options = null;

	public boolean isChoice() {
		// Comparing against the literal means a null qType reads as free text instead of throwing.
		return "1".equals(qType);
	}

	/** The answer options, empty for a free-text question. */
	public String[] getOptionList() {
		// Null, empty or whitespace-only options give an empty array, so a choice question without
		// options renders an empty radio group.
		if (options == null || options.trim().length() == 0) {
			return new String[0];
		}
		// The split uses the default limit, so trailing empty options are dropped: "Yes@@@No@@@"
		// gives ["Yes", "No"].
		return options.split("@@@");
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public void setQType(String qType) {
		this.qType = qType;
	}
	public void setOptions(String options) {
		this.options = options;
	}
}
