/*
 * Supplies BaseDao with the NewsData dao, fetched once from the helper in the constructor, and
 * with "newsID" as the id column, which matches NewsData's key field.
 */
package com.velnevio.mydefaultpname.news;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * Stored news items, keyed by newsID.
 */
public class NewsDataSource extends BaseDao<NewsData, String> {

	private final Dao<NewsData, String> dao;

	public NewsDataSource(Context context) {
		super(context);
		dao = getHelper().getDao(NewsData.class);
	}

	@Override
	protected Dao<NewsData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "newsID";
	}
}
