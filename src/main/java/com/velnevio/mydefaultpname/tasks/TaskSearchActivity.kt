/*
 * Lists an event's tasks in one of four views chosen by leaderboardOption (new, completed, all, or
 * a player leaderboard). filterItems queries TaskDataManager, AchievementDao or PlayerDao and
 * stores the result in tasks or players, and displayResults then rebuilds the completion header
 * and builds the matching adapter from those fields. Tapping a task checks a retry timer,
 * completion and the QR scan mode, then either opens TaskDisplayActivity or requests navigation to
 * a scan. The companion's scannedTask holds the task awaiting a scan and is shared by onItemClick,
 * onActivityResult, the ScanValue and back-press handlers, and handleScannedId. Swipe refresh
 * starts PlayerDownloadService, and ContainerDownloadEvent or ContainerDownloadFailedEvent with
 * type 21 ends the refresh.
 */
package com.velnevio.mydefaultpname.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.widget.SwipeRefreshLayout
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseSearchListActivity
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.events.BackPressedEvent
import com.velnevio.mydefaultpname.events.ContainerDownloadEvent
import com.velnevio.mydefaultpname.events.ContainerDownloadFailedEvent
import com.velnevio.mydefaultpname.listable.ListableAdapter
import com.velnevio.mydefaultpname.menu.MenuFactory
import com.velnevio.mydefaultpname.permissions.HomeNavigationRequest
import com.velnevio.mydefaultpname.popups.ToastSettings
import com.velnevio.mydefaultpname.qrcodes.ScanValue
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.velnevio.mydefaultpname.tasks.achievements.AchievementDao
import com.velnevio.mydefaultpname.tasks.players.PlayerDao
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService
import com.velnevio.mydefaultpname.tasks.players.PlayerRowFactory
import com.crashlytics.android.Crashlytics
import java.sql.SQLException
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import util.text.builder.helper.TextBuilder

/**
 * Task List Activity.
 */
class TaskSearchActivity : BaseSearchListActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreate; populateHeader uses it to inflate the header the first time.
     */
    private var inflater: LayoutInflater? = null

    /**
     * Stays null until populateHeader inflates it or setHeader supplies it; once set,
     * populateHeader reuses it and never adds it to the list again.
     */
    private var headerView: View? = null
    /**
     * Built in onCreate; the code reads field 0 as the menu title, 1 as directions, 12 and 13 as
     * header suffixes, 17 for an already completed task and 18 for a scan that does not match.
     */
    var labels: TaskTextItem? = null
        private set
    /**
     * Passed only to the leaderboard's ListableAdapter.
     */
    private val imageOptions = TextBuilder.imageOptions(true, true, true)
    var swipeRefresh: SwipeRefreshLayout? = null
        private set
    /**
     * 0 new, 1 completed, 2 all, 3 player leaderboard; filterItems, displayResults, onItemClick
     * and the download handler all branch on it.
     */
    var leaderboardOption: Int = 0
    private var taskStore: TaskDataManager? = null
    private var playerStore: PlayerDao? = null
    /**
     * Filled by filterItems and handed to TaskListAdapter, so onItemClick's getItem returns
     * entries from this list.
     */
    private var tasks: MutableList<TaskData>? = null
    /**
     * Filled and sorted by points in filterItems only when the leaderboard option is active.
     */
    private var players: List<PlayerData>? = null
    private var listAdapter: ListAdapter? = null
    /**
     * Assigned only when populateHeader inflates the header itself; it stays null if setHeader
     * supplied the view first.
     */
    private var listView2: ListView? = null

    /**
     * Counts over every task of the event, whatever filter is active. Example: five tasks, two
     * with achievement status "1" and points "10" and "2.5", give "2 / 5" and 12 points, because
     * each value is truncated by toInt. Points that fail to parse are skipped while the task still
     * counts as completed.
     */
    private fun populateHeader() {
        var createdViews = false
        if (headerView == null) {
            listView2 = findViewById<ListView>(android.R.id.list)!!
            headerView = inflater!!.inflate(R.layout.task_list_header, listView2, false)
            createdViews = true
        }
        val logo = headerView!!.findViewById<ImageView>(R.id.task_logo)!!
        val config = configInfo
        val event = config.eventJson
        if (event != null && AppUtils.hasText(event.taskLogoUri)) {
            imageLoader.displayImage(logo, event.taskLogoUri)
        } else {
            // 8 is View.GONE, so the header takes no space for the logo when there is no logo URI.
            logo.visibility = 8
        }
        val taskCompletedTV = headerView!!.findViewById<TextView>(R.id.tasksCompletedTV)!!
        val pointsCompletedTV = headerView!!.findViewById<TextView>(R.id.tasksPointsTV)!!
        var pointsCompleted = 0
        var count = 0
        val params = QueryParams()
        val accountDetails = EventScribeApplication.getAccountDetails()

        params.put("appEventID", accountDetails.appEventID)
        // Only appEventID is set, so this is the full task list for the event.
        val allTodos = taskStore!!.query(params)
        val total = allTodos.size

        for (completedTask in allTodos) {
            if (completedTask.achievement != null && "1" == completedTask.achievement!!.status) {
                count++
                try {
                    pointsCompleted += java.lang.Double.parseDouble(completedTask.points).toInt()
                } catch (e: Exception) {
                }

            }
            try {
                java.lang.Double.parseDouble(completedTask.points)
            } catch (e: Exception) {
            }

        }
        // The count ratio is bolded through Html and followed by the label text.
        taskCompletedTV.text = Html.fromHtml(
                "<b>" + count + " / " + total + "</b> " + labels!!.getField(12))
        pointsCompletedTV.text = Html
                .fromHtml("<b>" + pointsCompleted + "</b> " + labels!!.getField(13))

        val direction = headerView!!.findViewById<TextView>(R.id.tasksDirectionsTV)!!
        direction.text = labels!!.getField(1)

        // The header is added only on the call that inflated it, so repeated filtering does not
        // stack duplicate headers.
        if (createdViews) {
            listView2!!.addHeaderView(headerView)
        }
    }

    /**
     * Ignores results and reads the tasks or players field that filterItems just filled, so
     * filterItems must run first for the current option. The header occupies list position 0,
     * which is why onItemClick subtracts one.
     */
    override fun displayResults(results: List<*>) {
        try {
            populateHeader()
            if (leaderboardOption == PLAYER_LEADERBOARD_OPTION) {
                listAdapter = ListableAdapter(this,
                        R.layout.leaderboard_row_new, players, PlayerRowFactory(conference, 0),
                        imageLoader, imageOptions)
            } else {
                listAdapter = TaskListAdapter(this, R.layout.task_list_row, tasks, imageLoader, labels)
            }
            // Any SQLException raised while building the header or adapter turns into the database
            // error screen instead of a crash.
            setListAdapter(listAdapter)
        } catch (e: SQLException) {
            showDatabaseError()
        }

    }

    /**
     * The filter text is not used; every branch starts from the event's appEventID and narrows by
     * option.
     */
    override fun filterItems(filter: CharSequence?): List<*> {
        val params = QueryParams()
        val accountDetails = EventScribeApplication.getAccountDetails()

        params.put("appEventID", accountDetails.appEventID)
        when (leaderboardOption) {
            newTasksOption -> {
                val allquery = taskStore!!.query(params)
                tasks = ArrayList(allquery.size)
                for (task in allquery) {
                    // A task counts as new when it has no achievement or its status is empty or
                    // zero.
                    if (task.achievement == null || AppUtils
                                    .isEmptyOrZero(task.achievement!!.status)) {
                        tasks!!.add(task)
                    }
                }
            }
            completedTasksOption -> {
                // Completed tasks are found through the achievements database
                // instead of the tasks, since the link between the two may
                // have been lost.
                params.put("status", "1")
                // This query carries both appEventID and status "1", giving the tids of completed
                // achievements.
                val achQuery = AchievementDao(
                        applicationContext).query(params)
                val tids = ArrayList<String>()
                for (query in achQuery) {
                    tids.add(query.tid)
                }
                // params is cleared so the task query filters by event and by the collected ids
                // only, not by status.
                params.clear()
                val account = EventScribeApplication.getAccountDetails()

                params.put("appEventID", account.appEventID)
                params.addIn("id", tids)
                tasks = taskStore!!.query(params)
                // Repair pass: a completed task loaded without its achievement gets the matching
                // achievement from achQuery attached and saved. A ReportingException is logged for
                // every such task, whether or not a match was found.
                for (task in tasks!!) {

                    // make sure the task achievement is saved properly
                    if (task.achievement == null) {
                        Crashlytics.log(
                                "Achievement is null for task but it is completed: " + task.id)
                        for (ach in achQuery) {
                            Crashlytics.log("Achs: " + ach.tid + " tid: " + task.id)
                            try {
                                if (ach.tid == task.id) {
                                    task.achievement = ach
                                    taskStore!!.update(task)
                                }
                            } catch (e: Exception) {
                                Crashlytics.log("Error setting ach: " + e.message)
                            }

                        }
                        // The exception is thrown and caught so that logException receives an
                        // exception carrying a stack trace.
                        try {
                            throw ReportingException(
                                    "Invalid achievements for tasks")
                        } catch (e: Exception) {
                            Crashlytics.logException(e)
                        }

                    }
                }
            }
            // Returns early, so players skip the task sort and come back highest points first.
            PLAYER_LEADERBOARD_OPTION -> {
                players = playerStore!!.query(params)
                Collections.sort(players!!, PlayerComparator())
                return players!!
            }

            else -> {
                // allTasksOption lands here and returns every task for the event unfiltered.
                tasks = taskStore!!.query(params)
            }
        }
        // Every task branch is sorted the same way; equal orders keep their query order because
        // Collections.sort is stable.
        val items = tasks
        Collections.sort(items!!, TaskOrderComparator())
        return tasks!!
    }

    /**
     * Comparator for task:order.
     */
    internal inner class TaskOrderComparator : Comparator<Any> {
        override fun compare(object1: Any, object2: Any): Int {
            val task1 = object1 as TaskData
            val task2 = object2 as TaskData
            // Orders by the numeric value of order, so "10" sorts after "9". A blank,
            // non-numeric or missing order sorts after every numbered task.
            return nullsLast<Double>().compare(task1.order?.toDoubleOrNull(), task2.order?.toDoubleOrNull())
        }

    }

    /**
     * requestCode is ignored. The scan text must start with "task", and the key is everything
     * after the first "=", or the whole text when there is none. For example, "task=ABC " gives
     * key "ABC", which must equal the trimmed group, id or title of scannedTask. scannedTask stays
     * set on both paths here.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val contents = intent!!.getStringExtra("SCAN_RESULT")!!
            val last_part = contents.substring(contents.indexOf("=") + 1)

            // Trimming with it <= ' ' strips spaces and control characters at both ends.
            val key = last_part.trim { it <= ' ' }
            val trulyScanned = contents
                    .startsWith("task")

            if (!trulyScanned || (key != scannedTask!!.group!!.trim { it <= ' ' }
                            && key != scannedTask!!.id!!.trim { it <= ' ' }
                            && key != scannedTask!!.title!!.trim { it <= ' ' })) {
                val str2 = labels!!.getField(18)
                EventBus.getDefault()
                        .post(ToastSettings(str2, 2500L, "#fcfcfc",
                                "#030303"))
                return
            }
            // The "1" is persisted; onItemClick tests scanned with isYesValue to let scan mode "2"
            // tasks open without a new scan.
            scannedTask!!.scanned = "1"
            taskStore!!.update(scannedTask!!)
            val intent2 = Intent(this,
                    TaskDisplayActivity::class.java)
            intent2.putExtra("taskExtra", scannedTask)
            startActivity(intent2)
        }
    }

    /**
     * labels is set before super.onCreate, so it is already available to any overridden method the
     * base class may call from there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        labels = TaskTextItem(configInfo.getTasksText())
        super.onCreate(savedInstanceState)
        taskStore = TaskDataManager(applicationContext)
        playerStore = PlayerDao(applicationContext)
        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Defaults to new tasks when the launching intent carries no option.
        leaderboardOption = intent.getIntExtra(leaderboardOptionKey, newTasksOption)
        swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        // Without a leaderboard URL, pull-to-refresh is disabled and no download runs; otherwise a
        // player download starts at once and later pulls repeat it.
        if (!AppUtils.hasText(configInfo.getLeaderboardURL())) {
            swipeRefresh!!.setEnabled(false)
        } else {
            onRefresh()
            swipeRefresh!!.setOnRefreshListener(this)
        }
        // Each of the five tab layouts gets its own listener holding this activity.
        val scanLayout = findViewById<LinearLayout>(R.id.scavengerhunt_scanlayout)!!
        scanLayout.setOnClickListener(TaskSearchOpenListener(this))
        val newLayout = findViewById<LinearLayout>(R.id.scavengerhunt_newLayout)!!
        newLayout.setOnClickListener(TaskFilterFirstListener(this))
        val completedLayout = findViewById<LinearLayout>(R.id.scavengerhunt_completedlayout)!!
        completedLayout.setOnClickListener(TaskFilterSecondListener(this))
        val allLayout = findViewById<LinearLayout>(R.id.scavengerhunt_alllayout)!!
        allLayout.setOnClickListener(TaskFilterThirdListener(this))
        val leaderLayout = findViewById<LinearLayout>(R.id.scavengerhunt_leaderboardlayout)!!
        leaderLayout.setOnClickListener(TaskFilterFourthListener(this))

        // If tasks are still downloading, show a waiting message.
        if (!EventScribeApplication.getAccountDetails().isTasksDownloaded()) {
            Toast.makeText(this,
                    "Event Information is still being downloaded.  Please be patient.",
                    Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sorts by points, highest first: "30" against "12" gives 12 - 30 = -18, so the 30-point
     * player comes first. If either points value is not an integer, players fall back to uts in
     * reverse order, ignoring case.
     */
    internal class PlayerComparator : Comparator<Any> {
        override fun compare(object1: Any, object2: Any): Int {
            val playerdata1 = object1 as PlayerData
            val playerdata2 = object2 as PlayerData
            try {
                return Integer.parseInt(playerdata2.points) - Integer.parseInt(playerdata1.points)
            } catch (nfe: NumberFormatException) {
                return playerdata2.uts
                        .compareTo(playerdata1.uts, ignoreCase = true)
            }

        }

    }

    /**
     * With priority 5, this subscriber sees ScanValue before lower-priority ones. When a task is
     * waiting, it cancels delivery so they never see it, and it matches the value on the UI
     * thread.
     */
    @Subscribe(priority = 5)
    override fun onEvent(scannedValue: ScanValue) {
        if (scannedTask != null) {
            EventBus.getDefault().cancelEventDelivery(scannedValue)
            runOnUiThread { handleScannedId(this, scannedValue.value) }
        }

    }

    @Subscribe
    internal fun onEvent(cfe: ContainerDownloadFailedEvent) {
        // Only type 21 failures are consumed here; other types keep going to other subscribers.
        if (cfe.type == 21) {
            EventBus.getDefault().cancelEventDelivery(cfe)
            runOnUiThread {
                showMessage(this, getString(R.string.downloading_error))
                swipeRefresh!!.setRefreshing(false)
            }
        }
    }

    /**
     * Header clicks (position 0) and all leaderboard rows are ignored. failedTime and now come
     * from elapsedRealtime in milliseconds, and timer is in seconds: failedTime 10000 with now
     * 70000 gives 60 s, and against a timer of "90" the task stays locked and its error text is
     * shown.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (leaderboardOption != PLAYER_LEADERBOARD_OPTION) {
            if (position >= 1) {
                val intent = Intent(this,
                        TaskDisplayActivity::class.java)
                scannedTask = listAdapter!!.getItem(position - 1) as TaskData
                var validTime = true
                if (scannedTask!!.failedTime != null) {
                    if (AppUtils.hasText(scannedTask!!.timer)) {
                        val now = SystemClock.elapsedRealtime()
                        val elapsed = (now - java.lang.Long.valueOf(scannedTask!!.failedTime)) / 1000

                        validTime = elapsed >= java.lang.Long.valueOf(scannedTask!!.timer!!)!!
                    }
                }
                if (validTime) {
                    // An already completed task only shows label 17, and clearing scannedTask
                    // keeps a later scan from matching it.
                    if (scannedTask!!.achievement != null && AppUtils
                                    .isYesValue(scannedTask!!.achievement!!.status)) {
                        EventBus.getDefault()
                                .post(ToastSettings(labels!!.getField(17),
                                        2500L, "#fcfcfc", "#030303"))
                        scannedTask = null
                        return
                    }
                    // Mode "0" opens the task directly. Mode "2" opens directly once scanned. Any
                    // other case needs a camera and a scan.
                    if (scannedTask!!.getQRScanMode() != "0") {
                        if (scannedTask!!.getQRScanMode() == "2") {
                            if (AppUtils.isYesValue(scannedTask!!.scanned)) {
                                intent.putExtra("taskExtra", scannedTask)
                                startActivity(intent)
                                return
                            }
                        }
                        if (!AppUtils.hasCamera()) {
                            val str = "A device with a camera is required to use this feature."
                            EventBus.getDefault()
                                    .post(ToastSettings(str, 2500L, "#fcfcfc",
                                            "#030303"))
                            scannedTask = null
                            return
                        }
                        labels!!.getField(2)
                        // scannedTask is left set here so the incoming scan can be matched against
                        // it.
                        HomeNavigationRequest(this).execute()
                        return
                    }
                    intent.putExtra("taskExtra", scannedTask)
                    startActivity(intent)
                } else {
                    val errorText = scannedTask!!.getTaskErrorString(
                            configInfo,
                            applicationContext)
                    EventBus.getDefault().post(ToastSettings(errorText,
                            2500L, "#fcfcfc", "#030303"))
                    // Clearing keeps a stray scan from unlocking a task that is still under its
                    // timer.
                    scannedTask = null
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            // Falls back to the new-tasks view when nothing was saved.
            leaderboardOption = savedInstanceState.getInt(leaderboardOptionKey, newTasksOption)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The literal equals leaderboardOptionKey, so onRestoreInstanceState reads back the same
        // entry.
        outState.putInt("leaderboardOption", leaderboardOption)
    }

    /** The current search text, for the filter tab listeners. */
    val currentFilterText: CharSequence?
        get() = filterText

    /**
     * A view supplied here makes populateHeader skip both inflating and adding the header.
     */
    internal fun setHeader(view: View) {
        headerView = view
    }

    override fun setUpViews() {
        menuHandler = MenuFactory
                .createMenu(16, conference)
        // The menu title is label 0.
        menuHandler!!.setTitle(labels!!.getField(0))
    }

    /**
     * Only starts the player download; the refresh indicator is stopped later by the type 21
     * success or failure handlers.
     */
    override fun onRefresh() {
        val eventID = conference.eventId
        val intent = Intent(applicationContext,
                PlayerDownloadService::class.java)
        intent.putExtra("eventId", eventID)
        applicationContext.startService(intent)
    }

    @Subscribe
    fun onEvent(@Suppress("unused") backPressed: BackPressedEvent) {
        // Clearing on back means a scan that arrives later is no longer matched to the abandoned
        // task.
        runOnUiThread(ClearScannedTask)
    }

    @Subscribe
    override fun onEvent(cde: ContainerDownloadEvent) {
        // A type 21 success reloads the list only in the leaderboard view, but it always stops the
        // spinner; other types go to the base class.
        if (cde.type == 21) {
            EventBus.getDefault().cancelEventDelivery(cde)
            runOnUiThread {
                if (leaderboardOption == PLAYER_LEADERBOARD_OPTION) {
                    startFilter(filterText)
                }
                swipeRefresh!!.setRefreshing(false)
            }
        } else {
            super.onEvent(cde)
        }
    }

    override fun isSearchEnabled(): Boolean {
        return false
    }

    override fun hasSessionInfoBar(): Boolean {
        return false
    }

    /**
     * Runs on the UI thread from the back-press handler and clears the shared pending task.
     */
    private object ClearScannedTask : Runnable {
        override fun run() {
            setScannedTask(null)
        }
    }

    override fun isBookmarkFilterEnabled(): Boolean {
        return false
    }

    override fun getSearchLayoutResId(): Int {
        return R.layout.task_search
    }

    /**
     * The option values 0 to 3 must stay distinct, since each when branch and comparison matches
     * on them. scannedTask lives here, so it is shared by every instance of the activity.
     */
    companion object {

        val allTasksOption: Int
            get() = 2

        val completedTasksOption: Int
            get() = 1

        val newTasksOption: Int
            get() = 0

        @JvmStatic
        val leaderboardOptionKey = "leaderboardOption"
        const val PLAYER_LEADERBOARD_OPTION = 3
        private var scannedTask: TaskData? = null

        fun setScannedTask(taskData: TaskData?) {
            scannedTask = taskData
        }

        /**
         * Compares the scanned value as it arrives, without trimming it or checking for a "task"
         * prefix, against the trimmed group, id and title. Unlike onActivityResult, it clears
         * scannedTask after both a mismatch and a match.
         */
        fun handleScannedId(activity: TaskSearchActivity, id: String) {
            if (id != scannedTask!!.group!!.trim { it <= ' ' }
                    && id != scannedTask!!.id!!.trim { it <= ' ' }
                    && id != scannedTask!!.title!!.trim { it <= ' ' }) {
                val str2 = activity.labels!!.getField(18)
                EventBus.getDefault().post(ToastSettings(str2, 2500L, "#fcfcfc", "#030303"))
                scannedTask = null
                return
            }
            scannedTask!!.scanned = "1"
            activity.taskStore!!.update(scannedTask!!)
            val intent = Intent(activity, TaskDisplayActivity::class.java)
            intent.putExtra("taskExtra", scannedTask)
            activity.startActivity(intent)
            scannedTask = null
        }

        /**
         * Delegates to AppUtils.showToast with the given activity as context.
         */
        fun showMessage(activity: TaskSearchActivity, message: String) {
            AppUtils.showToast(activity, message)
        }
    }
}
