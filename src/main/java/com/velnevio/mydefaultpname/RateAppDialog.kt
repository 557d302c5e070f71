/*
 * Decides whether to show a one-time rate-app prompt, and shows it. showRateAppDialog first
 * rejects a client whose ID matches the stored "rateAppShowed" preference, and config thresholds
 * that are not three "@@@"-separated parts. It then compares the parsed thresholds with usage
 * counts read through ReportingCounts. When every threshold is met, showDialog builds a
 * non-cancelable AlertDialog: its Yes button opens the store listing and its No button only
 * dismisses. showDialog then records the client ID so the same client is not asked again.
 */
package com.velnevio.mydefaultpname

import android.app.AlertDialog
import android.content.Context
import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.database.DatabaseHelper
import com.velnevio.mydefaultpname.reporting.ReportingCounts
import java.util.HashMap

object RateAppDialog {

    @JvmStatic
    fun showRateAppDialog(
            account: AccountDetails,
            configInfo: ConfigInfo,
            dbHelper: DatabaseHelper,
            context: Context) {

        // Both checks avoid the database, so counts are only read when the prompt could actually
        // appear.
        val canShowDialog = !isNewClient(account) && hasNewThresholds(configInfo)

        val showDialog =
            if (canShowDialog) {
                // Example: "600@@@5@@@20" means 600 active seconds, 5 presentation views and 20
                // slide views. All three must be met. A non-numeric part means the dialog is not
                // shown.
                evalShouldShowDialog(account, dbHelper, configInfo.rateAppProps.split("@@@"))
            } else {
                false
            }
        if (showDialog) {
            showDialog(account, context)
        }
    }

    private fun isNewClient(account: AccountDetails): Boolean =
            account.appClientID == AppUtils.getPreference("rateAppShowed")

    private fun hasNewThresholds(configInfo: ConfigInfo): Boolean {
        val rateProps = configInfo.rateAppProps
        // Example: "600@@@5" splits into two parts and fails here, which lets evalShouldShowDialog
        // index parts 0 to 2 without a bounds error.
        return AppUtils.hasText(rateProps) && rateProps.split("@@@").size == 3
    }

    /** Thresholds are time spent, presentation views and slide views, in that order. */
    private fun evalShouldShowDialog(account: AccountDetails, dbHelper: DatabaseHelper,
                                     thresh: List<String>): Boolean {
        // Each part is trimmed, so " 600 " still parses, and ReportingCounts is only created after
        // all three parts parse.
        val secs = thresh[0].trim().toLongOrNull() ?: return false
        val presViews = thresh[1].trim().toIntOrNull() ?: return false
        val slideViews = thresh[2].trim().toIntOrNull() ?: return false
        val cnt = ReportingCounts(account, dbHelper)
        return (cnt.activeSeconds >= secs
                && cnt.countPresentationViews() >= presViews
                && cnt.countSlideViews() >= slideViews)
    }

    private fun showDialog(
            accountDetails: AccountDetails, context: Context) {
        val info: MutableMap<String, String> = HashMap()
        info["appClientID"] = accountDetails.appClientID
        info["appEventID"] =  accountDetails.appEventID

        val alertDialog = AlertDialog.Builder(context).create()
        alertDialog.setTitle("Rate Our App")
        alertDialog.setMessage("Please take a moment and rate our app on Google's Play Store.")
        // Not cancelable, so the user must answer with Yes or No rather than tapping outside.
        alertDialog.setCancelable(false)
        alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, "Yes", RateAppYesListener(context))
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", DismissListener.DISMISS)
        alertDialog.setIcon(R.drawable.ic_rate_dialog)
        alertDialog.show()
        // Written right after show(), whichever button is later pressed, so later calls for this
        // client ID are skipped by isNewClient.
        AppUtils.putPreference("rateAppShowed", accountDetails.appClientID)
    }
}
