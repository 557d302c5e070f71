package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * TaskData Data Access Object
 * 
 */
public class TaskDataManager extends BaseDao<TaskData, String> {

	private Dao<TaskData, String> dao = null;
	
	public TaskDataManager(Context context) {
		super(context);
		// The DAO is fetched once here and also returned by getDao for BaseDao.
		this.dao = getHelper().getDao(TaskData.class);
	}
	
	/**
	 * An existing row keeps its stored achievement and failed time, replacing any values in the
	 * incoming task. All other fields come from the incoming task. Failures are logged and not
	 * thrown, so callers get no signal.
	 */
	public void saveTasks(final Iterable<TaskData> tasks) {
		// Save all tasks in one batch
		try {
			dao.callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
				    for (TaskData task : tasks) {
				    	//see if this task already exists
				    	TaskData existsTask = dao.queryForSameId(task);
				    	if (existsTask != null) {
				    		//copy the achievement and failed time from the old task
				    		task.setAchievement(existsTask.getAchievement());
				    		task.setFailedTime(existsTask.getFailedTime());
				    	}
				    	//insert/update the data
				    	dao.createOrUpdate(task);
				    }
				    return null;
			     }
			});
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
	
	/**
	 * Matching tasks are sorted by points ascending and the last is returned, so the
	 * highest-points match wins. Returns null if nothing matches or the query fails.
	 */
	public TaskData findTask(String parentID, String eventID) {
		TaskData task = null;
		
		try {
			QueryBuilder<TaskData, String> qb = dao.queryBuilder();
			Where<TaskData, String> where = qb.where();
			where.and(where.eq("appEventID", eventID),
			    where.or(where.eq("group", parentID), where.eq("id", parentID), where.eq("title", parentID)));
			qb.orderBy("points", true);
			List<TaskData> mTasks = dao.query(qb.prepare());
	
			if (mTasks.size() != 0) {
				task = mTasks.get(mTasks.size() - 1);
			}
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
		
		return task;
	}
	
	@Override
	protected Dao<TaskData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Must match the "id" column used by the queries in this class.
		return "id";
	}

	/**
	 * Delete tasks for the given event that are not included in the provided collection of tasks.
	 *
	 * @param newTasks the new set of tasks from synch
	 * @param eventID event id
	 * @throws SQLException
	 */
	void removeMissing(Iterable<TaskData> newTasks, String eventID)
			throws SQLException {
		//Get list of new task ids
		ArrayList<String> ids = new ArrayList<String>();
		for (TaskData taskData : newTasks) {
			ids.add(taskData.getId());
		}
		//Get all tasks in current DB not contained in new list
		QueryBuilder<TaskData, String> qb = dao.queryBuilder();
		qb.where().eq("appEventID", eventID)
			.and().notIn("id", ids);
		List<TaskData> deletedTasks = dao.query(qb.prepare());
		//Remove deleted tasks
		dao.delete(deletedTasks);
	}
}
