package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * AccountDao provides methods around querying accounts
 */
public class AccountDao extends BaseDao<AccountDetails, Integer> {
	/**
	 * Fetched from the helper once in the constructor. getDao hands this same instance to the base
	 * class.
	 */
	private Dao<AccountDetails, Integer> dao = null;
			
	/**
	 * Sets up the AccountDao, and fetches the reusable DAO from the base class's helper.
	 * 
	 * @param context to be used
	 */
	public AccountDao(Context context) {
		super(context);
		dao = getHelper().getAccountDao();
	}
	/**
	 * Fetches the Dao for this provider.
	 * @return the Dao
	 */
	@Override
	protected Dao getDao() {
		return dao;
	}
	/**
	 * Fetches the id column name
	 * @return the id column
	 */
	@Override
	protected String getIdColumnName() {
		// Must match the id column of the AccountDetails table.
		return "id";
	}
}
