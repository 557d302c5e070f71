/*
 * Gives BaseDao the ORMLite Dao for DocumentAssetData, looked up once in the constructor and
 * returned by getDao on every call.
 */
package com.velnevio.mydefaultpname.documents.assets;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.BaseDao;

/**
 * Stores DocumentAssetData rows keyed by the string "id" column.
 */
public class DocumentAssetStore extends BaseDao<DocumentAssetData, String> {
	private Dao<DocumentAssetData, String> dao;

	public DocumentAssetStore(Context context) {
		super(context);
		dao = getHelper().getDao(DocumentAssetData.class);
	}

	@Override
	protected Dao<DocumentAssetData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Must match the id column declared in DocumentAssetData.
		return "id";
	}
}
