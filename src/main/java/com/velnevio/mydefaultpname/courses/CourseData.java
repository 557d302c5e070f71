/*
 * An ORMLite row for one course, keyed by the string courseID the feed supplies. The short setters
 * setC, setCT, setCN and setCD match the feed's tag names. Each writes the same field as its
 * long-named twin.
 */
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

	/**
	 * Both event and client ids are NOT NULL columns, so setAppEventID and setAppClientID must be
	 * called before saving, or the insert fails.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID;

	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID;

	public void setC(String value) {
		this.courseID = value;
	}

	public String getCourseID() {
		return courseID;
	}

	public void setCourseID(String value) {
		this.courseID = value;
	}

	public void setCT(String value) {
		this.changeToken = value;
	}

	public void setChangeToken(String value) {
		this.changeToken = value;
	}

	public void setCN(String value) {
		this.courseName = value;
	}

	public void setCourseName(String value) {
		this.courseName = value;
	}

	public void setCD(String value) {
		this.courseDescription = value;
	}

	public void setCourseDescription(String value) {
		this.courseDescription = value;
	}

	public void setAppEventID(String value) {
		this.appEventID = value;
	}

	public void setAppClientID(String value) {
		this.appClientID = value;
	}


}

