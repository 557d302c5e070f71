/*
 * Maps one presentation row to an object through ORMLite, with most columns held as Strings and
 * the per-speaker slide data stored as one serialized list. Accessors derive display and media
 * facts from those columns. Slide counts go through ShareHelper.canViewPresentation before any
 * stored count is read, and thumbnail names and URLs are built from those counts and the
 * conference config. Per-speaker lookups search slideSpeakerData by id, and several of them use !!
 * on the list or on the match, so callers must ensure the list is loaded and holds the requested
 * id. A few fields have no @DatabaseField and exist only in memory.
 */
package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.interfaces.ThumbnailUrlProvider
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.utils.ShareHelper
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

/**
 * The Class PresentationData. A PresentationData object maps presentation rows
 * to this class by way of ORMLITE.
 *
 * Fields in this class that map to a column in the database table have the
 * tag @DatabaseField.
 */
class PresentationData : PresentationFieldNames, Serializable, ThumbnailUrlProvider {

    /**
     * Primary key of the table (id = true), so ORMLite uses it for lookups, updates and deletes by
     * id; it is also part of the thumbnail file name when slideFmt is "1".
     */
    @DatabaseField(id = true, columnName = "presentationID")
    var id: String? = null

    /**
     * canBeNull = false makes the column NOT NULL when ORMLite creates the table, so a row without
     * an event id can't be stored; thumbnailUrl also uses this value to find the Conference.
     */
    @DatabaseField(columnName = "appEventID", canBeNull = false)
    var appEventID: String? = null

    /**
     * Also a NOT NULL column; it is the first part of the thumbnail file name when slideFmt is
     * "1".
     */
    @DatabaseField(columnName = "appClientID", canBeNull = false)
    var appClientID: String? = null

    @DatabaseField(columnName = "presentationChangeToken")
    var changeToken: String? = null

    @DatabaseField(columnName = "presentationNumber")
    var number: String? = null

    @DatabaseField(columnName = "presentationRoom")
    var room: String? = null

    @DatabaseField(columnName = "presentationTitle")
    var title: String? = null

    /**
     * Read by dateNoYear, which uses !! on it, so that getter needs this set.
     */
    @DatabaseField(columnName = "presentationDate")
    var date: String? = null

    @DatabaseField(columnName = "presentationTimeStart")
    var start: String? = null

    @DatabaseField(columnName = "presentationTimeEnd")
    var end: String? = null

    @DatabaseField(columnName = "presentationAbstractText")
    var abstract: String? = null

    @DatabaseField(columnName = "presentationAbstractTextShort")
    var presentationAbstractTextShort: String? = null

    @DatabaseField(columnName = "presentationKeywords")
    var presentationKeywords: String? = null

    @DatabaseField(columnName = "presentationLearningObjectives")
    var presentationLearningObjectives: String? = null

    @DatabaseField(columnName = "presentationTargetAudience")
    var presentationTargetAudience: String? = null

    @DatabaseField(columnName = "presentationAuthors")
    var presentationAuthors: String? = null

    /**
     * The count is kept as text, and both the column default and the Kotlin initializer start it
     * at "0". getSlidesCount parses it with Integer.parseInt: blank text counts as zero, and other
     * non-numeric text throws.
     */
    @DatabaseField(columnName = "presentationSlidesCount", defaultValue = "0")
    var slideCount: String? = "0"

    /**
     * Same rules as slideCount; getSlidesCount reads this one instead when it is asked for updated
     * slides.
     */
    @DatabaseField(columnName = "updatedSlidesCount", defaultValue = "0")
    var updatedSlideCount: String? = "0"

    @DatabaseField(columnName = "courseName")
    var courseName: String? = null

    @DatabaseField(columnName = "trackName")
    var trackName: String? = null

    @DatabaseField(columnName = "sessionNumber")
    var sessionNumber: String? = null

    @DatabaseField(columnName = "sessionName")
    var sessionName: String? = null

    /**
     * A whole-number UNIX time; timeLength subtracts it from endUNIX and divides the difference by
     * 60.
     */
    @DatabaseField(columnName = "presentationTimeStartUNIX")
    var startUNIX: String? = null

    @DatabaseField(columnName = "presentationSlidesChangeToken")
    var slidesChangeToken: String? = null

    @DatabaseField(columnName = "scheduleCode")
    var scheduleCode: String? = null

    @DatabaseField(columnName = "scheduleCode2")
    var scheduleCode2: String? = null

    @DatabaseField(columnName = "PresentationSynchStamp")
    var presentationSynchStamp: String? = null

    /**
     * The column default is "0", but the Kotlin field starts null. isBookmarked reads it through
     * AppUtils.isYesValue.
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    var bookmarked: String? = null

    /**
     * isExternalFav compares this value to "External", ignoring case.
     */
    @DatabaseField(columnName = "favoriteSource")
    var favSource: String? = null

    @DatabaseField(columnName = "presentation2xSize")
    var size: String? = null

    @DatabaseField(columnName = "updatedPresentation2xSize")
    var updatedSize: String? = null

    @DatabaseField(columnName = "presentationPDF")
    var pdf: String? = null

    /**
     * One of the three values that copyLocalData carries over from an older copy, along with
     * bookmarked and eventCalendarID.
     */
    @DatabaseField(columnName = "authorsDisplay")
    var authorsDisplay: String? = null

    /**
     * mp3Segs and updatedMp3Segs feed hasAudio(SubstringMatcher), where either one being a yes
     * value is enough.
     */
    @DatabaseField(columnName = "mp3Segments")
    var mp3Segs: String? = null

    @DatabaseField(columnName = "updatedMp3Segments")
    var updatedMp3Segs: String? = null

    @DatabaseField(columnName = "sessionID")
    var sessionID: String? = null

    @DatabaseField(columnName = "presentationTimeEndUNIX")
    var endUNIX: String? = null

    @DatabaseField(columnName = "isPortraitImage")
    var isPortraitImage: String? = null

    /**
     * Used with appEventID in the non-"1" thumbnail file names, and as the first part of versioned
     * slide image names.
     */
    @DatabaseField(columnName = "harvPresID")
    var harvPID: String? = null

    @DatabaseField(columnName = "eventCalendarID")
    var eventCalendarID: String? = null

    // This is not stored in the presentations table.
    var tempSpaceUsed: String? = null

    // This is not stored in the presentations table.
    var filesize: Long = 0

    @DatabaseField(columnName = "presentationSlidesChangeUNIXstamp")
    var slidesUnixStamp: String? = null

    /**
     * Private, with a setter only; it is read only through hasArs.
     */
    @DatabaseField(columnName = "hasARS")
    private var ars: String? = null

    @DatabaseField(columnName = "presenters")
    var presenters: String? = null

    /**
     * The setter keeps only ASCII letters, digits and spaces, so "Café: Intro 2!" is stored as
     * "Caf Intro 2"; assigning null throws at value!!.
     */
    @DatabaseField(columnName = "PresentationTitleSorting")
    var titleSorting: String? = null
        set(value) {
            field = value!!.replace("[^A-Za-z0-9 ]".toRegex(), "")
        }

    @DatabaseField(columnName = "urlVideo")
    var urlVideo: String? = null

    @DatabaseField(columnName = "urlEval")
    var urlEval: String? = null

    @DatabaseField(columnName = "urlOther")
    var urlOther: String? = null

    /**
     * hasAudio(SubstringMatcher) needs this value to have text and to be accepted by the matcher's
     * contains.
     */
    @DatabaseField(columnName = "aal")
    var aal: String? = null

    @DatabaseField(columnName = "timeDisplay")
    var timeDisplay: String? = null

    @DatabaseField(columnName = "sID")
    var sid: String? = null

    @DatabaseField(columnName = "customPresValues")
    var customPresValues: String? = null

    @DatabaseField(columnName = "scheduleCodeApp")
    var scheduleCodeApp: String? = null

    @DatabaseField(columnName = "multiTracks")
    var multiTracks: String? = null

    @DatabaseField(columnName = "trackBG")
    var trackBG: String? = null

    @DatabaseField(columnName = "trackFG")
    var trackFG: String? = null

    @DatabaseField(columnName = "scheduleCode3")
    var scheduleCode3: String? = null

    @DatabaseField(columnName = "sessionType")
    var sessionType: String? = null

    @DatabaseField(columnName = "badges")
    var badges: String? = null

    @DatabaseField(columnName = "sessionStartUnix")
    var sessionStartUnix: String? = null

    @DatabaseField(columnName = "sessionEndUnix")
    var sessionEndUnix: String? = null

    @DatabaseField(columnName = "sessionStart")
    var sessionStart: String? = null

    @DatabaseField(columnName = "sessionEnd")
    var sessionEnd: String? = null

    /**
     * Blank means no code is needed; otherwise userHasCorrectAudioUnlockCode looks for this value
     * in the account's MP3 codes.
     */
    @DatabaseField(columnName = "audioUnlockCodes")
    var audioUnlockCodes: String? = null

    /**
     * Blank means no code is needed; otherwise userHasCorrectUnlockCode looks for this value in
     * the account's PDF codes.
     */
    @DatabaseField(columnName = "pdfUnlockCodes")
    var pdfUnlockCodes: String? = null

    @DatabaseField(columnName = "category")
    var category: String? = null

    @DatabaseField(columnName = "buttons")
    var buttons: String? = null

    @DatabaseField(columnName = "custom1")
    var custom1: String? = null

    @DatabaseField(columnName = "custom2")
    var custom2: String? = null

    @DatabaseField(columnName = "custom3")
    var custom3: String? = null

    @DatabaseField(columnName = "creditHours")
    var ceHours: String? = null

    @DatabaseField(columnName = "custom4")
    var custom4: String? = null

    @DatabaseField(columnName = "custom5")
    var custom5: String? = null

    /**
     * Private; it is set through setCheckinFlag and read only by canCheckIn.
     */
    @DatabaseField(columnName = "checkinFlag")
    private var checkinFlag: String? = null

    @DatabaseField(columnName = "checkinRule")
    var checkinRule: String? = null

    @DatabaseField(columnName = "numberSorting")
    var numberSorting: String? = null

    /**
     * Stored as one serialized value (DataType.SERIALIZABLE), so SlideSpeakerData must stay
     * Serializable and readable from rows already stored. Entry order matters:
     * getSlideSpeakerDataForSpeaker scans from the end, and thumbnailUrl takes the last qualifying
     * entry.
     */
    @DatabaseField(columnName = "presentationSpeakerData", dataType = DataType.SERIALIZABLE)
    var slideSpeakerData: ArrayList<SlideSpeakerData>? = null

    @DatabaseField(columnName = "blockFav", defaultValue = "0")
    var blockFav: String? = null

    @DatabaseField(columnName = "notes")
    var notes: String? = null

    @DatabaseField(columnName = "bitly")
    var bitly: String? = null

    var superSessionLabel: String? = null

    var superSessionOrder: String? = "0"

    var sessionHeaderStart: String? = null

    fun setArs(ars: String?) {
        this.ars = ars
    }

    fun setCheckinFlag(checkinFlag: String?) {
        this.checkinFlag = checkinFlag
    }

    /**
     * Copies the locally kept values (bookmark, authors display and calendar id)
     * from the old data.
     *
     * @param oldData
     * the old data
     */
    fun copyLocalData(oldData: PresentationData) {
        // Only these three fields are copied, and everything else on this object keeps its own
        // value; a null in oldData overwrites a non-null value here.
        bookmarked = oldData.bookmarked
        authorsDisplay = oldData.authorsDisplay
        eventCalendarID = oldData.eventCalendarID
    }

    /**
     * Can Check-In.
     *
     * @return true, if the check-in flag is set
     */
    fun canCheckIn(): Boolean = AppUtils.isYesValue(checkinFlag)

    /**
     * Returns the config's global check-in rule when it is "Global",
     * otherwise the presentation's own check-in rule.
     *
     * @param configInfo the config info
     * @return the checkin rule
     */
    fun getCheckInRule(configInfo: ConfigInfo): String? {
        return if (configInfo.globalCheckInRule == "Global") {
            configInfo.globalCheckInRule
        } else {
            checkinRule
        }
    }

    /**
     * Date no year.
     *
     * @return the string
     */
    val dateNoYear: String
        get() = date!!.replaceFirst(", 20[1-9][0-9]$".toRegex(), "")

    /**
     * gets the speaker id of the last slide speaker data entry.
     *
     * @return the speaker id or null if there is no speaker data
     */
    val lastSpeakerId: Int?
        get() {
            // An empty list throws IndexOutOfBoundsException.
            slideSpeakerData?.let { slideSpeakerData ->
                return slideSpeakerData[slideSpeakerData.size - 1]?.id
            }
            return null
        }

    /**
     * gets the speaker IDs for this presentation.
     *
     * @return the speaker ids
     */
    val speakerIDs: ArrayList<Int?>
        get() {
            // A new list is built on every access, in slideSpeakerData order; a null list gives an
            // empty result.
            val temp = ArrayList<Int?>()

            slideSpeakerData?.let {
                // The destructuring takes component1 of each SlideSpeakerData entry.
                for ((speakerID) in it) {
                    temp.add(speakerID)
                }
            }
            return temp
        }

    /**
     * Searches from the last entry backwards, so if two entries share an id the later one wins;
     * null speaker data or no match returns null.
     */
    fun getSlideSpeakerDataForSpeaker(speakerID: Int): SlideSpeakerData? {
        slideSpeakerData?.let {
            var counter = it.size
            // --counter runs before the test, so a list of size 3 checks indexes 2, 1 and 0, then
            // stops at -1.
            while (--counter >= 0) {
                if (it[counter].id == speakerID) {
                    return it[counter]
                }
            }
        }
        return null
    }

    /**
     * Whether the ARS flag is set.
     *
     * @return true, if successful
     */
    val hasArs: Boolean
        get() = AppUtils.isYesValue(ars)

    /**
     * returns slides count for passed speakerID if no speakerID, then return slide count for presentation.
     * Returns 1 when the presentation may not be viewed.
     *
     * @param updatedSlides if true return count for updated slides
     * @param speakerID speakerID to get slides count
     * @param conference Conference
     * @return int
     */
    fun getSlidesCount(updatedSlides: Boolean, speakerID: Int, conference: Conference): Int {
        val account = conference.account
        val config = conference.config
        // The Presentation wrapper is built here only to ask ShareHelper whether the conference's
        // account and config may view this presentation.
        val data = Presentation(this, conference)
        var slidesCount: Int
        // When viewing is not allowed, the count is fixed at 1 before any stored count is read.
        if (!ShareHelper.canViewPresentation(account, config, data)) {
            return 1
        }
        // A matching speaker entry gives its own slideCount, whatever updatedSlides says. Passing
        // -1, as the other methods in this class do, relies on no entry having that id, so the
        // call reaches the presentation-level counts.
        val tempSpeakerData: SlideSpeakerData? = getSlideSpeakerDataForSpeaker(speakerID)
        if (tempSpeakerData != null) {
            slidesCount = getSlideSpeakerDataForSpeaker(speakerID)!!.slideCount
        } else {

            // Presentation-level fallback: updatedSlides picks updatedSlideCount over slideCount.
            // For example, updatedSlideCount "12" gives 12 and blank text gives 0, while
            // non-numeric text makes Integer.parseInt throw NumberFormatException.
            if (updatedSlides) {
                slidesCount = if (AppUtils.hasText(updatedSlideCount)) {
                    Integer.parseInt(updatedSlideCount!!)
                } else {
                    0
                }
            } else {
                slidesCount = if (AppUtils.hasText(slideCount)) {
                    Integer.parseInt(slideCount!!)
                } else {
                    0
                }
            }
        }
        return slidesCount
    }

    /**
     * returns slides count for adding all speakerID.
     *
     * @param updatedSlides if true return count for updated slides
     * @param conference Conference object
     * @return int
     */
    fun getSlidesCount(updatedSlides: Boolean, conference: Conference): Int {
        var slidesCount = 0
        // With speaker data, the result is the sum of the per-speaker calls; for example, three
        // speakers with 4, 0 and 6 slides give 10. Each call re-checks viewing rights, so a
        // presentation the user can't view yields 1 per speaker. Without speaker data, one call
        // with speaker id -1 reads the presentation-level count.
        if (speakerIDs.size > 0) {
            for (speakerID in speakerIDs) {
                slidesCount += getSlidesCount(false, speakerID!!, conference)
            }
        } else {
            slidesCount = getSlidesCount(updatedSlides, -1, conference)
        }
        return slidesCount
    }

    /**
     * Chooses one of three names, each ending in slide 001 (%03d of 1). slideFmt "1" gives
     * appClientID-appEventID-id-001.jpg; otherwise a positive updated count gives
     * U-appEventID-harvPID-001.jpg, and anything else gives appEventID-harvPID-001.jpg. Because
     * getSlidesCount returns 1 for presentations the user can't view, those take the U- branch.
     */
    fun getThumbnailFilename(conference: Conference): String {
        return if (conference.config.slideFmt == "1") {
            String.format("%s-%s-%s-%03d.jpg", appClientID, appEventID, id, 1)
        } else if (getSlidesCount(true, -1, conference) > 0) {
            String.format("U-%s-%s-%03d.jpg", appEventID, harvPID, 1)
        } else {
            String.format("%s-%s-%03d.jpg", appEventID, harvPID, 1)
        }
    }

    /**
     * Thumbnail URL of the presentation. Uses the versioned slide image of the
     * last speaker with versioned slides when available, else the thumbnail file name.
     *
     * @return the URL, or an empty string without a configured conference
     */
    val thumbnailUrl: String
        get() {
            // The conference is looked up by appEventID on each access; without the conference or
            // its config, the URL is an empty string.
            val conference = Conference.getConference(appEventID)
            if (conference != null && conference.config != null) {
                val baseUrl = ShareHelper.getSlideBaseUrl(conference)
                // A null slideSpeakerData throws at !! inside the try, and the catch then falls
                // back to the plain thumbnail file name, as it does for any other exception while
                // the versioned name is built.
                val thumbnailURL: String = try {
                    // Takes the last entry with both a positive slide version and slides. For
                    // example, harvPID "H", speaker id 7 and version 2 give H-7-002-001.PNG after
                    // the base URL.
                    val speakerData = slideSpeakerData!!.lastOrNull { it.slideVersion > 0 && it.slideCount > 0 }
                    if (conference.config.hasVersionedSlides() && speakerData != null) {
                        baseUrl + String.format(
                            "%s-%s-%03d-%03d.PNG",
                            harvPID,
                            speakerData.id,
                            getSlideSpeakerDataForSpeaker(speakerData.id)!!.slideVersion,
                            1
                        )
                    } else {
                        baseUrl + getThumbnailFilename(conference)
                    }
                } catch (e: Exception) {
                    baseUrl + getThumbnailFilename(conference)
                }
                return thumbnailURL
            }
            return ""
        }

    /**
     * The thumbnail grid asks for slide "1"; the presentation thumbnail is that first slide.
     */
    override fun getThumbnailURL(currentObject: String): String = thumbnailUrl

    /**
     * Length of the presentation in minutes.
     *
     * @return the length, or an empty string if the times can't be parsed
     */
    val timeLength: String
        get() {
            var length = ""
            try {
                // A null UNIX time is read as "", which fails to parse like any other bad text.
                // Integer division truncates, so 1000 to 4630 gives 3630 / 60 = 60 minutes.
                length = (((endUNIX ?: "").toLong() - (startUNIX ?: "").toLong()) / 60).toString() + " minutes"
            } catch (e: NumberFormatException) {
                // unparseable times leave the length empty
            }
            return length
        }

    /**
     * Throws NullPointerException when slideSpeakerData is null or holds no entry with this id.
     * The first matching entry is used, unlike getSlideSpeakerDataForSpeaker, which returns the
     * last.
     */
    fun getSlidePdfFileName(speakerID: Int): String? {
        val speakerData = slideSpeakerData!!.find { it.id == speakerID }
        return speakerData!!.slidePdfFileName
    }

    /**
     * Unlike the other per-speaker getters, a missing id returns an empty string, but a null list
     * still throws at !!; the first match wins.
     */
    fun getHandoutPdfFileName(speakerID: Int): String? {
        for (temp in slideSpeakerData!!) {
            if (temp.id == speakerID) {
                return temp.handoutPdfFileName
            }
        }
        return ""
    }

    /**
     * Same preconditions as getSlidePdfFileName; the result is true when the matched entry's
     * slidesAudio is above zero.
     */
    fun hasAudio(speakerID: Int): Boolean {
        val speakerData = slideSpeakerData!!.find { it.id == speakerID }
        return speakerData!!.slidesAudio > 0
    }

    /**
     * Same preconditions as getSlidePdfFileName; it checks the entry's own slideCount directly and
     * skips the view check done in getSlidesCount.
     */
    fun getHasSlidesForSpeaker(speakerID: Int): Boolean {
        val speakerData = slideSpeakerData!!.find { it.id == speakerID }
        return speakerData!!.slideCount > 0
    }

    fun hasSlideSpeakerData(): Boolean {
        // The property is copied to a local so the null check smart-casts; the result is true only
        // for a non-null, non-empty list.
        val data = slideSpeakerData
        return data != null && !data.isEmpty()
    }

    /**
     * Checks for slides.
     *
     * @param conference the conference
     * @return true, if successful
     */
    fun hasSlides(conference: Conference): Boolean {
        // True when either the original or the updated total is positive. Since a presentation the
        // user can't view counts as at least 1, it is reported as having slides.
        return (getSlidesCount(false, conference) > 0 || getSlidesCount(true, conference) > 0)
    }

    /**
     * Checks for notes.
     *
     * @return true, if successful
     */
    val hasNotes: Boolean
        get() = !AppUtils.isBlank(notes)

    fun isBookmarked(): Boolean = AppUtils.isYesValue(bookmarked)

    /**
     * A null source gives false; the comparison ignores case, so "external" also matches.
     */
    fun isExternalFav(): Boolean {
        val source = favSource
        return if (source == null) {
            false
        } else {
            source.equals("External", ignoreCase = true)
        }
    }

    /**
     * has audio files matching the aal value.
     *
     * @param instance instance
     * @return boolean
     */
    fun hasAudio(instance: SubstringMatcher): Boolean {
        // All three conditions must hold, and the && means the matcher is consulted only when aal
        // has text. Either the original or the updated MP3 segment flag is enough.
        return AppUtils.hasText(aal)
                && instance.contains(aal) && (AppUtils.isYesValue(mp3Segs) || AppUtils.isYesValue(updatedMp3Segs)
                )
    }

    /**
     * Lists field values as name=value pairs inside PresentationData(...); slideSpeakerData and
     * notes are not included.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("PresentationData(")
        builder.append("id=").append(id).append(", ")
        builder.append("appEventID=").append(appEventID).append(", ")
        builder.append("appClientID=").append(appClientID).append(", ")
        builder.append("changeToken=").append(changeToken).append(", ")
        builder.append("number=").append(number).append(", ")
        builder.append("room=").append(room).append(", ")
        builder.append("title=").append(title).append(", ")
        builder.append("date=").append(date).append(", ")
        builder.append("start=").append(start).append(", ")
        builder.append("end=").append(end).append(", ")
        builder.append("Abstract=").append(abstract).append(", ")
        builder.append("presentationAbstractTextShort=").append(presentationAbstractTextShort).append(", ")
        builder.append("presentationKeywords=").append(presentationKeywords).append(", ")
        builder.append("presentationLearningObjectives=").append(presentationLearningObjectives).append(", ")
        builder.append("presentationTargetAudience=").append(presentationTargetAudience).append(", ")
        builder.append("presentationAuthors=").append(presentationAuthors).append(", ")
        builder.append("slideCount=").append(slideCount).append(", ")
        builder.append("updatedSlideCount=").append(updatedSlideCount).append(", ")
        builder.append("courseName=").append(courseName).append(", ")
        builder.append("trackName=").append(trackName).append(", ")
        builder.append("sessionNumber=").append(sessionNumber).append(", ")
        builder.append("sessionName=").append(sessionName).append(", ")
        builder.append("startUNIX=").append(startUNIX).append(", ")
        builder.append("slidesChangeToken=").append(slidesChangeToken).append(", ")
        builder.append("scheduleCode=").append(scheduleCode).append(", ")
        builder.append("scheduleCode2=").append(scheduleCode2).append(", ")
        builder.append("PresentationSynchStamp=").append(presentationSynchStamp).append(", ")
        builder.append("bookmarked=").append(bookmarked).append(", ")
        builder.append("favSource=").append(favSource).append(", ")
        builder.append("size=").append(size).append(", ")
        builder.append("updatedSize=").append(updatedSize).append(", ")
        builder.append("pdf=").append(pdf).append(", ")
        builder.append("authorsDisplay=").append(authorsDisplay).append(", ")
        builder.append("mp3Segs=").append(mp3Segs).append(", ")
        builder.append("updatedMp3Segs=").append(updatedMp3Segs).append(", ")
        builder.append("sessionID=").append(sessionID).append(", ")
        builder.append("endUNIX=").append(endUNIX).append(", ")
        builder.append("isPortraitImage=").append(isPortraitImage).append(", ")
        builder.append("harvPID=").append(harvPID).append(", ")
        builder.append("eventCalendarID=").append(eventCalendarID).append(", ")
        builder.append("tempSpaceUsed=").append(tempSpaceUsed).append(", ")
        builder.append("slidesUnixStamp=").append(slidesUnixStamp).append(", ")
        builder.append("buttons=").append(buttons).append(", ")
        builder.append("presenters=").append(presenters).append(", ")
        builder.append("titleSorting=").append(titleSorting).append(", ")
        builder.append("urlVideo=").append(urlVideo).append(", ")
        builder.append("urlEval=").append(urlEval).append(", ")
        builder.append("urlOther=").append(urlOther).append(", ")
        builder.append("aal=").append(aal).append(", ")
        builder.append("timeDisplay=").append(timeDisplay).append(", ")
        builder.append("sID=").append(sid).append(", ")
        builder.append("customPresValues=").append(customPresValues).append(", ")
        builder.append("filesize=").append(filesize).append(", ")
        builder.append("sessionStartUnix=").append(sessionStartUnix).append(", ")
        builder.append("sessionEndUnix=").append(sessionEndUnix).append(", ")
        builder.append("sessionStart=").append(sessionStart).append(", ")
        builder.append("sessionEnd=").append(sessionEnd).append(", ")
        builder.append("numberSorting=").append(numberSorting).append(", ")
        builder.append("trackBG=").append(trackBG).append(", ")
        builder.append("trackFG=").append(trackFG).append(", ")
        builder.append("badges=").append(badges).append(", ")
        builder.append("custom1=").append(custom1).append(", ")
        builder.append("custom2=").append(custom2).append(", ")
        builder.append("custom3=").append(custom3).append(", ")
        builder.append("custom4=").append(custom4).append(", ")
        builder.append("custom5=").append(custom5).append(", ")
        builder.append("category=").append(category).append(", ")
        builder.append("sessionType=").append(sessionType).append(", ")
        builder.append("multiTracks=").append(multiTracks).append(", ")
        builder.append("pdfUnlockCodes=").append(pdfUnlockCodes).append(", ")
        builder.append("scheduleCodeApp=").append(scheduleCodeApp).append(", ")
        builder.append("bitly=").append(bitly).append(", ")
        builder.append("superSessionLabel=").append(superSessionLabel).append(", ")
        builder.append("superSessionOrder=").append(superSessionOrder).append(", ")
        builder.append("favSouce=").append(favSource).append(")")
        return builder.toString()
    }

    /**
     * Reads the current account on each call. A blank audioUnlockCodes means no code is required
     * and gives true; otherwise accountUCodesMp3.contains must accept the whole stored code.
     */
    fun userHasCorrectAudioUnlockCode(): Boolean {
        val user = EventScribeApplication.getAccountDetails()
        var isValid = true
        if (AppUtils.hasText(audioUnlockCodes) && !user.accountUCodesMp3.contains(audioUnlockCodes!!)) {
            isValid = false
        }
        return isValid
    }

    /**
     * Same rule as userHasCorrectAudioUnlockCode, applied to pdfUnlockCodes against
     * accountUCodesPDF.
     */
    fun userHasCorrectUnlockCode(): Boolean {
        val user = EventScribeApplication.getAccountDetails()
        var isValid = true
        if (AppUtils.hasText(pdfUnlockCodes) && !user.accountUCodesPDF.contains(pdfUnlockCodes!!)) {
            isValid = false
        }
        return isValid
    }

    /**
     * A fixed serialVersionUID keeps Java serialization of this class stable; changing it makes
     * instances serialized earlier unreadable.
     */
    companion object {
    /**
     * The Constant serialVersionUID.
     */
    private const val serialVersionUID = 5500152385164201034L
    }

}
