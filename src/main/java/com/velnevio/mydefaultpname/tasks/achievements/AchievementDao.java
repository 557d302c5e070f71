/*
 * Stores achievement rows through an ORMLite DAO taken from the base helper, and links each saved
 * achievement to its task. The XML handler first calls deleteOthers to drop rows of the current
 * event that are absent from the new list. It then calls saveAll, which inserts or updates the
 * rest inside one batch. In that batch each achievement is also attached to the task whose id
 * equals its tid, unless that task already holds an achievement with a non-empty, non-zero status.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import android.content.Context;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDataManager;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AchievementDao extends BaseDao<AchievementData, String> {

	private Dao<AchievementData, String> dao = null;
	private Context context = null;
	
	public AchievementDao(Context context){
		super(context);
		dao = getHelper().getDao(AchievementData.class);
		// The application context is kept rather than the caller's, and saveAll later uses it to
		// build a TaskDataManager inside the batch.
		this.context = context.getApplicationContext();
	}
	
	
	@Override
	protected Dao<AchievementData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}

	/**
	 * Inserts or updates by primary key; a failure is only logged, so callers get no signal that
	 * the write was lost.
	 */
	public void save(AchievementData achievement) {
		try {
			dao.createOrUpdate(achievement);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	public void saveAll(final Iterable<AchievementData> achievements) {
		try {
			dao.callBatchTasks(new Callable<Object>(){

				@Override
				public Object call() throws Exception {
					TaskDataManager taskDao = 
							new TaskDataManager(context);
					
					for(AchievementData achievement : achievements) {
						dao.createOrUpdate(achievement);
						
						// Associate achievement with task
						try {
							// Find Task that corresponds to the Achievement
							TaskData task = taskDao.findById(achievement.getTid());

							// Make sure that achievement isn't already added
							if(
								task.getAchievement() == null || 
								AppUtils.isEmptyOrZero(task.getAchievement().getStatus())
							) {
								// The task is linked only when it has no achievement yet or its
								// current one has an empty or zero status, so an achievement
								// already counted on the task is left alone.
								task.setAchievement(achievement);
								taskDao.update(task);
							}
						} catch(Exception e) {
							// Any exception in the lookup or update, including one caused by a
							// missing task, is logged with the tid and the loop moves on, so one
							// bad achievement does not abort the batch.
							Crashlytics.log("Task for Achievement tid does not exist: " + achievement.getTid());
							Crashlytics.logException(e);
						}
					}
					return null;
				}
			});
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	public void deleteOthers(Iterable<AchievementData> achievements,
			String appEventID) throws SQLException {
		List<String> ids = new ArrayList<String>();
		for(AchievementData itr : achievements) {
			ids.add(itr.getId());
		}
		QueryBuilder<AchievementData,String> builder = dao.queryBuilder();
		// Example: stored ids A, B and C for this event and parsed ids B and D delete A and C,
		// while rows of other events are untouched.
		builder.where().eq("appEventID",appEventID).and().notIn("id", ids);
		List<AchievementData> obsoleteAchievements = dao.query(builder.prepare());
		dao.delete(obsoleteAchievements);
	}	
}
