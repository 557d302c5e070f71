/*
 * Gives the conference DAO base class the ORMLite Dao for WhoData and names its ID column.
 */
package com.velnevio.mydefaultpname.whoswho;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.BaseConferenceDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;

/**
 * Stored who's-who people of a conference, keyed by the "id" column.
 */
public class WhoRepository extends BaseConferenceDao<WhoData, String> {

	private final Dao<WhoData, String> dao;

	public WhoRepository(Context context, Conference conference) {
		super(context, conference);
		// The Dao is fetched once per repository and reused by every getDao call.
		dao = getHelper().getDao(WhoData.class);
	}

	@Override
	protected Dao<WhoData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
