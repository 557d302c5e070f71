package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * How long one screen was shown: one row per visit, written when the screen pauses.
 * elapsedTime is in milliseconds; ReportingCounts sums it per appEventID.
 */
public class TimeSaver implements Serializable {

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
        this.elapsedTime = endTime - startTime;
        this.appEventID = appEventID;
        this.appClientID = appClientID;
    }

    public int getId() {
        return id;
    }
    public String getAppEventID() {
        return appEventID;
    }
    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }
    public String getAppClientID() {
        return appClientID;
    }
    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }
    public String getScreenName() {
        return screenName;
    }
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
    public long getStartTime() {
        return startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public long getEndTime() {
        return endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public long getElapsedTime() {
        return elapsedTime;
    }
    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}
