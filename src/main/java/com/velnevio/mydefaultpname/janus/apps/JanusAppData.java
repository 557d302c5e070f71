/*
 * ORMLite row for one event in the Janus event list. Every column is a String, and the event id is
 * a primary key supplied by the app, not generated. Several fields have setters only; their values
 * are read back through database queries such as the event search, which refer to column names
 * rather than field names.
 */
package com.velnevio.mydefaultpname.janus.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.AppUtils;

import java.io.Serializable;

/**
 * One event of the Janus event list (EventList XML, one per app element). Keyed by the event id
 * in the column appEventID; all values are stored as the decoded strings the server sent.
 */
@DatabaseTable(tableName = "JanusAppData")
public class JanusAppData implements Serializable {
    /**
     * id = true makes appEventID the primary key, taking the value set by setEventId. Two rows
     * cannot share an event id, and the key must be set before the row is saved.
     */
    @DatabaseField(columnName = "appEventID", id = true)
    private String eventId;
    @DatabaseField(columnName = "clientID")
    private String clientId;
    @DatabaseField(columnName = "event")
    private String event;
    /**
     * client, city, state and country are matched by JanusConfigProvider.buildSearchQuery through
     * these exact column names, so renaming a column changes what the search finds.
     */
    @DatabaseField(columnName = "client")
    private String client;
    @DatabaseField(columnName = "city")
    private String city;
    @DatabaseField(columnName = "state")
    private String state;
    @DatabaseField(columnName = "country")
    private String country;
    @DatabaseField(columnName = "website")
    private String website;
    @DatabaseField(columnName = "dates")
    private String dates;
    /**
     * The event list is ordered by this column. As a String column it sorts as text, so events
     * come out in date order only when their text order matches their date order.
     */
    @DatabaseField(columnName = "start")
    private String start;
    @DatabaseField(columnName = "end")
    private String end;
    @DatabaseField(columnName = "album")
    private String album;
    @DatabaseField(columnName = "containers")
    private String containers;
    @DatabaseField(columnName = "containerFlag")
    private String containerFlag;
    /**
     * Several column names differ from their field names (sunRise, sunSet, sandbox,
     * datesShortContainers, esHide); queries must use the column name.
     */
    @DatabaseField(columnName = "sunRise")
    private String sunrise;
    @DatabaseField(columnName = "sunSet")
    private String sunset;
    @DatabaseField(columnName = "datesShort")
    private String datesShort;
    @DatabaseField(columnName = "iconText")
    private String iconText;
    @DatabaseField(columnName = "sandbox")
    private String isSandbox;
    @DatabaseField(columnName = "unlockCode")
    private String unlockCode;
    @DatabaseField(columnName = "datesShortContainers")
    private String containerShortDates;
    /**
     * Read only through isHidden, which passes the raw value to AppUtils.isYesValue unchanged.
     */
    @DatabaseField(columnName = "esHide")
    private String eventscribeHide;
    @DatabaseField(columnName = "eventKey")
    private String eventKey;

    /**
     * ORMLite needs this no-argument constructor to build rows from query results.
     */
    public JanusAppData() {
    }

    /**
     * An event flagged esHide is kept out of the public lists; it can only be opened with its
     * event key (for example from a QR code).
     */
    public boolean isHidden() {
        return AppUtils.isYesValue(eventscribeHide);
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getContainers() {
        return containers;
    }

    public void setContainers(String containers) {
        this.containers = containers;
    }

    public void setContainerFlag(String containerFlag) {
        this.containerFlag = containerFlag;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getDatesShort() {
        return datesShort;
    }

    public void setDatesShort(String datesShort) {
        this.datesShort = datesShort;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public void setIsSandbox(String isSandbox) {
        this.isSandbox = isSandbox;
    }

    public void setUnlockCode(String unlockCode) {
        this.unlockCode = unlockCode;
    }

    public String getContainerShortDates() {
        return containerShortDates;
    }

    public void setContainerShortDates(String containerShortDates) {
        this.containerShortDates = containerShortDates;
    }

    public void setEventscribeHide(String eventscribeHide) {
        this.eventscribeHide = eventscribeHide;
    }

    /**
     * The key that opens an event hidden by isHidden.
     */
    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
}
