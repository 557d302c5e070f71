/*
 * Holds an optional PresenterData list and an optional string-to-ScheduleCacheKey map.
 */
package com.velnevio.mydefaultpname.presenters

import com.velnevio.mydefaultpname.schedules.ScheduleCacheKey

data class PresentersWithPdf(val presenterDataList: List<PresenterData>?, val pdf: Map<String, ScheduleCacheKey>?)
