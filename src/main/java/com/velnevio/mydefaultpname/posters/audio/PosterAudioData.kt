/*
 * Gson target for the poster audio feed: an event ID and a nullable list of posters.
 */
package com.velnevio.mydefaultpname.posters.audio

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PosterAudioData(
    @SerializedName("eventID")
    var eventID: Int,
    @SerializedName("posters")
    var posters: ArrayList<Posters>?
)
