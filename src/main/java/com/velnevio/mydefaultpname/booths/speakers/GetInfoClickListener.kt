/*
 * On tap, passes the loaded contact, the view's context and the activity's conference to
 * RequestInfoMenuItem to send an information request.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.view.View
import com.velnevio.mydefaultpname.contacts.ContactInfo
import com.velnevio.mydefaultpname.menu.items.RequestInfoMenuItem

internal class GetInfoClickListener(
    private val activity: BoothSpeakerDisplayActivity,
    private val contact: ContactInfo?
) : View.OnClickListener {
    override fun onClick(view: View) {
        val requestInfo = RequestInfoMenuItem()
        requestInfo.sendInfoRequest(
            contact, view.context,
            BoothSpeakerDisplayActivity.getConference(activity)
        )
    }
}
