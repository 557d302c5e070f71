/*
 * Holds a favorite's id and source, which Gson fills from the JSON keys "id" and "source"; other
 * code can only read them.
 */
package com.velnevio.mydefaultpname.favorites

import com.google.gson.annotations.SerializedName

class FavoriteData {
	
	@SerializedName("id")
	var id: String? = null
		private set
	
	@SerializedName("source")
	var source: String? = null
		private set
	
	override fun equals(other: Any?): Boolean =
			(other as FavoriteData).id == id
	
	override fun hashCode(): Int =
			id!!.hashCode() * 31 + source!!.hashCode()
}
