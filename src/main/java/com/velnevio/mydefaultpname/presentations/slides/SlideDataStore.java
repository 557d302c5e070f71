/*
 * Gives BaseDao the notes DAO from the shared database helper and the name of its key column, so
 * the inherited generic methods work on NotesData rows.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for the per-slide notes rows (NotesData), keyed by their generated id.
 */
public class SlideDataStore extends BaseDao<NotesData, Integer> {

	private Dao<NotesData, Integer> dao = null;

	public SlideDataStore(Context context) {
		super(context);
		// Fetched once, after super(context) has set up the helper; getDao() then always returns
		// this cached instance.
		dao = getHelper().getNotesDao();
	}

	@Override
	protected Dao<NotesData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
