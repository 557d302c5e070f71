package com.velnevio.mydefaultpname

import android.content.Context
import android.content.DialogInterface
import com.velnevio.mydefaultpname.navigation.Navigator

/** Positive button listener of the rate-app dialog; opens the app's store listing. */
internal class RateAppYesListener(
        private val context: Context
) : DialogInterface.OnClickListener {

    /**
     * Uses the context's own package name, so the listing opened is always this app's.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        Navigator.openAppStoreListing(context, context.packageName)
    }
}
