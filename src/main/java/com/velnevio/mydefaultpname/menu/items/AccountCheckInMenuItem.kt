/*
 * Menu button whose click starts a detail navigation request for the current account, passing the
 * check-in rule the presentation derives from the conference config.
 */
package com.velnevio.mydefaultpname.menu.items

import android.content.Context
import android.view.View
import com.velnevio.mydefaultpname.base.BaseEventActivity as BaseActivity
import com.velnevio.mydefaultpname.permissions.DetailNavigationRequest

class AccountCheckInMenuItem : BaseMenuButton() {

    override fun getTitle(context: Context): CharSequence? = null

    override fun getIconResId(): Int = 0

    /**
     * A tap needs account, presentation and conference already set, since each is read with !!.
     */
    override fun getClickListener(): View.OnClickListener =
        View.OnClickListener { view ->
            DetailNavigationRequest(view.context as BaseActivity, account!!.accountID,
                    presentation!!.presentationData.getCheckInRule(conference!!.config)).execute()
        }
}
