/*
 * Gives typed database access to AttendeeData rows keyed by String, handing the base DAO an
 * ORMLite Dao from the helper and naming attendeeID as the id column.
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class AttendeeDao extends BaseDao<AttendeeData, String>
{	
	/** Primary DAO for accessing the database */ 
	private Dao<AttendeeData, String> dao = null;
	
	public AttendeeDao(Context context) {
		super(context);
		dao = getHelper().getDao(AttendeeData.class);
	}
	
	@Override
	protected Dao<AttendeeData, String> getDao(){
		return dao;
	}
	
	@Override
	protected String getIdColumnName() {
		return "attendeeID";
	}
	
}
