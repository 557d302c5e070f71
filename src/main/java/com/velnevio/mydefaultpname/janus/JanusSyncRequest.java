/*
 * ORMLite row for one entered event: the database generates the id on insert, and eventId names
 * the event. The class is Serializable, so rows can be written with Java serialization.
 */
package com.velnevio.mydefaultpname.janus;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One event the user has entered (signed in, skipped registration, scanned in...). The list of
 * these rows makes up "My events" in the event finder.
 */
@DatabaseTable(tableName = "JanusSyncRequest")
public class JanusSyncRequest implements Serializable {

    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "eventId")
    private String eventId;

    /**
     * ORMLite builds rows through this no-argument constructor when reading query results.
     */
    public JanusSyncRequest() {
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
