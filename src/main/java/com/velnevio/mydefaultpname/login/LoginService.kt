/*
 * Logs a user into an event in the background by posting the account, event and client IDs to the
 * event's launchpad URL and letting AccountXmlHandler parse the reply. If the event has no AppInfo
 * row yet, Janus data is prepared first and the lookup is repeated. On success the account details
 * are stored, the row is marked logged in, and Janus syncing is started when data exists. Every
 * outcome reaches the UI as an EventBus event, not as a return value.
 */
package com.velnevio.mydefaultpname.login

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.Log
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountXmlHandler
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.container.ContainerInfoDownloadTask
import com.velnevio.mydefaultpname.container.ContainerService
import com.velnevio.mydefaultpname.database.BaseDao
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.events.ConnectionErrorEvent
import com.velnevio.mydefaultpname.events.NoConnectionEvent
import com.velnevio.mydefaultpname.janus.AppEventStore
import com.velnevio.mydefaultpname.janus.JanusSyncRequest
import com.velnevio.mydefaultpname.janus.apps.AppRepository
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsEvent
import com.velnevio.mydefaultpname.network.FileDownloader
import com.velnevio.mydefaultpname.utils.ShareHelper
import okhttp3.FormBody
import org.greenrobot.eventbus.EventBus

class LoginService : IntentService(LoginService::class.java
        .simpleName) {

    /**
     * Finds the JanusAppData row whose appEventID matches and starts a ContainerInfoDownloadTask
     * for its eventId. A missing row makes the !! throw, and the caller's try block reports that
     * as a login error.
     */
    private fun prepareJanusData(aid: String?) {
        // Find event id for janus settings.
        // Data should exist in database.
        val appRepository = AppRepository(applicationContext)
        val qp = QueryParams()
        qp.put("appEventID", aid)
        val janusAppData: JanusAppData? = appRepository.findFirst(qp) as JanusAppData?
        // Invoke update janus settings immediately after login.
        val containerInfoDownloadTask = ContainerInfoDownloadTask(janusAppData!!.eventId)
        containerInfoDownloadTask.execute()
        // Blocks the worker thread for two seconds, so the download has time to run before the
        // caller queries AppInfo again.
        Thread.sleep(2000)
    }

    /**
     * Returns the first AppInfo whose eventID matches. It returns null when there is none, or when
     * the DAO throws, in which case the error is only logged.
     */
    private fun findAppInfo(eventID: String?): AppInfo? {
        try {
            val appInfoDao = AppInfoDao(applicationContext)
            val qp = QueryParams()
            qp.put("eventID", eventID)


            val appInfo: AppInfo? = appInfoDao.findFirst(qp) as AppInfo?

            return appInfo
        } catch (ex: Exception) {
            Log.e("LoginService", ex.message)
        }
        return null
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so the blocking download and
     * the sleep do not hold up the UI.
     */
    override fun onHandleIntent(intent: Intent?) {

        // Connectivity is checked before the intent, so an offline device gets a NoConnectionEvent
        // even when the intent is null.
        if (!ShareHelper.isOnline(applicationContext as Context)) {
            val loginEvent = NoConnectionEvent(
                    "Internet " +
                            "Connection is down.  Please check internet and try again later.")
            EventBus.getDefault().post(loginEvent)
            return
        }

        if (intent == null) {
            return
        }

        val eventID = intent.getStringExtra(EVENT_ID_EXTRA)
        val clientID = intent.getStringExtra(CLIENT_ID_EXTRA)
        val accountID = intent.getStringExtra(ACCOUNT_ID_EXTRA)
        // The download below fills in this handler, and its details and errorMessage decide the
        // outcome afterwards.
        val axh = AccountXmlHandler(applicationContext, eventID, clientID)
        val fileDownloader = FileDownloader(applicationContext)

        // Build the login request parameters
        val formBody = FormBody.Builder()
        var appInfo: AppInfo?
        formBody.add("aid", accountID)
        formBody.add("eventID", eventID)
        formBody.add("clientID", clientID)
        val requestBody = formBody.build()
        try {
            var url: String? = null
            // Both branches end with a !! lookup. If the event still has no AppInfo after Janus
            // data is prepared, the exception falls into the catch and is reported as a login
            // error.
            if (findAppInfo(eventID) == null) {
                this.prepareJanusData(eventID)
                appInfo = findAppInfo(eventID)!!
                url = appInfo.launchpadUrl
            } else {
                appInfo = findAppInfo(eventID)!!
                url = appInfo.launchpadUrl
            }
            fileDownloader.download(url, requestBody, axh)
        } catch (ex: Exception) {
            postLoginError("Error logging in.  Please make sure you have " +
                    "an internet connection by opening your browser and then try again.")
            return
        }

        // A reply that yields no account details is reported with the same message as a thrown
        // exception.
        if (axh.details == null) {
            postLoginError("Error logging in.  Please make sure you have " +
                    "an internet connection by opening your browser and then try again.")
            return
        }

        if (axh.errorMessage == null) {
            val accountDetails: AccountDetails = axh.details
            EventScribeApplication.setAccountDetails(accountDetails)
            // AppInfo is looked up again using the appEventID the server returned, and that row is
            // the one marked logged in and saved.
            appInfo = findAppInfo(accountDetails.appEventID)!!
            appInfo.isLoggedIn = true
            AppUtils.saveLoadedEventIds(appInfo.eventID, appInfo.clientID)
            val helper = AppInfoDao(applicationContext as Context)
            helper.update(appInfo)
            val eventStore = AppEventStore(applicationContext)
            val appRepository = AppRepository(applicationContext)
            val qp = QueryParams()
            qp.put("appEventID", appInfo.eventID)
            val janusAppData: JanusAppData? = appRepository.findFirst(qp) as JanusAppData?
            val janusSyncRequest = JanusSyncRequest()
            // Janus data is optional. Without it, no sync request is saved and no settings event
            // is posted, but the login still succeeds.
            if (janusAppData != null) {
                janusSyncRequest.setEventId(janusAppData.eventId)
                System.currentTimeMillis().toString()
                eventStore.save(janusSyncRequest)
                startService(ContainerService.newIntent(this, janusAppData.eventId, true))
                EventBus
                        .getDefault()
                        .post(JanusSettingsEvent())
            }
            // This is posted last, so when both events are sent, JanusSettingsEvent comes before
            // LoginSuccessEvent.
            EventBus.getDefault().post(LoginSuccessEvent())
        } else {
            postLoginError(axh.errorMessage!!)
        }
    }

    private fun postLoginError(message: String) {
        val loginEvent = ConnectionErrorEvent(message)
        EventBus.getDefault().post(loginEvent)
    }

    companion object {

        private val ACCOUNT_ID_EXTRA = "accountIdExtra"
        private val EVENT_ID_EXTRA = "eventIdExtra"
        private val CLIENT_ID_EXTRA = "clientIdExtra"

        /**
         * Builds the intent that onHandleIntent reads. The three IDs go under the private extra
         * keys and may be null.
         */
        @JvmStatic
        fun createIntent(context: Context, accountID: String?, eventID: String?, clientID: String?): Intent {
            val intent = Intent(context, LoginService::class.java).putExtra(
                    ACCOUNT_ID_EXTRA,
                    accountID)
            intent.putExtra(EVENT_ID_EXTRA, eventID)
            intent.putExtra(CLIENT_ID_EXTRA, clientID)
            return intent
        }
    }
}
