/*
 * Persists leaderboard players with ORMLite in the same way AchievementDao persists achievements.
 * deleteOthers removes the players of an event whose ids are not in the new list, and saveAll then
 * inserts or updates every given player inside one batch.
 */
package com.velnevio.mydefaultpname.tasks.players;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PlayerDao extends BaseDao<PlayerData, String> {
	private Dao<PlayerData, String> dao = null;
	
	public PlayerDao(Context context){
		super(context);
		dao = getHelper().getDao(PlayerData.class);
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}

	public void saveAll(final Iterable<PlayerData> players) {
		try {
			// All writes run in one batch task; an exception from any write stops the loop and is
			// logged, not rethrown.
			dao.callBatchTasks(new Callable<Object>(){
				@Override
				public Object call() throws Exception {
					for(PlayerData player : players) {
						dao.createOrUpdate(player);
					}
					return null;
				}
			});
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	protected Dao getDao() {
		return dao;
	}
	
	/**
	 * Package-private; PlayerHandler calls it before saveAll. Example: stored ids 1 and 2 for the
	 * event and new ids 2 and 3 delete player 1.
	 */
	void deleteOthers(Iterable<PlayerData> players, String appEventID) throws SQLException {
		List<String> ids = new ArrayList<String>();
		for(PlayerData itr : players) {
			ids.add(itr.getId());
		}
		QueryBuilder<PlayerData,String> builder = dao.queryBuilder();
		builder.where().eq("appEventID",appEventID).and().notIn("id", ids);
		List<PlayerData> obsoletePlayers = dao.query(builder.prepare());
		dao.delete(obsoletePlayers);
	}
}
