package com.velnevio.mydefaultpname.courses;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One course row of the schedule feed (tags c, cT, cN, cD inside courseData).
 */
@DatabaseTable(tableName = "CourseData")
public class CourseData implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "courseID", id = true)
	private String courseID;

	@DatabaseField(columnName = "courseChangeToken")
	private String changeToken;

	@DatabaseField(columnName = "courseName")
	private String courseName;

	@DatabaseField(columnName = "courseDescription")
	private String courseDescription;

	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID;

	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID;

	public String getC() {
		return courseID;
	}

	public void setC(String value) {
		this.courseID = value;
	}

	public String getCourseID() {
		return courseID;
	}

	public void setCourseID(String value) {
		this.courseID = value;
	}

	public String getCT() {
		return changeToken;
	}

	public void setCT(String value) {
		this.changeToken = value;
	}

	public String getChangeToken() {
		return changeToken;
	}

	public void setChangeToken(String value) {
		this.changeToken = value;
	}

	public String getCN() {
		return courseName;
	}

	public void setCN(String value) {
		this.courseName = value;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String value) {
		this.courseName = value;
	}

	public String getCD() {
		return courseDescription;
	}

	public void setCD(String value) {
		this.courseDescription = value;
	}

	public String getCourseDescription() {
		return courseDescription;
	}

	public void setCourseDescription(String value) {
		this.courseDescription = value;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String value) {
		this.appEventID = value;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String value) {
		this.appClientID = value;
	}


}

