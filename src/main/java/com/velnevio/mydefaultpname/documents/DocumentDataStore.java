/*
 * Gives data access to DocumentData rows keyed by a String id, using the DAO taken from the shared
 * DatabaseHelper. create sends any SQLException to Crashlytics instead of throwing it, so a failed
 * insert does not reach the caller.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;

import java.sql.SQLException;

public class DocumentDataStore extends BaseDao<DocumentData, String> {
	Dao<DocumentData, String> dao;

	public DocumentDataStore(Context context) {
		dao = DatabaseHelper.getInstance(context).getDao(DocumentData.class);
	}

	@Override
	protected Dao<DocumentData, String> getDao() {
		return dao;
	}

	@Override
	public void create(DocumentData object) {
		DocumentData data = object;
		try {
			dao.create(data);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	protected String getIdColumnName() {
		// This is the column name given to BaseDao as the id column.
		return "id";
	}
}
