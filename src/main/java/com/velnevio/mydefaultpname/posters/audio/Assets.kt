/*
 * Holds one audio entry of a poster, read by Gson from the audio and audioFile keys, so that it
 * can be passed in a Parcel or through Java serialization.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Assets(
    @SerializedName("audio")
    val audio: Int,
    @SerializedName("audioFile")
    val audioFile: String?
) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * Writes audio first and then audioFile. AssetsCreator reads them in this same order, and
     * Posters writes these fields inline, so changing the order breaks both readers.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(audio)
        parcel.writeString(audioFile)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Assets> = AssetsCreator()
    }

    class AssetsCreator : Parcelable.Creator<Assets> {
        override fun createFromParcel(parcel: Parcel): Assets {
            val audio = parcel.readInt()
            val audioFile = parcel.readString()
            return Assets(audio, audioFile)
        }

        override fun newArray(size: Int): Array<Assets?> = arrayOfNulls(size)
    }
}
