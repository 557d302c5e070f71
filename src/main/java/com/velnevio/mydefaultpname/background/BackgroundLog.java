/*
 * ORMLite-mapped row recording, for each event and service type, when that background service last
 * ran. Lombok's @Data generates the getters and setters that the manager and the tasks use.
 */
package com.velnevio.mydefaultpname.background;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

@lombok.Data
public class BackgroundLog implements Serializable {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    @DatabaseField(columnName = "serviceType")
    private String serviceType = null;

    /**
     * Epoch milliseconds from System.currentTimeMillis(), compared against each task's interval.
     */
    @DatabaseField(columnName = "lastDownloadedTimestamp")
    private long lastDownloadedTimestamp;
}
