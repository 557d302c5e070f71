/*
 * An ORMLite entity for the NotesData table. The database assigns id on insert, and every other
 * column is a String, so the slide number and the flags are stored as text. Defaults appear both
 * in the Java field and in the column definition, so new objects and rows inserted without a value
 * agree.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The notes a user keeps for one slide of a presentation: text, bookmark flag and the drawing
 * coordinates stored under its id. Slides of the updated set keep their own notes (notesU "1";
 * the original set uses "0"). One row per presentation, slide, speaker and set.
 */
@DatabaseTable(tableName = "NotesData")
public class NotesData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero until ORMLite creates the row and fills it in; there is no setter.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "notesPresentationID")
	private String notesPresentationID;

	@DatabaseField(columnName = "notesSlideNumber")
	private String notesSlideNumber;

	@DatabaseField(columnName = "notesSpeakerID")
	private String notesSpeakerID;

	@DatabaseField(columnName = "notesText")
	private String notesText;

	@DatabaseField(columnName = "notesBookmark", defaultValue = "0")
	private String notesBookmark = "0";

	@DatabaseField(columnName = "notesU", defaultValue = "0")
	private String notesU = "0";

	@DatabaseField(columnName = "version")
	private String version;

	/**
	 * Has a setter but no getter in this class.
	 */
	@DatabaseField(columnName = "synced", defaultValue = "0")
	private String synced = "0";

	/**
	 * appEventID and appClientID tie a note to one event and client.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	public int getId() {
		return id;
	}

	public String getNotesPresentationID() {
		return notesPresentationID;
	}

	public void setNotesPresentationID(String notesPresentationID) {
		this.notesPresentationID = notesPresentationID;
	}

	public String getNotesSlideNumber() {
		return notesSlideNumber;
	}

	public void setNotesSlideNumber(String notesSlideNumber) {
		this.notesSlideNumber = notesSlideNumber;
	}

	/** The speaker whose slides these notes belong to; -1 when the presentation has no speaker data. */
	public String getPresenterID() {
		return notesSpeakerID;
	}

	public void setPresenterID(String presenterID) {
		this.notesSpeakerID = presenterID;
	}

	public String getNotesText() {
		return notesText;
	}

	public void setNotesText(String notesText) {
		this.notesText = notesText;
	}

	public String getNotesBookmark() {
		return notesBookmark;
	}

	public void setNotesBookmark(String notesBookmark) {
		this.notesBookmark = notesBookmark;
	}

	public String getNotesU() {
		return notesU;
	}

	public void setNotesU(String notesU) {
		this.notesU = notesU;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSynced(String synced) {
		this.synced = synced;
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
}
