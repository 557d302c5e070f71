/*
 * Supplies BaseDao with the ORMLite DAO for TeamMember and teamMemberId as the key column. The
 * favorites handler, the photo task and the details screen all work through it.
 */
package com.velnevio.mydefaultpname.team_members;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * Stored team members, keyed by teamMemberId.
 */
public class TeamMemberDataSource extends BaseDao<TeamMember, String> {

	private final Dao<TeamMember, String> dao;

	public TeamMemberDataSource(Context context) {
		super(context);
		dao = getHelper().getDao(TeamMember.class);
	}

	@Override
	protected Dao<TeamMember, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "teamMemberId";
	}
}
