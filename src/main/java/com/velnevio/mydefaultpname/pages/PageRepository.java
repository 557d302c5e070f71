/*
 * Query access to PageData rows through BaseDao, with the dao taken from the DatabaseHelper
 * instance for the given context and id as the key column.
 */
package com.velnevio.mydefaultpname.pages;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * Reads the stored event info pages.
 */
public class PageRepository extends BaseDao<PageData, Integer> {

	private final Dao<PageData, Integer> dao;

	public PageRepository(Context context) {
		super(context);
		dao = DatabaseHelper.getInstance(context).getDao(PageData.class);
	}

	/**
	 * The pages matching the params, in their configured order.
	 */
	public List<PageData> getPages(QueryParams params) {
		// This sets the ordering on the caller's own params object, so reusing that object
		// afterwards keeps the sortOrder ordering.
		params.orderBy("sortOrder");
		return query(params);
	}

	@Override
	protected Dao<PageData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
