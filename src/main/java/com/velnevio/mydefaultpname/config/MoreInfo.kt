package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.AppUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An object representing all of the More Info
 * sections.
 */
class MoreInfo : Serializable {

    /**
     * The list of MoreInfoData objects associated
     * with this More Info object.
     */
    @SerializedName("informationObjects")
    var moreInfoDataList: ArrayList<MoreInfoData>? = null

    /**
     * Returns the elements of all sections in one list.
     */
    fun getAllElements(): ArrayList<MoreInfoElement> {
        // Sections are merged in list order; a null section list gives an empty result.
        val elements: ArrayList<MoreInfoElement> = ArrayList<MoreInfoElement>()
        if (moreInfoDataList != null) {
            for (data in moreInfoDataList!!) {
                // Throws if any section has a null element list.
                elements.addAll(data.elements!!)
            }
        }
        return elements
    }

    /**
     * Searches only the section chosen by getInfoForId, so an id of -1 or an unknown id filters
     * the first section. Throws if the section list is null or empty or that section has no
     * element list.
     */
    fun getAllElementsFiltered(filterText: String, id: Int): ArrayList<MoreInfoElement> {
        val infoData = getInfoForId(id)
        val elements = infoData.elements
        val filtered: ArrayList<MoreInfoElement> = ArrayList<MoreInfoElement>()
        for (e in elements!!) {
            if (ElementFilter.matches(filterText, e)) {
                filtered.add(e)
            }
        }
        return filtered
    }

    /**
     * Retrieves the MoreInfoData object that matches the given id.
     * An id of -1 matches any section; without a match the first section is returned.
     * @param id The id to match.
     * @return The matching MoreInfoData object.
     */
    fun getInfoForId(id: Int): MoreInfoData {
        if (moreInfoDataList != null) {
            for (i in moreInfoDataList!!) {
                // With -1 the first section in list order is returned.
                if (i.id == id || id == -1) {
                    return i
                }
            }
        }
        // Throws if the list is null or empty.
        return moreInfoDataList!![0]
    }

    companion object ElementFilter {
        /**
         * Whether the element's title, or the text of an HTML or action element,
         * contains the filter text. Everything matches a filter without text.
         */
        fun matches(text: String, element: MoreInfoElement): Boolean {
            // Blank filter text matches every element.
            if (AppUtils.hasText(text)) {
                var matches = false
                if (element.title != null) {
                    // Title and filter are lowercased so the match ignores case.
                    val title: String = element.title!!.lowercase()
                    val filterText = text.lowercase()
                    matches = title.contains(filterText)
                }

                if (!matches && element.text != null) {
                    // Link and PDF elements are matched by title only, since their text is a URL
                    // or file name.
                    if (element.getInfoElementType() == InfoElementTypes.HTML || element.getInfoElementType() == InfoElementTypes.Action) {
                        val body: String = element.text!!.lowercase()
                        val filterText = text.lowercase()
                        matches = body.contains(filterText)
                    }
                }
                if (matches) {
                    return true
                }
            } else {
                return true
            }
            return false
        }
    }
}
