/*
 * An ORMLite-mapped leaderboard row that keeps every value as a string. The downloader fills it
 * through the setters, and the getters serve the list rows that PlayerRowFactory builds from it.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One leaderboard player, stored as decoded from the huntData XML. Column names are the ones
 * PlayerDao queries ("id", "appEventID").
 */
public class PlayerData implements Serializable {

	@DatabaseField(columnName = "id", id = true) private String id = null;
	/**
	 * appEventID and appClientID are declared non-null, so a record must be stamped with both
	 * before it is stored or the insert is rejected.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID") private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID") private String appClientID = null;
	/**
	 * Points are held as text, so any numeric use has to parse them first.
	 */
	@DatabaseField(columnName = "points") private String points = null;
	@DatabaseField(columnName = "achievements") private String achievements = null;
	@DatabaseField(columnName = "photo") private String photo = null;
	@DatabaseField(columnName = "uts") private String uts = null;
	@DatabaseField(columnName = "fn") private String fn = null;
	@DatabaseField(columnName = "ln") private String ln = null;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public void setAchievements(String achievements) {
		this.achievements = achievements;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	/** The photo element holds the full image URL. */
	public String getPhotoUri() {
		// Returns the stored photo value unchanged, so callers get exactly what the parsed element
		// contained.
		return photo;
	}
	public String getUts() {
		return uts;
	}
	public void setUts(String uts) {
		this.uts = uts;
	}
	public void setFn(String fn) {
		this.fn = fn;
	}
	public void setLn(String ln) {
		this.ln = ln;
	}
	public String getFirstName() {
		return fn;
	}
	public String getLastName() {
		return ln;
	}
}
