/*
 * Holds feed display settings that Gson fills from JSON keys named in @SerializedName, with
 * ORMLite storing the sticky banners as one serialized column. Colors are kept as raw strings and
 * turned into Android color ints only when read, through computed properties that each pair a
 * parser with a fixed fallback. getUrl builds the feed address by adding two fingerprint query
 * parameters to the stored url.
 */
package com.velnevio.mydefaultpname.feed

import android.graphics.Color
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.tiles.stickybanner.ActivityFeedStickyBanner
import com.velnevio.mydefaultpname.utils.p.TextViewUtils
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

/**
 * Color fields use two formats: hex strings are passed to AppUtils.parseHexColor and "r,g,b,a"
 * strings to TextViewUtils, each with a fallback color.
 */
data class FeedSettings(
    @SerializedName("isOn")
    var isOn: Boolean = false,

    @SerializedName("hasUniversalSearch")
    var isHasUniversalSearch: Boolean = false,

    @SerializedName("startDate")
    var startDate: String = "01/31/2018",

    @SerializedName("endDate")
    var endDate: String = "01/01/2019",

    @SerializedName("cellMainTextColor")
    private val cellMainTextColor: String = "#000000",

    @SerializedName("cellSubTextColor")
    private val cellSubTextColor: String = "#BEBEBE",

    @SerializedName("cellBgColor")
    private val cellBackgroundColor: String = "255,255,255,1",

    @SerializedName("cellToolbarBgColor")
    private val cellToolbarBackgroundColor: String = "0,255,0,1",

    @SerializedName("thumbBorderColor")
    private val thumbnailBorderColor: String = "0,0,0,1",

    @SerializedName("bgMode")
    var backgroundMode: Int = 0,

    @SerializedName("bgColorHex")
    private val backgroundColor: String = "#FFFFFF",

    @SerializedName("bgImage")
    var backgroundImage: String = "",

    @SerializedName("shareBarFgHexColor")
    var shareBarFgHexColor: String = "",

    @SerializedName("dayBarHexColor")
    var dayBarHexColor: String = "#000000",

    @SerializedName("androidUseUrl")
    var androidUseUrl: Boolean = false,

    @SerializedName("iosUseUrl")
    var iosUseUrl: Boolean = false,

    @SerializedName("externalLink")
    var isExternalLink: Boolean = false,

    @DatabaseField(columnName = "banners", dataType = DataType.SERIALIZABLE)
    var stickyBanners: ArrayList<ActivityFeedStickyBanner> = arrayListOf(),

    @SerializedName("url")
    private val url: String = "",

    @SerializedName("updateCheckPeriod")
    var updateCheckPeriod: Float = 120f
) : Serializable {
    // Unlike the properties below, the caller chooses the fallback color here.
    fun getShareBarFgColor(safeColor: Int): Int {
        return AppUtils.parseColorIfPresent(shareBarFgHexColor, safeColor)
    }

    // Parsed again on every read; nothing is cached, so changes to the backing string show up
    // right away.
    val safeBackgroundColor: Int
        get() = AppUtils.parseColorIfPresent(backgroundColor, Color.WHITE)

    // cell background is stored as an "r,g,b,a" string
    val safeCellBackgroundColor: Int
        get() = TextViewUtils.parseColorOrDefault(cellBackgroundColor, Color.WHITE)

    // The fallback is the same gray as the field's default, so a bad value looks the same as an
    // unset one.
    val safeCellSubTextColor: Int
        get() = AppUtils.parseColorIfPresent(cellSubTextColor, Color.parseColor("#BEBEBE"))

    // Reads the "r,g,b,a" format, unlike the hex-based text colors, and falls back to black.
    val safeThumbnailBorderColor: Int
        get() = TextViewUtils.parseColorOrDefault(thumbnailBorderColor, Color.BLACK)

    // The fallback is parsed from the same "0,255,0,1" string as the field's default.
    val safeCellToolbarBackgroundColor: Int
        get() = TextViewUtils.parseColorOrDefault(
            cellToolbarBackgroundColor, TextViewUtils.parseRgbaColor(
                "0,255,0,1"
            )
        )

    val safeCellMainTextColor: Int
        get() = AppUtils.parseColorIfPresent(cellMainTextColor, Color.BLACK)

    // String templates turn a null fingerprint into the literal text "null". For example, url
    // "feed?a=1" with fingerprints E and A gives "feed?a=1&efp=E&afp=A".
    fun getUrl(eventFingerPrint: String?, accountFingerPrint: String?): String {
        // Any "?" already in url means a query string exists, so the new parameters join it with
        // "&" rather than starting a second one.
        return if (url.contains("?"))
            "$url&efp=$eventFingerPrint&afp=$accountFingerPrint"
        else
            "$url?efp=$eventFingerPrint&afp=$accountFingerPrint"
    }

    companion object
}
