/*
 * Shows the detail screen for one app user of the current event and handles the actions offered on
 * it. onCreate loads the user from AppUserDao by the "appUserId" intent extra and the event ID,
 * then fills the bound views, hiding those whose data is empty or hidden by config. It also builds
 * up to two SecondaryMenuBar rows from menu JSON. Menu presses come back through
 * onMenuItemSelected, which adds the user to the device contacts, opens SendMessageActivity or
 * starts an e-mail. sendMessage and syncAppUser queue records through SyncDataDao and then ask
 * Navigator to start a sync. The appUser field is set in onCreate and read by every later action,
 * so each of them depends on onCreate having completed.
 */
package com.velnevio.mydefaultpname.appusers.ui

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import util.text.builder.helper.TextBuilder
import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.RoleChecker
import com.velnevio.mydefaultpname.menu.MenuFactory
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.appusers.AppUserProfile
import com.velnevio.mydefaultpname.appusers.AppUserRoleFilter
import com.velnevio.mydefaultpname.appusers.AppUserShareable
import com.velnevio.mydefaultpname.appusers.AppUserSyncTask
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.badges.social.SocialLinksBuilder
import com.velnevio.mydefaultpname.config.BoostSettings
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.menu2.MenuCallback
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton
import com.velnevio.mydefaultpname.contacts.ContactLoader
import com.velnevio.mydefaultpname.messages.SendMessageActivity
import com.velnevio.mydefaultpname.navigation.Navigator
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.sync.SyncDataDao
import com.velnevio.mydefaultpname.utils.Contact
import com.velnevio.mydefaultpname.utils.ContactsHelper
import com.velnevio.mydefaultpname.utils.ShareHelper
import com.velnevio.mydefaultpname.utils.p.TextViewUtils
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils
import java.util.UUID

/**
 * Passed as the menu listener to both menu bars, whose button actions arrive in
 * onMenuItemSelected.
 */
class AppUserDetailsActivity : BaseEventActivity(), MenuCallback {
    /**
     * Created in onCreate; also used later to persist the addedToContacts change made by the
     * contact action.
     */
    lateinit var appUserStore: AppUserDao
    private lateinit var boostSettings: BoostSettings
    /**
     * Set only in onCreate, where a null result from findFirst throws a NullPointerException
     * because of the !! operator.
     */
    lateinit var appUser: AppUser

    /**
     * These views are injected by ButterKnife.bind in onCreate and must not be read before that
     * call.
     */
    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView
    @BindView(R.id.secondary_menu) lateinit var secondaryMenuLayout: RelativeLayout
    @BindView(R.id.secondary_menu_icons) lateinit var secondaryMenuIconLayout: LinearLayout
    @BindView(R.id.tertiary_menu_background_iv)
    lateinit var tertiaryMenuBackground: ImageView
    @BindView(R.id.tertiary_menu) lateinit var tertiaryMenuLayout: RelativeLayout
    @BindView(R.id.tertiary_menu_icons) lateinit var tertiaryMenuIconLayout: LinearLayout

    @BindView(R.id.app_user_pic) lateinit var appUserPic: ImageView
    @BindView(R.id.name_txt) lateinit var name: TextView
    @BindView(R.id.position_txt) lateinit var position: TextView
    @BindView(R.id.org_txt) lateinit var org: TextView
    @BindView(R.id.city_state_txt) lateinit var cityState: TextView
    @BindView(R.id.country_txt) lateinit var country: TextView
    @BindView(R.id.cell_phone_txt) lateinit var cellPhone: TextView
    @BindView(R.id.office_phone_txt) lateinit var officePhone: TextView
    @BindView(R.id.email_txt) lateinit var email: TextView
    @BindView(R.id.social_grid) lateinit var socialGrid: TableLayout
    @BindView(R.id.bio_wv) lateinit var biography: WebView
    @BindView(R.id.custom_fields_ll) lateinit var customFields: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it.
        setContentView(R.layout.app_user_view)
        ButterKnife.bind(this)
        // Created before the lookup below, which reads through it.
        appUserStore = AppUserDao(applicationContext)

        boostSettings = configInfo.eventJson.boostSettings

        // The extra is matched against accountID, and the query is narrowed by the current event's
        // ID as well.
        val appUserIdentifier: String? = intent.getStringExtra("appUserId")
        val params = QueryParams()
        params.put("accountID", appUserIdentifier)
        params.put("appEventID", conference.eventId)
        appUser = appUserStore.findFirst(params)!!

        // && binds tighter than ||, so the picture is hidden when the photo has no text or the
        // image flag is neither "2" nor "1". For example, a photo with flag "1" loads, while the
        // same photo with flag "0" is hidden.
        if (!AppUtils.hasText(appUser.photo) || "2" != configInfo.appUserImageFlag &&
                "1" != configInfo.appUserImageFlag) {
            appUserPic.visibility = View.GONE
        } else {
            val options = TextBuilder.imageOptions(true, true, true)
            TextBuilder.loadImage(imageLoader, appUserPic, appUser.photo, options)
        }

        // Joined with one space, so an empty last name leaves a trailing space.
        name.text = appUser.firstName + " " + appUser.lastName
        TextViewUtils.setTextOrVisibility(position, appUser.position, appUser.position, View.GONE)
        TextViewUtils.setTextOrVisibility(org, appUser.organization, appUser.organization,
                View.GONE)

        val city = appUser.city
        val state = appUser.state
        val cityAndState = AppUtils.joinNonEmpty(city, state)
        TextViewUtils.setTextOrVisibility(cityState, cityAndState, cityAndState, View.GONE)
        val country = appUser.country

        // A country of exactly "United States" is never shown here; any other value goes through
        // the usual text-or-visibility call.
        if(country == "United States")
            this.country.visibility = View.GONE
        else
            TextViewUtils.setTextOrVisibility(this.country, country, country, View.GONE)

        TextViewUtils.setTextOrVisibility(cellPhone, appUser.cellPhone,
                "Cell Phone: " + appUser.cellPhone, View.GONE)
        TextViewUtils.setTextOrVisibility(officePhone, appUser.officePhone,
                "Office Phone: " + appUser.officePhone, View.GONE)

        // Runs after the phone rows are filled, so the config flag hides them even when numbers
        // exist.
        if (configInfo.hideAppUserPhone()) {
            cellPhone.visibility = View.GONE
            officePhone.visibility = View.GONE
        }

        // Email is hidden by the config flag or when the viewer's own account role is "7".
        // Otherwise its text is set without an emptiness check.
        if (configInfo.hideAppUserEmail() || "7" == EventScribeApplication.getAccountDetails().role) {
            email.visibility = View.GONE
        } else {
            email.text = appUser.email
        }

        // The secondary bar is built only when the app-user menu JSON has text; otherwise its
        // layout is left as inflated.
        if (AppUtils.hasText(configInfo.appUserJson)) {
            val contactLoader = ContactLoader(RoleChecker(
                    EventScribeApplication.getAccountDetails().role, boostSettings))
            val secondaryMenu = BaseMenuButton.MenuButtonBuilder(this)
            secondaryMenu.setConference(conference)
            secondaryMenu.setSessionData(BookmarkToggler(this))
            secondaryMenu.setMenuListener(this)
            secondaryMenu.setAccount(EventScribeApplication.getAccountDetails())
            secondaryMenu.setShareable(AppUserShareable(appUser, appInfo.eventName))
            // Both config hide flags are passed on here, while the tertiary bar below passes its
            // own hide-email flag but false for the phone flag.
            secondaryMenu.setSpeakerInfo(contactLoader.createMenuData(
                    appUser, false, configInfo.hideAppUserEmail(),
                    configInfo.hideAppUserPhone()))

            val secondaryBuilder = SecondaryMenuBar.Builder()
            secondaryBuilder.setActivity(this)
            secondaryBuilder.setImageLoader(imageLoader)
            secondaryBuilder.setConference(conference)
            secondaryBuilder.setMenuJson(configInfo.appUserJson)
            secondaryBuilder.setBarImageView(secondaryMenuBackground)
            secondaryBuilder.setBackgroundLayout(secondaryMenuLayout)
            secondaryBuilder.setButtonContainer(secondaryMenuIconLayout)
            secondaryBuilder.setMenuItemState(secondaryMenu)
            secondaryBuilder.setDevMode(true)
            val secondaryMenuBar = secondaryBuilder.build()
            secondaryMenuBar.populate()
        }

        val role = EventScribeApplication.getAccountDetails().role
        // The tertiary menu JSON comes from filtering configured roles by the viewer's role and
        // the boost role list; text without content means no tertiary bar.
        val rolesJson = AppUserRoleFilter(configInfo).filterRoles(
                role, boostSettings.boostAppUserRoles)
        if (AppUtils.hasText(rolesJson)) {
            // A second ContactLoader is built from the same role and boost settings as the
            // secondary one.
            val contactLoader = ContactLoader(RoleChecker(
                    EventScribeApplication.getAccountDetails().role, boostSettings))

            val tertiaryMenu = BaseMenuButton.MenuButtonBuilder(this)
            tertiaryMenu.setConference(conference)
            tertiaryMenu.setSessionData(BookmarkToggler(this))
            tertiaryMenu.setMenuListener(this)
            tertiaryMenu.setAccount(EventScribeApplication.getAccountDetails())
            tertiaryMenu.setShareable(AppUserShareable(appUser, appInfo.eventName))
            tertiaryMenu.setSpeakerInfo(contactLoader.createMenuData(
                    appUser, true, configInfo.hideAppUserEmail(), false))

            val tertiaryBuilder = SecondaryMenuBar.Builder()
            tertiaryBuilder.setActivity(this)
            tertiaryBuilder.setImageLoader(imageLoader)
            tertiaryBuilder.setConference(conference)
            tertiaryBuilder.setMenuJson(rolesJson)
            tertiaryBuilder.setBarImageView(tertiaryMenuBackground)
            tertiaryBuilder.setBackgroundLayout(tertiaryMenuLayout)
            tertiaryBuilder.setButtonContainer(tertiaryMenuIconLayout)
            tertiaryBuilder.setMenuItemState(tertiaryMenu)
            tertiaryBuilder.setDevMode(true)
            val secondaryMenuBar = tertiaryBuilder.build()
            secondaryMenuBar.populate()
        }
        else {
            // Height 0 collapses the unused tertiary row instead of leaving blank space.
            ViewSizeUtils.setHeight(tertiaryMenuLayout, 0)
        }

        // The grid is hidden only when all five social links are empty. Otherwise it is filled
        // with the column count taken from resources.
        if (appUser.facebook.isEmpty() && appUser.twitter.isEmpty()
                && appUser.blog.isEmpty() && appUser.website.isEmpty()
                && appUser.linkedIn.isEmpty()) {
            socialGrid.visibility = View.GONE
        } else {
            val cols = resources.getInteger(R.integer.app_user_social_badge_cols)

            val social = SocialLinksBuilder(this)
            social.setLinkedIn(appUser.linkedIn)
            social.setBlog(appUser.blog)
            social.setTwitter(appUser.twitter)
            social.setFacebook(appUser.facebook)
            social.setWebsite(appUser.website)
            social.build().populate(socialGrid, cols)
        }

        if (AppUtils.hasText(appUser.bio)) {
            // Large and extra-large screens get text size 24 and others 12; the size is passed to
            // loadStyledHtml with the bio HTML.
            val islarge = resources.getBoolean(R.bool.islarge)
            val isxl = resources.getBoolean(R.bool.isxl)
            val textSize = if (islarge || isxl)
                24
            else
                12

            if (appUser.bio.isEmpty()) {
                biography.visibility = View.GONE
            } else {
                TextViewUtils.loadStyledHtml(biography, appUser.bio, textSize)
            }
        }

        val eventJson = configInfo.eventJson

        // Custom fields appear in the order of the configured profiles, not in numeric order;
        // profiles listing custom3 then custom1 show custom3 first.
        if (eventJson != null && eventJson.appUserJson != null) {
            if (eventJson.appUserJson.profiles != null) {
                val num_fields = eventJson.appUserJson.profiles.size
                for (i in 0..num_fields - 1) {
                    // The cast accepts null entries, and the check below skips them as well as
                    // profiles without a name.
                    val appUserProfile = eventJson.appUserJson.profiles[i] as AppUserProfile?
                    if (appUserProfile != null && AppUtils.hasText(appUserProfile.name)) {
                        // Only the names custom1 to custom10 are matched. A field with an empty
                        // value adds neither a label nor lines, and other names add nothing.
                        when (appUserProfile.name) {
                            "custom1" -> if (!appUser.custom1.isEmpty()) {
                                addCustomFieldLabel(appUserProfile.label)
                                addHtmlLines(appUser.custom1)
                            }
                            "custom2" -> if (!appUser.custom2.isEmpty()) {
                                addCustomFieldLabel(appUserProfile.label)
                                addHtmlLines(appUser.custom2)
                            }
                            "custom3" -> if (!appUser.custom3.isEmpty()) {
                                addCustomFieldLabel(appUserProfile.label)
                                addHtmlLines(appUser.custom3)
                            }
                            "custom4" -> if (!appUser.custom4.isEmpty()) {
                                addCustomFieldLabel(appUserProfile.label)
                                addHtmlLines(appUser.custom4)
                            }
                            "custom5" -> if (!appUser.custom5.isEmpty()) {
                                addCustomFieldLabel(appUserProfile.label)
                                addHtmlLines(appUser.custom5)
                            }
                            "custom6" -> if (!appUser.custom6.isEmpty()) {
                                addCustomFieldLabel(appUserProfile.label)
                                addHtmlLines(appUser.custom6)
                            }
                            "custom7" -> if (!appUser.custom7.isEmpty()) {
                                addCustomFieldLabel(appUserProfile.label)
                                addHtmlLines(appUser.custom7)
                            }
                            "custom8" -> if (!appUser.custom8.isEmpty()) {
                                addCustomFieldLabel(appUserProfile.label)
                                addHtmlLines(appUser.custom8)
                            }
                            "custom9" -> if (!appUser.custom9.isEmpty()) {
                                addCustomFieldLabel(appUserProfile.label)
                                addHtmlLines(appUser.custom9)
                            }
                            "custom10" -> if (!appUser.custom10.isEmpty()) {
                                addCustomFieldLabel(appUserProfile.label)
                                addHtmlLines(appUser.custom10)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one bold label line, with a colon appended, above the value lines that addHtmlLines
     * appends next.
     */
    private fun addCustomFieldLabel(label: String?) {
        val customTV = TextView(this)
        customTV.setTextColor(resources.getColor(R.color.white))
        customTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.standard_text))
        customTV.text = Html.fromHtml("<b>$label:</b>")
        customFields.addView(customTV)
    }

    /**
     * Adds the value to customFields as one TextView per "@@@"-separated line, each line parsed as
     * HTML and styled like the label.
     */
    private fun addHtmlLines(unsplit: String) {
        // Trailing empty parts are dropped, so "a@@@b@@@" gives two lines, while "a@@@@@@b" keeps
        // its empty middle line.
        val lines = unsplit.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for ((loop, line) in lines.withIndex()) {
            val tv = TextView(this)
            tv.setTextColor(resources.getColor(R.color.white))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.standard_text))
            tv.text = Html.fromHtml(line)

            // Spacer size in pixels; with px = 4, every line gets 12 left and 8 top padding.
            val px = resources.getDimensionPixelSize(R.dimen.spacer)

            // Only the last line gets bottom padding of 4 * px (16 with px = 4), which separates
            // this field from the next label.
            if (loop == lines.size - 1) {
                tv.setPadding(3 * px, 2 * px, 0, 4 * px)
            } else {
                tv.setPadding(3 * px, 2 * px, 0, 0)
            }
            customFields.addView(tv)
        }
    }

    /**
     * The share item opens the same kind of AppUserShareable that the menu bars receive.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.share -> {
            Navigator.openShareable(this, AppUserShareable(appUser, appInfo.eventName))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun setUpViews() {
        // Base-activity setup override: picks the menu by the fixed id 15 and builds banners under
        // the "People" name.
        menuHandler = MenuFactory.createMenu(15, conference)
        setBannerLoader(
                BannerBuilder(
                        appInfo, bannerManager, imageLoader, reporter).build("People"))
    }

    /**
     * Queues the given user through AppUserSyncTask, then asks Navigator to start automatic sync
     * for the conference.
     */
    fun syncAppUser(user: AppUser) {
        val syncQueue = SyncDataDao(EventScribeApplication.getInstance(), conference)
        AppUserSyncTask(syncQueue, user, conference.account).syncUser()
        Navigator.startAutoSyncFor(applicationContext, conference)
    }

    /**
     * Queues a message to the shown user as a SyncData record and requests an immediate sync, with
     * one text for success and one telling the user the message will be sent later.
     */
    fun sendMessage(message: String?) {
        val syncQueue = SyncDataDao(applicationContext, conference)
        val data = SyncData()
        // dataId is the same fixed text for every message; the random UUID at the end of the post
        // data is what differs per message.
        data.dataId = "No Message Created"
        data.dataType = "MessageData"
        // Post fields are joined with the "@@@" separator
        val postFields = ArrayList<String?>()
        // Field order: sender accountID, event ID, client ID, recipient accountID, a "Message
        // From" line, the message, an empty field, then a UUID. For example:
        // "12@@@34@@@56@@@78@@@Message From A B@@@Hi@@@@@@<uuid>".
        postFields.add(EventScribeApplication.getAccountDetails().accountID)
        postFields.add(EventScribeApplication.getAccountDetails().accountEventID)
        postFields.add(EventScribeApplication.getAccountDetails().accountClientID)
        postFields.add(appUser.accountID)
        postFields.add("Message From " + EventScribeApplication.getAccountDetails().accountShareFirstName
                + " " + EventScribeApplication.getAccountDetails().accountShareLastName)
        postFields.add(message)
        postFields.add("")
        postFields.add(UUID.randomUUID().toString())
        data.postData = TextUtils.join("@@@", postFields)
        // The record is stored before the sync request, which receives the same data object.
        syncQueue.create(data)
        Toast.makeText(applicationContext, "Sending...", Toast.LENGTH_SHORT).show()
        Navigator.startSyncNowWithMessages(applicationContext, data, "Message Sent",
                "There was an issue contacting the server.  Message will be sent automatically later.")
    }

    override fun getTitleText(): CharSequence = ""

    /**
     * "39" adds the user to contacts, "19" opens SendMessageActivity, and "36" starts an email.
     * Other codes do nothing.
     */
    override fun onMenuItemSelected(action: String) {
        when (action) {
            "39" -> {
                // The stored flag keeps the same user from being added again from this screen.
                if (AppUtils.isYesValue(appUser.addedToContacts)) {
                    Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT)
                            .show()
                } else {
                    val user = appUser
                    val config = configInfo
                    // Hidden fields become empty strings; the photo is blanked under the phone
                    // flag, not the email flag.
                    val email: String? = if (config.hideAppUserEmail()) "" else user.email
                    val photo: String? = if (config.hideAppUserPhone()) "" else user.photo
                    val name = user.firstName + " " + user.lastName
                    val cellPhone: String? = if (config.hideAppUserPhone()) "" else user.cellPhone
                    val officePhone: String? = if (config.hideAppUserPhone()) "" else user.officePhone
                    val cityState = user.cityState
                    val organization = user.organization
                    val position = user.position
                    val contactAdded = ContactsHelper.addContact(
                            Contact(name, cellPhone, officePhone, photo, email,
                                    cityState, organization, position))

                    if (contactAdded) {
                        Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show()
                        // Saved through appUserStore, so the check above still holds when the user
                        // is loaded again.
                        appUser.addedToContacts = "1"
                        appUserStore.update(appUser)
                    } else {
                        Toast.makeText(this, "Contact could not be added.",
                                Toast.LENGTH_LONG).show()
                    }
                }
            }
            "19" -> {
                // Sending requires the viewer's own share flag to be a yes value; otherwise an
                // alert shows the cannot_send_anonymous_message string.
                if (AppUtils.isYesValue(EventScribeApplication.getAccountDetails()
                        .accountShareFlag)) {
                    // The whole AppUser is passed as the "appUser" extra.
                    startActivity(Intent(this, SendMessageActivity::class.java)
                            .putExtra("appUser", appUser))
                } else {
                    showAlert(null, getString(R.string.cannot_send_anonymous_message))
                }
            }
            "36" -> sendEmail()
        }
    }

    /**
     * Three outcomes: the config hides e-mail, the user has no address, or ShareHelper gets two
     * empty text arguments and the user's address.
     */
    private fun sendEmail() = when (configInfo!!.hideAppUserEmail()) {
        true -> { Toast.makeText(this, "This feature is not available.",
                Toast.LENGTH_SHORT).show() }
        false -> {
            val emailAddr = appUser.email
            if (!AppUtils.hasText(emailAddr)) {
                Toast.makeText(this, "Cannot send e-mail to user with no address",
                        Toast.LENGTH_SHORT).show()
            } else {
                ShareHelper.sendTextEmail(this, "", "", arrayOf(appUser.email))
            }
        }
    }
}
