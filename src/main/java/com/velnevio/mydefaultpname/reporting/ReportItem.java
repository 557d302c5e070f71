/*
 * Gson serializes the three fields by reflection, since the class has no getters. The
 * @SerializedName values fix the JSON keys, so renaming a field leaves the output unchanged, while
 * changing an annotation changes the keys the receiver gets.
 */
package com.velnevio.mydefaultpname.reporting;

import com.google.gson.annotations.SerializedName;

/**
 * One metric in a StatsPayload: the reported item id, how long it was viewed (the ReportingData
 * extraData) and the action, "View" or "Tap".
 */
public class ReportItem {

    @SerializedName("id") private long id;
    @SerializedName("viewLength") private long viewLength;
    @SerializedName("action") private String action;

    public ReportItem(long id, long viewLength, String action) {
        this.id = id;
        this.viewLength = viewLength;
        this.action = action;
    }
}
