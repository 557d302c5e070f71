/*
 * Holds one badge as filled in by Gson from JSON keys such as BadgeID and BadgeOrder, and sorts
 * badges by their order number.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

class Badge : Comparable<Badge> {
    @SerializedName("BadgeID")
    private var badgeID: String? = null

    @SerializedName("BadgeURL")
    private var badgeUrl: String? = null

    @SerializedName("BadgeName")
    private var badgeName: String? = null

    @SerializedName("BadgeOrder")
    private var badgeOrder = 0

    @SerializedName("BadgeIconURL")
    private var badgeIconUrl: String? = null

    @SerializedName("BadgeStatus")
    private var badgeStatus: String? = null

    @SerializedName("BadgeToolTip")
    private var badgeToolTip: String? = null

    fun getBadgeIconUrl(): String? = badgeIconUrl

    fun getBadgeName(): String? = badgeName

    fun getBadgeUrl(): String? = badgeUrl

    /**
     * Sorts ascending by badgeOrder. Order 2 against order 5 gives -3, so the badge with order 2
     * comes first.
     */
    override fun compareTo(other: Badge): Int = badgeOrder - other.badgeOrder

    override fun toString(): String = "Badge(" +
        "badgeID=$badgeID, " +
        "badgeUrl=$badgeUrl, " +
        "badgeName=$badgeName, " +
        "badgeOrder=$badgeOrder, " +
        "badgeIconUrl=$badgeIconUrl)"

    /**
     * Prefixes the stored relative icon path with the fixed site root. Throws if no icon URL was
     * deserialized.
     */
    fun getFullIconUrl(): String = "https://www.event-portal.example/${badgeIconUrl!!}"
}
