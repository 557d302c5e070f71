package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An object representation of one element within a given More Info section.
 *
 * @see HomeScreenWidget
 * @see Serializable
 */
class MoreInfoElement : HomeScreenWidget(), Serializable {

    /** Whether this element is expanded.  */
    @SerializedName("isExpanded")
    var isExpanded: Boolean = false

    /** The text for this element.  */
    @SerializedName("text")
    var text: String? = null

    /** The HTML for this element.  */
    @SerializedName("html")
    var html: String? = null

    /** The background color for this element.  */
    @SerializedName("backgroundColor")
    var backGroundColor: String? = null

    /** The foreground color for this element.  */
    @SerializedName("foregroundColor")
    var foregroundColor: String? = null

    /** The bucket divider color for this element.  */
    @SerializedName("bucketDividerColor")
    var bucketDividerColor: String? = null

    /** The bucket background color for this element.  */
    @SerializedName("bucketBackgroundColor")
    var bucketBackgroundColor: String? = null

    /** The bucket foreground color for this element.  */
    @SerializedName("bucketForegroundColor")
    var bucketForegroundColor: String? = null

    /**
     * Returns the appropriate InfoElementTypes constant value
     * for this MoreInfoElement.
     * @return The InfoElementTypes value for this element.
     */
    fun getInfoElementType(): InfoElementTypes {
        // An element without text is an Action.
        if (text == null) {
            return InfoElementTypes.Action
        }

        if (text!!.endsWith(".pdf")) {
            return InfoElementTypes.PDF
        }

        if (text!!.startsWith("http")) {
            return InfoElementTypes.Link
        }

        // Any other text is treated as HTML.
        return if (action != 0 && text == null) {
            InfoElementTypes.Action
        } else {
            InfoElementTypes.HTML
        }
    }
}
