/*
 * Stores one timed screen visit as an ORMLite row. The five-argument constructor takes the start
 * and end times and derives the duration once. ORMLite needs the no-argument constructor to
 * rebuild rows it reads back.
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * How long one screen was shown: one row per visit, written when the screen pauses.
 * elapsedTime is in milliseconds; ReportingCounts sums it per appEventID.
 */
public class TimeSaver implements Serializable {

    /**
     * Generated by the database when the row is first stored, so a new object holds 0 here until
     * then.
     */
    @DatabaseField(generatedId = true, columnName = "id") private int id;
    @DatabaseField(columnName = "appEventID") private String appEventID = null;
    @DatabaseField(columnName = "appClientID") private String appClientID = null;
    @DatabaseField(columnName = "screenName") private String screenName = null;
    @DatabaseField(columnName = "startTime") private long startTime;
    @DatabaseField(columnName = "endTime") private long endTime;
    @DatabaseField(columnName = "elapsedTime") private long elapsedTime;

    public TimeSaver() {
    }

    public TimeSaver(String screenName, long startTime, long endTime, String appEventID, String appClientID) {
        this.screenName = screenName;
        this.startTime = startTime;
        this.endTime = endTime;
        // Fixed at construction, since there are no setters for the times: start 1000 and end 4500
        // give 3500, and an end before the start gives a negative value.
        this.elapsedTime = endTime - startTime;
        this.appEventID = appEventID;
        this.appClientID = appClientID;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }
}
