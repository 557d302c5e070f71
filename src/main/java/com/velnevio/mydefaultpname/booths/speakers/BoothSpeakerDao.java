/*
 * Gives BaseDao the ORMLite dao for BoothSpeakerData rows, fetched once from the helper in the
 * constructor, and reports boothSpeakerID as the id column.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * Data access for BoothSpeakerData rows, keyed by boothSpeakerID.
 */
public class BoothSpeakerDao extends BaseDao<BoothSpeakerData, String> {

	/**
	 * Assigned once in the constructor and only handed out by getDao.
	 */
	private Dao<BoothSpeakerData, String> dao = null;

	public BoothSpeakerDao(Context c) {
		super(c);
		dao = getHelper().getDao(BoothSpeakerData.class);
	}

	@Override
	protected Dao<BoothSpeakerData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "boothSpeakerID";
	}
}
