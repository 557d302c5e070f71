/*
 * Opens the booth's company website on tap. Does nothing when the activity has no booth or the
 * website text is empty.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.view.View
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.navigation.Navigator

internal class WebsiteClickListener(
    private val activity: BoothSpeakerDisplayActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val booth = BoothSpeakerDisplayActivity.getBooth(activity)
        if (booth != null) {
            if (AppUtils.hasText(booth.companyWebsite)) {
                Navigator.openWebLink(view.context, booth.companyWebsite)
            }
        }
    }
}
