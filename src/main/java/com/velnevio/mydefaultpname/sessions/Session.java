/*
 * Wraps one SessionData record together with the Conference it belongs to, and can be serialized.
 * Every accessor apart from getConference and getSessionData forwards to sessionData, so they need
 * an instance built with a constructor that supplies it.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.conference.Conference;

import java.io.Serializable;

/**
 * Stores the data for a session.
 */
public class Session implements Serializable {
    /**
     * Fixed so that deserialization checks this value rather than a computed one; changing it
     * makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -4423050749615576528L;
    public static final int SUPER_SESSION_HEADER = 1;

    protected SessionData sessionData = null;
    protected Conference conference = null;

    /**
     * Leaves sessionData null; it is protected, so only subclasses or package code can fill it
     * later.
     */
    public Session(Conference conference) {
        this.conference = conference;
    }

    public Session(SessionData sessionData, Conference conference) {
        this.sessionData = sessionData;
        this.conference = conference;
    }

    /**
     * Looks the conference up by event id through Conference.getConference instead of taking it
     * directly.
     */
    public Session(SessionData sessionData, String eventId) {
        this.sessionData = sessionData;
        this.conference = Conference.getConference(eventId);
    }

    public String getAbstract() {
        return this.sessionData.getSessionAbstract();
    }

    public Conference getConference() {
        return conference;
    }

    public String getDate() {
        return this.sessionData.getDate();
    }

    public String getEndTime() {
        return this.sessionData.getSessionTimeEnd();
    }

    /**
     * The HarvID name maps onto the HarvPresID field of the data record.
     */
    public String getHarvID() {
        return this.sessionData.getHarvPresID();
    }

    /**
     * Returns the same value as getSessionNumber.
     */
    public String getNumber() {
        return this.sessionData.getSessionNumber();
    }

    public SessionData getSessionData() {
        return this.sessionData;
    }

    public String getSessionEndUnix() {
        return this.sessionData.getSessionTimeEndUnixTime();
    }

    public String getSessionId() {
        return this.sessionData.getSessionID();
    }

    public String getSessionName() {
        return this.sessionData.getSessionName();
    }

    public String getSessionNumber() {
        return this.sessionData.getSessionNumber();
    }

    public String getSessionTimeStartUnixTime() {
        return this.sessionData.getSessionTimeStartUnixTime();
    }

    public String getStartTime() {
        return this.sessionData.getSessionTimeStart();
    }

    /**
     * The super session label and order map onto the ssLabel and ssOrder fields of the data
     * record.
     */
    public String getSuperSessionLabel() {
        return this.sessionData.getSsLabel();
    }

    public String getSuperSessionOrder() {
        return this.sessionData.getSsOrder();
    }

    public String getType() {
        return this.sessionData.getType();
    }

    public void setDate(String date) {
        this.sessionData.setDate(date);
    }

    public void setHarvID(String harvID) {
        this.sessionData.setHarvPresID(harvID);
    }

    public void setSuperSessionLabel(String ssLabel) {
        this.sessionData.setSsLabel(ssLabel);
    }

    public void setSuperSessionOrder(String ssOrder) {
        this.sessionData.setSsOrder(ssOrder);
    }
}
