/*
 * Holds one set of label strings for a language: Gson reads them from JSON, ORMLite stores them as
 * a row of the januslabel table, and the class is Serializable.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * Several JSON keys differ from the column names, for example language_code is stored as
 * languageCode and latestEventsLabel as latestEvents. Every parameter has a default, so Kotlin
 * also generates the no-argument constructor that ORMLite needs to build rows.
 */
@DatabaseTable(tableName = "januslabel")
data class JanusLabel(
    @SerializedName("language_code") @DatabaseField(columnName = "languageCode") val languageCode: String? = "",
    @SerializedName("eventCode") @DatabaseField(columnName = "eventCode") val eventCode: String? = "",
    @SerializedName("qrCode") @DatabaseField(columnName = "qrCode") val qrCode: String? = "",
    @SerializedName("findEvent") @DatabaseField(columnName = "findEvent") val findEvent: String? = "",
    @SerializedName("containerName") @DatabaseField(columnName = "containerName") val containerName: String? = "",
    @SerializedName("latestEventsLabel") @DatabaseField(columnName = "latestEvents") val latestEventsLabel: String? = "",
    @SerializedName("upcomingEventsLabel") @DatabaseField(columnName = "upcomingEvents") val upcomingEventsLabel: String? = "",
    @SerializedName("latestEventsMenuLabel") @DatabaseField(columnName = "latestMenuLabel") val latestEventsMenuLabel: String? = "",
    @SerializedName("upcomingEventsMenuLabel") @DatabaseField(columnName = "upcomingMenuLabel") val upcomingEventsMenuLabel: String? = ""
) : Serializable
