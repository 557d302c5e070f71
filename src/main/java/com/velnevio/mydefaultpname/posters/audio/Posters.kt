/*
 * Describes one poster in the audio feed, keyed by presHarvId and holding its audio assets. Gson
 * reads it from JSON, ORMLite annotations map it to the audiodata table, and it can also be passed
 * in a Parcel or serialized. In a Parcel the assets are written inline after a count instead of as
 * a typed list.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import java.util.ArrayList

@DatabaseTable(tableName = "audiodata")
data class Posters(
        @SerializedName("presHarvId")
        @DatabaseField(columnName = "presHarvId", id = true)
        val presHarvId: Int,
        @SerializedName("assets")
        @DatabaseField(columnName = "assets", dataType = DataType.SERIALIZABLE)
        @ForeignCollectionField
        val assets: ArrayList<Assets> = ArrayList()
) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * The layout is presHarvId, then the asset count, then each asset's own fields. For example,
     * two assets give the poster's int, then 2, then two int-and-string pairs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(presHarvId)
        parcel.writeInt(assets.size)
        assets.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Posters> = PostersCreator()
    }

    class PostersCreator : Parcelable.Creator<Posters> {
        override fun createFromParcel(parcel: Parcel): Posters {
            val presHarvId = parcel.readInt()
            // The count read here tells the loop how many Assets records to read next, in the same
            // sequence writeToParcel produced.
            val assetsValue = parcel.readInt()
            val assets = ArrayList<Assets>(assetsValue)
            for (i in 0 until assetsValue) {
                assets.add(Assets.CREATOR.createFromParcel(parcel))
            }
            return Posters(presHarvId, assets)
        }

        override fun newArray(size: Int): Array<Posters?> = arrayOfNulls(size)
    }
}
