/*
 * Describes one speaker's material for a presentation: slide and handout versions, slide count,
 * PDF filenames and a slidesAudio value. Gson fills it from the JSON keys named in SerializedName,
 * and the DatabaseField annotations give its column names. SlideParser sums slideCount across a
 * presentation's distinct speaker ids. As a Parcelable it is written as four ints, two strings and
 * one int, in declaration order.
 */
package com.velnevio.mydefaultpname.presentations.slides

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

data class SlideSpeakerData(

  @DatabaseField(columnName = "speakerHarvId")
  @SerializedName("speakerHarvId")
  var id: Int = 0,

  @DatabaseField(columnName = "handoutVersion")
  @SerializedName("handoutVersion")
  var handoutVersion: Int = 0,

  @DatabaseField(columnName = "slideCount")
  @SerializedName("slideCount")
  var slideCount: Int = 0,

  @DatabaseField(columnName = "slideVersion")
  @SerializedName("slideVersion")
  var slideVersion: Int = 0,

  @DatabaseField(columnName = "slidePdfFilename")
  @SerializedName("slidePdfFilename")
  var slidePdfFileName: String = "",

  @DatabaseField(columnName = "handoutPdfFileName")
  @SerializedName("handoutPdfFileName")
  var handoutPdfFileName: String = "",

  @DatabaseField(columnName = "slidesAudio")
  @SerializedName("slidesAudio")
  var slidesAudio: Int = 0

  ) : Parcelable, Serializable {

  override fun describeContents(): Int { return 0 }

  /**
   * The write order must match the positional reads in createFromParcel, so adding or reordering a
   * field means changing both methods.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(this.id)
    out.writeInt(this.handoutVersion)
    out.writeInt(this.slideCount)
    out.writeInt(this.slideVersion)
    out.writeString(this.slidePdfFileName)
    out.writeString(this.handoutPdfFileName)
    out.writeInt(this.slidesAudio)
  }

  class SlideSpeakerCreator : Parcelable.Creator<SlideSpeakerData> {
    override fun createFromParcel(src: Parcel): SlideSpeakerData {
      return SlideSpeakerData(
          src.readInt(), src.readInt(), src.readInt(),
          src.readInt(), src.readString() ?: "", src.readString() ?: "",
          src.readInt())
    }

    override fun newArray(size: Int) = arrayOfNulls<SlideSpeakerData>(size)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<SlideSpeakerData> = SlideSpeakerCreator()
  }

}
