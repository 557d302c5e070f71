package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An Object representing a More Info section.
 */
class MoreInfoData : Serializable {
    /** The id for this section.  */
    @SerializedName("id")
    var id: Int = 0

    /** The background color for this section.  */
    @SerializedName("backgroundColor")
    var backGroundColor: String? = null

    /** The foreground color for this section.  */
    @SerializedName("foregroundColor")
    var foregroundColor: String? = null

    /** The divider color for sub blocks within this section.  */
    @SerializedName("bucketDividerColor")
    var bucketDividerColor: String? = null

    /** The background color for sub blocks within this section.  */
    @SerializedName("bucketBackgroundColor")
    var bucketBackgroundColor: String? = null

    /** The foreground color for sub blocks within this section.  */
    @SerializedName("bucketForegroundColor")
    var bucketForegroundColor: String? = null

    /** The title for this section.  */
    @SerializedName("title")
    var title: String? = null

    /** A list of MoreInfoElement objects.  */
    @SerializedName("elements")
    var elements: ArrayList<MoreInfoElement>? = null

    /**
     * Returns the elements matching the filter text, with the colors
     * of this section applied to them.
     */
    fun getAllElementsFiltered(filterText: String): ArrayList<MoreInfoElement> {
        // Matching elements are the section's own objects, not copies, so the colors written below
        // stay on them for later reads through this section or MoreInfo. Throws if elements is
        // null.
        val filtered: ArrayList<MoreInfoElement> = ArrayList<MoreInfoElement>()
        for (e in elements!!) {
            val matches: Boolean = MoreInfo.ElementFilter.matches(filterText, e)
            if (matches) {
                // Section colors overwrite any per-element colors, including with null when the
                // section sets none.
                e.backGroundColor = backGroundColor
                e.foregroundColor = foregroundColor
                e.bucketBackgroundColor = bucketBackgroundColor
                e.bucketDividerColor = bucketDividerColor
                e.bucketForegroundColor = bucketForegroundColor
                filtered.add(e)
            }
        }
        return filtered
    }
}
