/*
 * On tap, hands the loaded contact, the view's context and the activity's conference to
 * AskQuestionMenuItem to email a question.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.view.View
import com.velnevio.mydefaultpname.contacts.ContactInfo
import com.velnevio.mydefaultpname.menu.items.AskQuestionMenuItem

internal class QuestionClickListener(
    private val activity: BoothSpeakerDisplayActivity,
    private val contact: ContactInfo?
) : View.OnClickListener {
    override fun onClick(view: View) {
        val item = AskQuestionMenuItem()
        item.emailQuestion(
            contact, view.context,
            BoothSpeakerDisplayActivity.getConference(activity)
        )
    }
}
