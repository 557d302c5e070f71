/*
 * Holds one presentation's harvester id and its speaker list, stored as a "slidedata" row keyed by
 * that id, filled by Gson from the same JSON keys, and passable between Android components as a
 * Parcelable. The parcel form writes the id, then the speaker count, then each speaker.
 * createFromParcel reads back in exactly that order, so the two methods must change together.
 */
package com.velnevio.mydefaultpname.presentations.slides

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "slidedata")
data class SlidePresentationData(

  @DatabaseField(columnName = "presHarvId", id = true)
  @SerializedName("presHarvId")
  var harvesterID: Int = 0,

  @DatabaseField(columnName = "speakers", dataType = DataType.SERIALIZABLE)
  @ForeignCollectionField
  @SerializedName("speakers")
  var speakers: ArrayList<SlideSpeakerData> = ArrayList()

) : Parcelable, Serializable {

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(harvesterID)
        // The count goes before the speakers so the reader knows how many to read back.
        out.writeInt(speakers.size)
        speakers.forEach { it.writeToParcel(out, 0) }
    }

    class SlidePresentationCreator : Parcelable.Creator<SlidePresentationData> {
        override fun createFromParcel(`in`: Parcel): SlidePresentationData {
            val harvesterID = `in`.readInt()
            var size = `in`.readInt()

            val speakers = ArrayList<SlideSpeakerData>(size)
            // Counts down once per speaker, so a size of 2 reads exactly two speakers.
            while (size != 0) {
                speakers.add(SlideSpeakerData.CREATOR.createFromParcel(`in`))
                size -= 1
            }

            return SlidePresentationData(harvesterID, speakers)
        }

        override fun newArray(size: Int)  = arrayOfNulls<SlidePresentationData>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SlidePresentationData> = SlidePresentationCreator()
    }

}
