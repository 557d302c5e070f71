/*
 * Binds BaseDao to the ORMLite DAO for QuestionData with "id" as the key column. SurveyXmlHandler
 * replaces rows through it and QuestionDisplayActivity queries them.
 */
package com.velnevio.mydefaultpname.surveys.questions;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.BaseDao;

/**
 * Stores QuestionData rows keyed by the question "id".
 */
public class QuestionDao extends BaseDao<QuestionData, String> {
	private Dao<QuestionData, String> dao;

	public QuestionDao(Context context) {
		super(context);
		dao = getHelper().getDao(QuestionData.class);
	}

	@Override
	protected Dao<QuestionData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
