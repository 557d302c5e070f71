/*
 * Carries one Gson-mapped sunrise/sunset flag for the sticky banner, and is Serializable so it can
 * be passed along.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StickyBannerSettings(
  @SerializedName("isSunriseSunsetEnabled")
  val isSunriseSunsetEnabled: Boolean
) : Serializable
