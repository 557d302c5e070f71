/*
 * Serializable ORMLite row holding one name/value parameter of a SyncData, whose foreign reference
 * is loaded with it; Lombok's @Data supplies accessors, equals and hashCode.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

@Data
public class SyncParam implements Serializable {
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private SyncData syncData;
    @DatabaseField
    private String name = null;
    @DatabaseField
    private String value = null;

    public SyncParam() {
    }

    public SyncParam(SyncData syncData, String name, String value) {
        this.syncData = syncData;
        this.name = name;
        this.value = value;
    }
}
