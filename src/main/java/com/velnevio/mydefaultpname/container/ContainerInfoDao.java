/*
 * Gives ORMLite access to the ContainerInfo table through BaseDao, fetching the typed Dao once in
 * the constructor and returning it from getDao(). getFirstContainer runs an unfiltered query and
 * returns its first row, or null when the table is empty.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class ContainerInfoDao extends BaseDao<ContainerInfo, Integer> {

	private Dao<ContainerInfo, Integer> dao = null;

	public ContainerInfoDao(Context context) {
		super(context);
		dao = getHelper().getDao(ContainerInfo.class);
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}

	@Override
	protected Dao<ContainerInfo, Integer> getDao() {
		return dao;
	}

	/** 
	 * Return only the first container result.
	 * 
	 * @return ContainerInfo 
	 * @throws SQLException
	 */
	public ContainerInfo getFirstContainer() throws SQLException {
		QueryBuilder<ContainerInfo, Integer> firstContainerQuery = dao.queryBuilder();
		return dao.queryForFirst(firstContainerQuery.prepare());
	}
}
