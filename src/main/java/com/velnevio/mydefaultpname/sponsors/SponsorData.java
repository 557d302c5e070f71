/*
 * Stores a sponsor as an ORMLite row keyed by sponsorID. Every field starts as null and is filled
 * through setters. Only the ID, logo and URL can be read back through this class.
 */
package com.velnevio.mydefaultpname.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite row for one sponsor of a presentation: spPID is the presentation's harvester ID, spLogo
 * the logo URL and spURL the sponsor's web address.
 */
@DatabaseTable(tableName = "sponsordata")
public class SponsorData implements Serializable {

	/**
	 * An explicit serial ID, so serialized instances stay compatible as long as it is unchanged.
	 */
	private static final long serialVersionUID = -5168399617330265513L;

	@DatabaseField(columnName = "sponsorID", id = true)
	private String sponsorID = null;

	/**
	 * Unlike the schedule and session rows, these ID columns allow null, so a sponsor can be
	 * stored without them.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	/**
	 * Not a key, so several sponsors can share one presentation.
	 */
	@DatabaseField(columnName = "spPID")
	private String spPID = null;

	@DatabaseField(columnName = "spName")
	private String spName = null;

	@DatabaseField(columnName = "spLogo")
	private String spLogo = null;

	@DatabaseField(columnName = "spURL")
	private String spURL = null;

	public String getSponsorID() {
		return sponsorID;
	}

	public void setSponsorID(String sponsorID) {
		this.sponsorID = sponsorID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setSpPID(String spPID) {
		this.spPID = spPID;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public String getSpLogo() {
		return spLogo;
	}

	public void setSpLogo(String spLogo) {
		this.spLogo = spLogo;
	}

	public String getSpURL() {
		return spURL;
	}

	public void setSpURL(String spURL) {
		this.spURL = spURL;
	}
}
