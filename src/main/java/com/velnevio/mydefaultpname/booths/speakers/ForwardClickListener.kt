/*
 * Shares the booth speaker by HTML email. On tap, and only when a contact was loaded, it builds a
 * BoothSpeakerShareable from the activity's speaker, booth and event name. It then hands that
 * object's recipients, subject, body and attachment to ShareHelper.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.view.View
import com.velnevio.mydefaultpname.contacts.ContactInfo
import com.velnevio.mydefaultpname.utils.ShareHelper

internal class ForwardClickListener(
    private val activity: BoothSpeakerDisplayActivity,
    private val contact: ContactInfo?
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (contact != null) {
            val boothSpeaker = BoothSpeakerDisplayActivity.getBoothSpeaker(activity)
            val booth = BoothSpeakerDisplayActivity.getBooth(activity)
            val configInfo = BoothSpeakerDisplayActivity.getConfigInfo(activity)
            val shareable = BoothSpeakerShareable(boothSpeaker, booth, configInfo.eventName)
            ShareHelper.sendHtmlEmail(
                view.context,
                shareable.emailsTo, shareable.emailSubject,
                shareable.emailBody, shareable.shareFile
            )
        }
    }
}
