/*
 * Shows the first speaker linked to a booth, with the booth's logo, company name and number, a
 * contact block and a biography, and wires five contact actions. onCreate needs a BoothData extra
 * named booth and queries BoothSpeakerDao by event and booth id. When nothing matches, it shows a
 * toast and closes. onResume builds the contact from the speaker through ContactLoader, using a
 * RoleChecker for the current account's role, then attaches the listener classes. Those listeners
 * read the booth, speaker, conference and config back through the companion accessors.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.RoleChecker
import com.velnevio.mydefaultpname.menu.MenuFactory
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.contacts.ContactLoader
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.images.loader.ProgressImageListener

class BoothSpeakerDisplayActivity : BaseEventActivity() {

    private var booth: BoothData? = null
    private var boothSpeaker: BoothSpeakerData? = null
    private var logoView: ImageView? = null
    private var companyNameView: TextView? = null
    private var boothNumberView: TextView? = null
    private var contactView: TextView? = null
    private var dataLoader: BoothSpeakerDao? = null
    /**
     * Created lazily by findCachedView; maps layout ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var lineView: View? = null
    private var bioView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exhibitor_speaker_display)

        // The cast throws if the caller did not put a BoothData under booth, so every launching
        // intent must supply it.
        booth = intent.getSerializableExtra("booth") as BoothData
        dataLoader = BoothSpeakerDao(applicationContext)

        val defaultQuery = QueryParams()
        defaultQuery.put("appEventID", conference.eventId)
        defaultQuery.put("boothID", booth!!.boothID)

        // Only the first result is shown; any further speakers for the same booth are ignored.
        val speakerList = dataLoader!!.query(defaultQuery)

        if (speakerList.size > 0) {
            boothSpeaker = speakerList[0]

            logoView = findViewById(R.id.logo) as ImageView?
            companyNameView = findViewById(R.id.company_name) as TextView?
            boothNumberView = findViewById(R.id.booth_number) as TextView?
            contactView = findViewById(R.id.contact_scrollable_data) as TextView?
            lineView = findViewById(R.id.line)
            bioView = findViewById(R.id.bio_tv) as TextView?

            if (booth!!.hasLogo()) {
                imageLoader.displayImage(logoView, booth!!.bitmapURL, ProgressImageListener())
            } else {
                logoView!!.visibility = View.GONE
            }

            companyNameView!!.text = booth!!.getCompanyDisplayName(false)

            // INVISIBLE keeps the booth number's space in the layout, while a missing logo uses
            // GONE and frees its space.
            if (configInfo.showExBooths()) {
                boothNumberView!!.text = "Booth " + booth!!.companyBoothNumber
            } else {
                boothNumberView!!.visibility = View.INVISIBLE
            }

            // Builds the HTML line by line: bold full name, then position, organization, city and
            // state, and the phones. Each part is added only when it has text, so a speaker with
            // only a name and a cell phone gets two lines.
            val contactHtml = StringBuilder()

            val fullName = boothSpeaker!!.fullName
            if (AppUtils.hasText(fullName)) {
                contactHtml.append("<b>$fullName</b><br/>")
            }

            appendLine(boothSpeaker!!.position, contactHtml)

            appendLine(boothSpeaker!!.organization, contactHtml)

            val cityState = AppUtils.joinNonEmpty(boothSpeaker!!.city, boothSpeaker!!.state)
            appendLine(cityState, contactHtml)

            if (AppUtils.hasText(boothSpeaker!!.workPhone)) {
                appendLine("Work Phone: " + boothSpeaker!!.workPhone, contactHtml)
            }
            if (AppUtils.hasText(boothSpeaker!!.cellPhone)) {
                appendLine("Cell Phone: " + boothSpeaker!!.cellPhone, contactHtml)
            }

            contactView!!.text = Html.fromHtml(contactHtml.toString())

            // With no biography, the separator line is hidden and the bio text view keeps its
            // layout default.
            if (AppUtils.hasText(boothSpeaker!!.biography)) {
                bioView!!.text = Html.fromHtml(boothSpeaker!!.biography)
            } else {
                lineView!!.visibility = View.GONE
            }

        } else {
            // Calling finish from onCreate ends the activity before it is resumed, so no listeners
            // are attached when there is no speaker.
            Toast.makeText(this, "No Contact Available", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        val account = EventScribeApplication.getAccountDetails()
        val roleChecker = RoleChecker(
            account.role,
            configInfo.eventJson.boostSettings
        )
        // The contact depends on the account role and the event's boost settings. It is rebuilt on
        // every resume and shared by the question, info, email and forward listeners.
        val contact = ContactLoader(roleChecker).load(boothSpeaker)

        (findCachedView(R.id.expocontact_website) as LinearLayout)
            .setOnClickListener(
                WebsiteClickListener(
                    this@BoothSpeakerDisplayActivity
                )
            )

        (findCachedView(R.id.expocontact_question) as LinearLayout)
            .setOnClickListener(QuestionClickListener(this, contact))

        (findCachedView(R.id.expocontact_getInfo) as LinearLayout)
            .setOnClickListener(GetInfoClickListener(this, contact))

        (findCachedView(R.id.expocontact_email) as LinearLayout)
            .setOnClickListener(EmailClickListener(contact))

        (findCachedView(R.id.expocontact_forward) as LinearLayout)
            .setOnClickListener(
                ForwardClickListener(
                    this@BoothSpeakerDisplayActivity,
                    contact
                )
            )
    }

    /**
     * Appends the text and a line break only when AppUtils.hasText accepts it, so empty fields
     * leave no blank lines.
     */
    private fun appendLine(s: String, html: StringBuilder) {
        if (AppUtils.hasText(s)) {
            html.append("$s<br/>")
        }
    }

    /**
     * Installs the menu handler that MenuFactory builds for this screen's conference.
     */
    override fun setUpViews() {
        menuHandler = MenuFactory.createMenu(
            16,
            conference
        )
    }

    /**
     * Looks each view up once and serves later calls from the map. A null result is stored, but
     * because get then returns null, that id is searched again on the next call.
     */
    fun findCachedView(resourceId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache?.get(resourceId)
        if (cachedView == null) {
            cachedView = findViewById(resourceId)
            viewCache?.put(resourceId, cachedView)
        }
        return cachedView
    }

    /**
     * These static accessors let the package's click listeners read this activity's private state.
     * booth and boothSpeaker are null until onCreate sets them.
     */
    companion object {
        @JvmStatic
        fun getBooth(activity: BoothSpeakerDisplayActivity): BoothData? =
            activity.booth

        @JvmStatic
        fun getBoothSpeaker(activity: BoothSpeakerDisplayActivity): BoothSpeakerData? =
            activity.boothSpeaker

        @JvmStatic
        fun addNavContainer(): String = "booth"

        @JvmStatic
        fun getConference(activity: BoothSpeakerDisplayActivity): Conference =
            activity.conference

        @JvmStatic
        fun getConfigInfo(activity: BoothSpeakerDisplayActivity): ConfigInfo =
            activity.configInfo

    }
}
