/*
 * Menu button that opens the check-in scanner for the current presentation's harvester with its
 * check-in rule, or shows a toast when the presentation does not allow check-in.
 */
package com.velnevio.mydefaultpname.menu.items

import android.content.Context
import android.view.View
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.base.BaseEventActivity as BaseActivity
import com.velnevio.mydefaultpname.permissions.CheckInScannerRequest

class CheckInMenuItem : BaseMenuButton() {

    override fun getTitle(context: Context): CharSequence? = null

    override fun getIconResId(): Int = 0

    override fun getClickListener(): View.OnClickListener =
        View.OnClickListener { v ->
            if (presentation!!.presentationData.canCheckIn()) {
                val activity = v.context as BaseActivity
                CheckInScannerRequest(activity, presentation!!.harvesterId,
                        presentation!!.presentationData.getCheckInRule(conference!!.config)).execute()
            } else {
                AppUtils.showToast(context, "Attendee check in scan not allowed")
            }
        }

    /**
     * Locked while no presentation is set; the short-circuit keeps the !! on the right from
     * running on null.
     */
    override fun isLocked(): Boolean =
        presentation == null || presentation!!.presentationData.canCheckIn().not()
}
