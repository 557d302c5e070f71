/*
 * Plain ORMLite-mapped record of one achievement, filled field by field by the XML handler and
 * persisted by AchievementDao; every value is kept as a string, including status and atmpts.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class AchievementData implements Serializable {

	/**
	 * Primary key; createOrUpdate in AchievementDao matches existing rows on this value, and
	 * deleteOthers compares against it.
	 */
	@DatabaseField(columnName = "id", id = true) private String id = null;
	/**
	 * Required column; deleteOthers scopes its deletion to rows with this event id, and the
	 * handler sets it from the conference before any child element is read.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID") private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID") private String appClientID = null;
	/**
	 * Holds the id of the task this achievement belongs to; AchievementDao.saveAll looks the task
	 * up by it.
	 */
	@DatabaseField(columnName = "tid") private String tid = null;
	@DatabaseField(columnName = "status") private String status = null;
	@DatabaseField(columnName = "atmpts") private String atmpts = null;

	public String getAppClientID() {
		return appClientID;
	}
	public String getAppEventID() {
		return appEventID;
	}
	public String getAtmpts() {
		return atmpts;
	}
	public String getId() {
		return id;
	}
	public String getStatus() {
		return status;
	}
	public String getTid() {
		return tid;
	}
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
	public void setAtmpts(String atmpts) {
		this.atmpts = atmpts;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("AchievementData [id=").append(id)
	      .append(", appEventID=").append(appEventID)
	      .append(", appClientID=").append(appClientID)
	      .append(", tid=").append(tid)
	      .append(", status=").append(status)
	      .append(", atmpts=").append(atmpts)
	      .append("]");
		return b.toString();
	}
	
}
