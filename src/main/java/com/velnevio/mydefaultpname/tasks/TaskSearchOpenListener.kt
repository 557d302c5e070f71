/*
 * Runs a new HomeNavigationRequest built from the task search activity on every click, whatever
 * view was tapped.
 */
package com.velnevio.mydefaultpname.tasks

import android.view.View
import com.velnevio.mydefaultpname.permissions.HomeNavigationRequest

class TaskSearchOpenListener(private val activity: TaskSearchActivity) : View.OnClickListener {

  override fun onClick(v: View) {
    HomeNavigationRequest(activity).execute()
  }

}
