/*
 * Gives BaseDao's shared query and write methods the ORMLite DAO for SponsorData, and names
 * sponsorID as the id column those methods key rows by.
 */
package com.velnevio.mydefaultpname.sponsors;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * Data access for SponsorData rows, keyed by sponsorID.
 */
public class SponsorManager extends BaseDao<SponsorData, String> {

	private Dao<SponsorData, String> dao = null;

	public SponsorManager(Context context) {
		super(context);
		dao = getHelper().getDao(SponsorData.class);
	}

	@Override
	protected Dao<SponsorData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "sponsorID";
	}
}
