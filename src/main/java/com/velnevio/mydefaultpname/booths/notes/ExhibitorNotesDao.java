/*
 * Stores and removes ExhibitorNotesData rows keyed by notesID through an ORMLite DAO obtained from
 * the base helper.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collection;
import java.util.concurrent.Callable;

public class ExhibitorNotesDao extends BaseDao<ExhibitorNotesData, String> {

	private Dao<ExhibitorNotesData, String> dao = null;
	
	public ExhibitorNotesDao(Context c) {
		super(c);
		dao = getHelper().getDao(ExhibitorNotesData.class);
	}

	public void saveNotes(final Iterable<ExhibitorNotesData> notes) {
		try {
			// All inserts and updates run in one batch call, where createOrUpdate matches on
			// notesID; any failure is logged to Crashlytics instead of thrown.
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (ExhibitorNotesData note : notes) {
						dao.createOrUpdate(note);
					}
					return null;
				}
			});
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
	
	public void deleteNotes(final Collection<String> notesIds) {
		try {
			// IDs with no row delete nothing, and SQL errors are logged rather than thrown.
			dao.deleteIds(notesIds);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	protected Dao<ExhibitorNotesData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Must match the column name of the id field in ExhibitorNotesData.
		return "notesID";
	}

}
