/*
 * Top-level Gson target for the slide feed, and SlideParser rejects a null presentations list.
 */
package com.velnevio.mydefaultpname.presentations.slides

import com.google.gson.annotations.SerializedName

data class SlidesData(

    @SerializedName("presentations")
    val presentations: ArrayList<SlidePresentationData>? = null)
