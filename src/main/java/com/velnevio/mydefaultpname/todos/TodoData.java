/*
 * Holds one to-do as an ORMLite row whose fields are all strings, null until set. Each field maps
 * to one column, and the guid field is the primary key, so saving two objects with the same guid
 * writes one row. isClosed is the only method that interprets a value; every other method is a
 * plain getter or setter, and several fields, such as timeUnix and the link ids, have setters
 * only.
 */
package com.velnevio.mydefaultpname.todos;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One to-do item, downloaded from the to-do docking feed or added on the device. The guid is the
 * key. date is "M/d/yyyy", time "h:mm AM", timeUnix the due time in Unix seconds; importance is
 * "0" low, "1" medium, "2" high; status "0" open, "1" closed. Column names are the field names,
 * as TodoSearchActivity queries them.
 */
public class TodoData implements Serializable {

    /**
     * With id = true the key is not generated, and nothing here assigns one, so the caller sets it
     * before the item is stored; ORMLite uses it to find the row on update or delete.
     */
    @DatabaseField(columnName = "guid", id = true) private String guid = null;
    @DatabaseField(columnName = "appEventID") private String appEventID = null;
    @DatabaseField(columnName = "serverId") private String serverId = null;
    @DatabaseField(columnName = "title") private String title = null;
    @DatabaseField(columnName = "notes") private String notes = null;
    @DatabaseField(columnName = "completionNotes") private String completionNotes = null;
    /**
     * Kept as the raw code string; nothing here checks it, so any value is stored as given.
     */
    @DatabaseField(columnName = "importance") private String importance = null;
    /**
     * date, time and timeUnix are set independently and nothing keeps them in step, so a change to
     * the due time must update all three.
     */
    @DatabaseField(columnName = "date") private String date = null;
    @DatabaseField(columnName = "time") private String time = null;
    @DatabaseField(columnName = "timeUnix") private String timeUnix = null;
    @DatabaseField(columnName = "imageUrl") private String imageUrl = null;
    @DatabaseField(columnName = "ownerTeamMemberId") private String ownerTeamMemberId = null;
    @DatabaseField(columnName = "originatorAccountId") private String originatorAccountId = null;
    /**
     * The ids from here to boothId each sit in their own column; nothing here requires any of
     * them, or only one of them, to be set.
     */
    @DatabaseField(columnName = "presentationId") private String presentationId = null;
    @DatabaseField(columnName = "appUserId") private String appUserId = null;
    @DatabaseField(columnName = "attendeeId") private String attendeeId = null;
    @DatabaseField(columnName = "speakerId") private String speakerId = null;
    @DatabaseField(columnName = "presenterId") private String presenterId = null;
    @DatabaseField(columnName = "posterId") private String posterId = null;
    @DatabaseField(columnName = "exhibitorId") private String exhibitorId = null;
    @DatabaseField(columnName = "teamMemberId") private String teamMemberId = null;
    @DatabaseField(columnName = "boothId") private String boothId = null;
    @DatabaseField(columnName = "status") private String status = null;

    /** Closed to-dos have status "1". */
    public boolean isClosed() {
        // Compared with the constant first so a null status counts as open instead of throwing;
        // any other value, such as "0" or "", counts as open too.
        return "1".equals(status);
    }

    public String getGuid() {
        return guid;
    }

    /**
     * ORMLite finds rows by this value, so changing it on a stored item makes a later update
     * target the row with the new guid, not the old one.
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCompletionNotes() {
        return completionNotes;
    }

    public void setCompletionNotes(String completionNotes) {
        this.completionNotes = completionNotes;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeUnix(String timeUnix) {
        this.timeUnix = timeUnix;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOwnerTeamMemberId() {
        return ownerTeamMemberId;
    }

    public void setOwnerTeamMemberId(String ownerTeamMemberId) {
        this.ownerTeamMemberId = ownerTeamMemberId;
    }

    public void setOriginatorAccountId(String originatorAccountId) {
        this.originatorAccountId = originatorAccountId;
    }

    public void setPresentationId(String presentationId) {
        this.presentationId = presentationId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setAttendeeId(String attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setPresenterId(String presenterId) {
        this.presenterId = presenterId;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public void setExhibitorId(String exhibitorId) {
        this.exhibitorId = exhibitorId;
    }

    public void setTeamMemberId(String teamMemberId) {
        this.teamMemberId = teamMemberId;
    }

    public void setBoothId(String boothId) {
        this.boothId = boothId;
    }

    /**
     * Takes the raw code; isClosed matches only the exact string "1", so a value like " 1" keeps
     * the item open.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
