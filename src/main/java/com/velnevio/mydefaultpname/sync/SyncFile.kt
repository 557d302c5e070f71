/*
 * Describes one file tied to a SyncData record and stored as ORMLite columns; foreignAutoRefresh
 * loads the parent record whenever a file row is read.
 */
package com.velnevio.mydefaultpname.sync

import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

/**
 * If left unset, maxSize defaults to 1000000 and maxImageDimension to 600.
 */
data class SyncFile(
  @field:DatabaseField(foreign = true, foreignAutoRefresh = true)
  var syncData: SyncData? = null,
  @field:DatabaseField(columnName = "name")
  var name: String? = null,

  @field:DatabaseField(columnName = "fileUri")
  var fileUri: String? = null,
  @field:DatabaseField(columnName = "maxSize")
  var maxSize: Int = 1000000,
  @field:DatabaseField(columnName = "maxImageDimension")
  var maxImageDimension: Int = 600): Serializable
