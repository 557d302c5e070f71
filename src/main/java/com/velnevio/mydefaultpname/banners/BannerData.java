/*
 * An ORMLite entity for stored banners. BannerManager inserts these rows and looks them up by
 * appEventID and bType. BannerProvider turns the first match into a Banner with no link.
 */
package com.velnevio.mydefaultpname.banners;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One banner of an event, read from the container XML (&lt;banner&gt; inside &lt;appInfo&gt;).
 * bType names the screen section the banner belongs to.
 */
@DatabaseTable(tableName = "BannerData")
public class BannerData {

    /**
     * generatedId means the database assigns the key on insert; until then getId() returns 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "appClientID")
    private String appClientID = null;

    @DatabaseField(columnName = "appEventID")
    private String appEventID = null;

    /**
     * BannerManager matches this column with exact equality, unlike the case-insensitive section
     * match in HeaderBannerJson.
     */
    @DatabaseField(columnName = "bType")
    private String bType = null;

    @DatabaseField(columnName = "portURL")
    private String portURL = null;

    @DatabaseField(columnName = "landURL")
    private String landURL = null;

    public int getId() {
        return id;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    /**
     * appEventID and bType have setters only; they are read back through queries by column name.
     */
    public void setBType(String bType) {
        this.bType = bType;
    }

    public String getPortURL() {
        return portURL;
    }

    public void setPortURL(String portURL) {
        this.portURL = portURL;
    }

    public String getLandURL() {
        return landURL;
    }

    public void setLandURL(String landURL) {
        this.landURL = landURL;
    }
}
