package com.velnevio.mydefaultpname.tasks

import android.view.View

/**
 * Applies a task filter option and restarts the filter.
 */
class TaskFilterFirstListener(private val activity: TaskSearchActivity) : View.OnClickListener {

  override fun onClick(v: View) {
    // The option is set first, then the filter restarts with the current title text.
    activity.leaderboardOption = TaskSearchActivity.newTasksOption
    activity.startFilter(activity.currentFilterText)
  }

}
