/*
 * Shows one poster presenter's profile as a header above the list of that presenter's posters,
 * with optional secondary and tertiary menu bars. onCreate loads the speaker from the ID in the
 * launching intent, fills the header views, and picks which menu bars to show from the event
 * config. The poster list comes from filterItems, which queries posters by presenter name and
 * stores them in posterList; displayResults then wraps that field in an adapter. Menu actions can
 * share the presenter or save them as a device contact, and a successful save is recorded on the
 * speaker record.
 */
package com.velnevio.mydefaultpname.posters.speakers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import util.text.builder.helper.TextBuilder
import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.contacts.ContactLoader
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.RoleChecker
import com.velnevio.mydefaultpname.adapters.PosterSpeakerListAdapter
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseSearchListActivity
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.images.ImageOptions.ImageOptionsBuilder
import com.velnevio.mydefaultpname.menu.MenuFactory
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton.MenuButtonBuilder
import com.velnevio.mydefaultpname.menu2.MenuCallback
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar
import com.velnevio.mydefaultpname.navigation.Navigator
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterDao
import com.velnevio.mydefaultpname.presenters.SpeakerRoleResolver
import com.velnevio.mydefaultpname.records.SimpleRecord
import com.velnevio.mydefaultpname.utils.p.TextViewUtils
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils
import com.velnevio.mydefaultpname.utils.Contact
import com.velnevio.mydefaultpname.utils.ContactsHelper

open class PosterSpeakerDetailsActivity : BaseSearchListActivity(), MenuCallback {

    /**
     * Event label strings. setUpViews builds the screen title from two of its fields.
     */
    private lateinit var labels: SimpleRecord

    private lateinit var speakerRepository: PosterSpeakerDao
    private lateinit var posterAdapter: ArrayAdapter<PosterData>
    private lateinit var posterRepository: PosterDao
    /**
     * Loaded in onCreate from the intent's presenter ID. The header, both menu bars, the query and
     * the contact action all read it, so it must be set before any of them run.
     */
    lateinit var speaker: PosterSpeakerItem
    /**
     * Filled by filterItems and read by displayResults. It stays null until the first query runs.
     */
    private var posterList: List<PosterData>? = null
    override fun getSearchLayoutResId(): Int = R.layout.speaker_view

    override fun onCreate(savedInstanceState: Bundle?) {
        // Filled before super.onCreate, so labels already exists if the base-class setup reaches
        // setUpViews, which reads it.
        labels = SimpleRecord(configInfo.labels)
        super.onCreate(savedInstanceState)

        speakerRepository = PosterSpeakerDao(applicationContext, conference)
        // The ID comes from EXTRA_SPEAKER, which createIntent puts into the intent.
        speaker = speakerRepository.getSpeaker(intent.getStringExtra(EXTRA_SPEAKER))
        posterRepository = PosterDao(this)

        // Inflated with no parent, then added to the list as its header further down.
        val bioHeader = layoutInflater
                .inflate(R.layout.speaker_bio_list_header, null)

        val bioPic = bioHeader.findViewById<View>(R.id.bio_pic) as ImageView

        val eventSettings = EventScribeApplication.getConfigInfo()
        // An empty or zero showPosterPhotos hides the photo no matter what the presenter has. For
        // example, a value of 0 takes this first branch even when a photo file name is present.
        val hidePicture = AppUtils.isEmptyOrZero(eventSettings.showPosterPhotos)
        // If the picture for posters should be hidden or if there is no picture in the event
        if (hidePicture) {
            // Remove the space allotted for it in the header
            bioPic.visibility = View.GONE
        } else if (AppUtils.hasText(speaker.posterData.presenterPhotoFileName)) {
            // VISIBLE shows the photo in the header, unlike the GONE branches.
            bioPic.visibility = View.VISIBLE
            // Circle and center crop with caching. The image is drawn into bioPic from
            // speaker.imageUrl, not from the file name checked above.
            val options = ImageOptionsBuilder()
                    .setCircleCrop(true)
                    .setCacheEnabled(true)
                    .setCenterCrop(true)
                    .build()

            TextBuilder.loadImage(imageLoader, bioPic, speaker.imageUrl, options)
        } else {
            // Without a photo file name there is nothing to load, so the slot is removed just as
            // in the hidden case.
            bioPic.visibility = View.GONE
        }

        // Set full name
        val fullName = bioHeader.findViewById<View>(R.id.name) as TextView
        fullName.text = speaker.posterData.presenterFullName

        // Hide the ars view
        val arsNotes = bioHeader.findViewById<TextView>(R.id.ars_notes)
        // Collapses the view by setting its height to 0, leaving its visibility unchanged.
        ViewSizeUtils.setHeight(arsNotes, 0)

        // Set the position
        val position = bioHeader.findViewById<View>(R.id.position) as TextView
        val poster = speaker.position
        TextViewUtils.setTextOrVisibility(position, poster, poster, View.GONE)

        // Set the organization
        val organization = bioHeader
                .findViewById<View>(R.id.organization) as TextView
        organization.text = speaker.organization

        // Set the location to a combination of city and state

        val location = bioHeader.findViewById<View>(R.id.city_state_tv) as TextView
        val loc = AppUtils.joinNonEmpty(
                speaker.posterData.posterPresenterCity,
                speaker.posterData.posterPresenterState)
        TextViewUtils.setTextOrVisibility(location, loc, loc, View.GONE)

        val country = bioHeader.findViewById<View>(R.id.country_tv) as TextView

        // Only the exact strings "United States" and "US" hide the country. Any other value,
        // including other spellings, goes through setTextOrVisibility.
        if ("United States" == speaker.country || "US" == speaker.country) {
            country!!.visibility = View.GONE
        } else {
            val coun = speaker.country
            TextViewUtils.setTextOrVisibility(country, coun, coun, View.GONE)
        }

        // Set the bio
        val bio = Html.fromHtml(speaker.posterData.presenterBiography)
        val bioText = bioHeader.findViewById<TextView>(R.id.bio)
        // presenterBiography is passed through Html.fromHtml, so its tags render as formatting
        // instead of showing as raw text.
        bioText!!.text = bio

        // Added as non-selectable. Being the first row, it shifts every poster's list position by
        // one, which onItemClick undoes.
        listView.addHeaderView(bioHeader, null, false)

        // Hide the dividers between rows
        listView.divider = null
        // With a null divider and zero height, the rows touch with no line between them.
        listView.dividerHeight = 0

        // Only show the secondary menu if a custom JSON is used.
        if (AppUtils.hasText(configInfo.speakerJson)
                && configInfo.homeScreenVersion > 1) {

            // Reached only when speakerJson has text and homeScreenVersion is above 1. A
            // speakerJson with version 1 still skips the bar.
            showSecondaryMenu()
        }

        // Show the tertiary menu
        showTertiaryMenu()
    }

    /**
     * Builds the secondary bar from conference.config.speakerJson. The button builder carries the
     * speaker's bookmark callbacks, share data, account and contact info, so the buttons defined
     * in that JSON can act on this presenter.
     */
    private fun showSecondaryMenu() {
        val contactLoader = ContactLoader(RoleChecker(
                EventScribeApplication.getAccountDetails().role, configInfo.eventJson.boostSettings))

        val builder = MenuButtonBuilder(this).apply {
            setConference(this@PosterSpeakerDetailsActivity.conference)
            setSessionData(PosterSpeakerBookmarkCallbacks(this@PosterSpeakerDetailsActivity))
            setMenuListener(this@PosterSpeakerDetailsActivity)
            setAccount(EventScribeApplication.getAccountDetails())
            setSubheading(speaker.posterData.lin)
            setHeading(speaker.fb)
            setDescription(speaker.fb)
            setShareable(PosterSpeakerShareable(speaker.posterData, appInfo.eventName))
            setSpeakerInfo(contactLoader.load(speaker))
        }

        val barView = findViewById<View>(R.id.secondary_menu_background_iv) as ImageView
        val barContainer = findViewById<View>(R.id.secondary_menu_icons) as LinearLayout
        val menuBar = findViewById<View>(R.id.secondary_menu) as RelativeLayout

        SecondaryMenuBar.Builder().apply {
            setActivity(this@PosterSpeakerDetailsActivity)
            setImageLoader(this@PosterSpeakerDetailsActivity.imageLoader)
            setConference(this@PosterSpeakerDetailsActivity.conference)
            setMenuJson(this@PosterSpeakerDetailsActivity.conference.config.speakerJson)
            setBarImageView(barView)
            setBackgroundLayout(menuBar)
            setButtonContainer(barContainer)
            setMenuItemState(builder)
        }
                .build()
                .populate()
    }

    /**
     * Picks the tertiary bar's JSON from the account role and the boosted presenter roles. When
     * there is no JSON, the bar is collapsed to zero height instead of being populated.
     */
    private fun showTertiaryMenu() {
        val tertiaryJson = SpeakerRoleResolver(configInfo)
                .getMenuJson(EventScribeApplication.getAccountDetails().role,
                        configInfo.eventJson.boostSettings.boostPresenterRoles)

        val barView = findViewById<View>(R.id.tertiary_menu_background_iv) as ImageView
        val barContainer = findViewById<View>(R.id.tertiary_menu_icons) as LinearLayout
        val menuBar = findViewById<View>(R.id.tertiary_menu) as RelativeLayout

        // If no tertiary JSON, hide the menu bar.
        if (AppUtils.hasText(tertiaryJson)) {

            val contactLoader = ContactLoader(RoleChecker(
                    EventScribeApplication.getAccountDetails().role, configInfo.eventJson.boostSettings))

            val builder = MenuButtonBuilder(this).apply {
                setConference(this@PosterSpeakerDetailsActivity.conference)
                setSessionData(PosterSpeakerBookmarkCallbacks(this@PosterSpeakerDetailsActivity))
                setMenuListener(this@PosterSpeakerDetailsActivity)
                setShareable(PosterSpeakerShareable(speaker.posterData, appInfo.eventName))
                setAccount(EventScribeApplication.getAccountDetails())
                setSpeakerInfo(contactLoader.load(speaker))
            }

            SecondaryMenuBar.Builder().apply {
                setActivity(this@PosterSpeakerDetailsActivity)
                setImageLoader(this@PosterSpeakerDetailsActivity.imageLoader)
                setConference(this@PosterSpeakerDetailsActivity.conference)
                setMenuJson(tertiaryJson)
                setBarImageView(barView)
                setBackgroundLayout(menuBar)
                setButtonContainer(barContainer)
                setMenuItemState(builder)
            }
                    .build()
                    .populate()

            // Pads the bottom of the list by twice json_secondary_menu_height, so a 56 px
            // dimension gives 112 px below the last row while the tertiary bar is shown.
            findViewById<View>(android.R.id.list)!!.setPadding(
                    0,
                    0,
                    0,
                    resources.getDimensionPixelSize(R.dimen.json_secondary_menu_height) * 2)
        } else {
            // In this branch the list padding is left as it was; only the bar itself collapses.
            ViewSizeUtils.setHeight(menuBar, 0)
        }
    }

    override fun setUpViews() {
        // Builds the toolbar menu for this conference and titles it with two label fields joined
        // by a single space.
        menuHandler = MenuFactory.createMenu(15, conference)
        menuHandler.setTitle(labels.getField(2) + " " +
                labels.getField(24))

        // Build and set the banner loader
        val builder = BannerBuilder(appInfo, bannerManager,
                imageLoader, reporter)
        setBannerLoader(builder.build("Default"))
    }

    /**
     * Position 0 is the non-selectable bio header, so list position 1 maps to adapter item 0.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Offset by one for the list header
        Navigator.openPosterDisplay(this, posterAdapter.getItem(position - 1))
    }

    /**
     * Only the share item is handled here: it wraps the speaker's poster data with the event name
     * and opens the share screen. Every other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        val shareImage = R.id.share
        if (item.itemId == shareImage) {
            // Bundle a PosterSpeaker as a shareable
            val share = PosterSpeakerShareable(speaker.posterData, appInfo.eventName)

            // Launch activity
            Navigator.openShareable(this, share)

            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Bookmark filtering and search are both switched off on this screen. filterItems also does
     * not use its filter argument.
     */
    override fun isBookmarkFilterEnabled(): Boolean {
        return false
    }

    override fun isSearchEnabled(): Boolean {
        return false
    }

    /**
     * Builds the adapter from posterList, the field filterItems last stored, not from the posters
     * argument. Images show only when showPosterImages is a yes value.
     */
    override fun displayResults(posters: List<*>?) {
        val settings = configInfo
        val showImages = AppUtils.isYesValue(settings.showPosterImages)
        posterAdapter = PosterSpeakerListAdapter(this@PosterSpeakerDetailsActivity,
                R.layout.speakers_poster_list,
                posterList, posterRepository, imageLoader,
                showImages, true, conference)

        setListAdapter(posterAdapter)
    }

    /**
     * Selects posters whose posterPresenterName equals the speaker's and that belong to the
     * signed-in account's client and event. Results are sorted by posterTitleSorting without
     * regard to case, so COLLATE NOCASE places apple before Banana.
     */
    override fun filterItems(filter: CharSequence?): List<PosterData>? {
        val queryParams = QueryParams()
        queryParams.orderBy(String.format("%s COLLATE NOCASE",
                "posterTitleSorting"))
        queryParams.put("posterPresenterName",
                speaker.posterData.posterPresenterName)
        queryParams.put("appClientID",
                EventScribeApplication.getAccountDetails().appClientID)
        queryParams.put("appEventID",
                EventScribeApplication.getAccountDetails().appEventID)
        // Kept in posterList so that displayResults builds its adapter from these same rows.
        posterList = posterRepository.query(queryParams)
        return  posterList
    }

    override fun hasSessionInfoBar(): Boolean {
        return false
    }

    /**
     * Only action "39" is handled. It saves the presenter as a device contact once, using
     * addedToContacts as the guard against repeats.
     */
    override fun onMenuItemSelected(action: String) {
        if (action.equals("39")) {
            // A yes value means an earlier add was recorded, so the user only gets a toast.
            if (AppUtils.isYesValue(speaker.posterData.addedToContacts)) {
                Toast.makeText(this,
                        "Contact has already been added.",
                        Toast.LENGTH_SHORT).show()
            } else {
                // The name is the first and last name joined by one space. The Contact is built
                // with null in its third and fifth arguments.
                val name = speaker.firstName + " " + speaker.lastname
                val cellPhone = speaker.cellPhone
                val thumb = speaker.imageUrl
                val address = speaker.posterPresenterLocation
                val organization = speaker.organization
                val title = speaker.position

                val contact = Contact(name, cellPhone, null, thumb,
                        null, address, organization, title)

                // addContact reports whether the save worked, and only success changes the stored
                // flag.
                val addedSuccessfully = ContactsHelper.addContact(contact)

                if (addedSuccessfully) {
                    Toast.makeText(this, "Contact Added",
                            Toast.LENGTH_SHORT).show()

                    // Stores "1" in addedToContacts and saves the speaker through
                    // speakerRepository. The check above reads this flag on later taps.
                    speaker.posterData.addedToContacts = "1"
                    speakerRepository.updateSpeaker(speaker)
                } else {
                    // On failure the flag keeps its old value, so the action can be tried again.
                    Toast.makeText(this, "Contact could not be added.",
                            Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        /**
         * Intent key for the presenter ID, shared by createIntent and onCreate.
         */
        private const val EXTRA_SPEAKER = "posterPresenterID"

        @JvmStatic
        fun createIntent(context: Context,
                         presenterId: String): Intent {
            // Builds an intent for this activity that carries presenterId under EXTRA_SPEAKER,
            // which onCreate reads to load the speaker.
            return TextBuilder.buildIntent(context, PosterSpeakerDetailsActivity::class.java,
                    EXTRA_SPEAKER, presenterId)
        }
    }

}
