/*
 * Track record persisted by ORMLite under short column names, with the string id column as primary
 * key. Lombok generates the accessors, equality and toString, and the two app identifier columns
 * are declared non-null.
 */
package com.velnevio.mydefaultpname.tracks;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class TrackData implements Serializable {

    private static final long serialVersionUID = -4276624680140566136L;

    @DatabaseField(columnName = "t", id = true)
    public String id;

    @DatabaseField(columnName = "tT")
    public String changeToken;

    @DatabaseField(columnName = "tN")
    public String trackNumber;

    @DatabaseField(columnName = "tNa")
    public String trackName;

    @DatabaseField(columnName = "tD")
    public String trackDescription;

    /**
     * Declared with canBeNull = false, so the column is created NOT NULL and a row saved with this
     * still null is rejected by the database. TrackDataDao filters deletions on this column by its
     * name.
     */
    @DatabaseField(columnName = "appEventID", canBeNull = false)
    @Setter(AccessLevel.PUBLIC)
    private String appEventID;

    @DatabaseField(columnName = "appClientID", canBeNull = false)
    @Setter(AccessLevel.PUBLIC)
    private String appClientID;

}
