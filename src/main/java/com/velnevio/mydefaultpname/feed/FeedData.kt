/*
 * FeedData models one feed post: it is stored as a row through ORMLite and passed between Android
 * components as a Parcelable or Serializable. A raw server timestamp goes in through
 * setDateFromServer, which derives the display, filter and epoch-millisecond fields from it.
 * dateDisplayFeed and isFromToday read those stored values back for the UI. getSyncPostData packs
 * the account identity and the current like state into one delimited string. writeToParcel and
 * FeedDataCreator must write and read the fields in exactly the same order.
 */
package com.velnevio.mydefaultpname.feed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.format.DateUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

@DatabaseTable(tableName = "feeddata")
@SuppressLint("ParcelCreator")
data class FeedData(
    @DatabaseField(id = true, columnName = "guid")
    var guid: String? = "",
    @DatabaseField(columnName = "serverId")
    var serverId: String? = "",
    @DatabaseField(columnName = "appEventID", canBeNull = false)
    var appEventID: String? = "",
    @DatabaseField(columnName = "appClientID", canBeNull = false)
    var appClientID: String? = "",
    @DatabaseField(columnName = "type")
    var type: String? = "",
    @DatabaseField(columnName = "date")
    var date: String? = "",
    @DatabaseField(columnName = "displayDate")
    var displayDate: String? = "",
    @DatabaseField(columnName = "filterDate")
    var filterDate: String? = "",
    @DatabaseField(columnName = "timeMills")
    var timeMillis: Long = 0,
    @DatabaseField(columnName = "presentationId")
    var presentationId: String? = "",
    @DatabaseField(columnName = "boothId")
    var boothId: String? = "",
    @DatabaseField(columnName = "label")
    var label: String? = "",
    @DatabaseField(columnName = "photo")
    var photo: String? = "",
    @DatabaseField(columnName = "photoWidth")
    var photoWidth: String? = "",
    @DatabaseField(columnName = "photoHeight")
    var photoHeight: String? = "",
    @DatabaseField(columnName = "textData")
    var text: String? = "",
    @DatabaseField(columnName = "accountId")
    var accountId: String? = "",
    @DatabaseField(columnName = "checkinAccounts")
    var checkinAccounts: String? = "",
    @DatabaseField(columnName = "checkinTimes")
    var checkinTimes: String? = "",
    @DatabaseField(columnName = "checkinMessages")
    var checkinMessages: String? = "",
    @DatabaseField(columnName = "commentAccounts")
    var commentAccounts: String? = "",
    @DatabaseField(columnName = "commentTimes")
    var commentTimes: String? = "",
    @DatabaseField(columnName = "commentText")
    var commentText: String? = "",
    @DatabaseField(columnName = "likeAccounts")
    var likeAccounts: String? = "",
    @DatabaseField(columnName = "channel")
    var channel: String? = "",
    @DatabaseField(columnName = "dateUpdated")
    var dateUpdated: String? = "",
    @DatabaseField(columnName = "isLiked")
    var isLiked: Boolean = false,
    @DatabaseField(columnName = "likeCount")
    var likeCount: Int = 0,
    var appUsersMap: Map<String, AppUser> = emptyMap(),
    var commentIds: List<String>? = emptyList(),
    var comments: Array<String>? = arrayOf(),
    var allAppUsers: List<AppUser> = emptyList()
) : Parcelable, Serializable {

    // Parses date with the server pattern and rebuilds it as the post date pattern plus " at "
    // plus the 12-hour time, for example "…, 2024 at 3:05 PM".
    val dateDisplayFeed: String?
        get() {
            try {
                // Only ParseException is caught, so a null date makes the !! throw a
                // NullPointerException out of the getter.
                val cal = serverDateFormat.parse(date!!)
                return postDateFormat.format(cal) + " at " + postTimeFormat.format(cal)
            } catch (e: ParseException) {
            }
            // When the text does not match the server pattern, the raw date string is returned
            // unchanged.
            return date
        }

    // timeMillis is 0 when no date was parsed, which is the 1970 epoch, so such posts never count
    // as today.
    val isFromToday: Boolean
        get() = DateUtils.isToday(timeMillis)

    // Builds six fields joined by "@@@" in a fixed order: event id, client id, account id,
    // serverId, the current time in whole seconds, and "1" or "0" for the like flag, so a liked
    // post ends in "@@@1".
    fun getSyncPostData(account: AccountDetails): String {
        val like = ArrayList<String?>()
        like.add(account.appEventID)
        like.add(account.appClientID)
        like.add(account.accountID)
        like.add(serverId)
        // Integer division drops the milliseconds, so 1700000000999 ms becomes "1700000000".
        like.add((System.currentTimeMillis() / 1000).toString())
        like.add(if (isLiked) "1" else "0")
        return TextUtils.join("@@@", like)
    }

    // Parses first and assigns afterwards, so date is overwritten only once the text parses. On a
    // ParseException all four date fields are reset together to empty strings and 0. A null
    // argument throws at the !! and is not caught.
    fun setDateFromServer(aDate: String?) {
        try {
            // SimpleDateFormat.parse(String) throws rather than returning null on failure, so the
            // second !! never fires.
            val dateFromServer = serverDateFormat.parse(aDate!!)!!
            date = aDate
            displayDate = displayDateFormat.format(dateFromServer)
            filterDate = filterDateFormat.format(dateFromServer)
            timeMillis = dateFromServer.time
        } catch (e: ParseException) {
            date = ""
            displayDate = ""
            filterDate = ""
            timeMillis = 0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Booleans are written as ints 1 or 0. The map and list are each written as a count followed
    // by their elements. Any change to this order must be mirrored in createFromParcel.
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(guid)
        parcel.writeString(serverId)
        parcel.writeString(appEventID)
        parcel.writeString(appClientID)
        parcel.writeString(type)
        parcel.writeString(date)
        parcel.writeString(displayDate)
        parcel.writeString(filterDate)
        parcel.writeLong(timeMillis)
        parcel.writeString(presentationId)
        parcel.writeString(boothId)
        parcel.writeString(label)
        parcel.writeString(photo)
        parcel.writeString(photoWidth)
        parcel.writeString(photoHeight)
        parcel.writeString(text)
        parcel.writeString(accountId)
        parcel.writeString(checkinAccounts)
        parcel.writeString(checkinTimes)
        parcel.writeString(checkinMessages)
        parcel.writeString(commentAccounts)
        parcel.writeString(commentTimes)
        parcel.writeString(commentText)
        parcel.writeString(likeAccounts)
        parcel.writeString(channel)
        parcel.writeString(dateUpdated)
        parcel.writeInt(if (isLiked) 1 else 0)
        parcel.writeInt(likeCount)

        // Each entry is written as its key string followed by the AppUser as a Serializable. The
        // reader casts each entry back to AppUser.
        appUsersMap.apply {
            parcel.writeInt(size)
            forEach { (key, pair) ->
                parcel.writeString(key)
                parcel.writeSerializable(pair)
            }
        }

        // A null list or array is written as -1, and createStringArrayList or createStringArray
        // reads it back as null, so null survives the round trip.
        parcel.writeStringList(commentIds)
        parcel.writeStringArray(comments)

        allAppUsers.apply {
            parcel.writeInt(size)
            forEach { feed ->
                parcel.writeSerializable(feed)
            }
        }
    }

    // Reads values positionally into the constructor, in the same order as writeToParcel. A
    // mismatch would misassign fields or misread the counts.
    class FeedDataCreator : Parcelable.Creator<FeedData> {
        override fun createFromParcel(parcel: Parcel): FeedData {
            return parcel.run {
                FeedData(
                    readString(),// guid
                    readString(),// serverId
                    readString(),// appEventID
                    readString(),// appClientID
                    readString(),// type
                    readString(),// date
                    readString(),// displayDate
                    readString(),// filterDate
                    readLong(),// timeMillis
                    readString(),// presentationId
                    readString(),// boothId
                    readString(),// label
                    readString(),// photo
                    readString(),// photoWidth
                    readString(),// photoHeight
                    readString(),// text
                    readString(),// accountId

                    readString(),// checkinAccounts
                    readString(),// checkinTimes
                    readString(),// checkinMessages
                    readString(),// commentAccounts
                    readString(),// commentTimes
                    readString(),// commentText
                    readString(),// likeAccounts
                    readString(),// channel

                    readString(),// dateUpdated
                    (readInt() != 0),// isLiked
                    readInt(),// likeCount

                    mutableMapOf<String, AppUser>().apply {
                        // The count comes first. Keys are asserted non-null because writeToParcel
                        // writes them from a Map<String, AppUser>.
                        val size = readInt()
                        for (i in 0 until size) {
                            put(
                                readString()!!,
                                readSerializable() as AppUser
                            )
                        }
                    },
                    createStringArrayList(),
                    createStringArray(),

                    mutableListOf<AppUser>().apply {
                        // Reads the element count written before the serialized users, then
                        // rebuilds the list one AppUser at a time.
                        val size = readInt()
                        for (i in 0 until size) {
                            add(readSerializable() as AppUser)
                        }
                    }
                )
            }
        }

        /**
         * Android calls this to size the array when unparcelling an array of FeedData.
         */
        override fun newArray(i: Int): Array<FeedData?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedData> = FeedDataCreator()

        /**
         * These formatters are shared by every FeedData instance. Locale.US keeps weekday names,
         * month names and AM/PM in English whatever the device locale.
         */
        private val displayDateFormat = SimpleDateFormat(TIME_DISPLAY_FORMAT, Locale.US)
        private val serverDateFormat = SimpleDateFormat(SERVER_FORMAT, Locale.US)
        private val filterDateFormat = SimpleDateFormat(FILTER_FORMAT, Locale.US)
        private val postDateFormat = SimpleDateFormat(POST_DATE_FORMAT, Locale.US)
        private val postTimeFormat = SimpleDateFormat(POST_TIME_FORMAT, Locale.US)

        /**
         * Weekday plus 12-hour time, for example "Monday, 3:05 PM". This is what displayDate
         * holds.
         */
        const val TIME_DISPLAY_FORMAT = "EEEE, h:mm a"
        /**
         * M and d take one or two digits, hh is a two-digit 12-hour hour, and the AM/PM marker is
         * required for parsing.
         */
        const val SERVER_FORMAT = "M/d/yyyy hh:mm:ss a"
        /**
         * Date only, without time, so every post from the same day gets the same filterDate.
         */
        const val FILTER_FORMAT = "M/d/yyyy"
        const val SHARE_DATE_FORMAT = "EEEE, MMMM dd, yyyy"
        const val SHARE_TIME_FORMAT = "h:mm a"
        const val POST_DATE_FORMAT = "EEEE, MMM dd, yyyy"
        const val POST_TIME_FORMAT = "h:mm a"
    }
}
