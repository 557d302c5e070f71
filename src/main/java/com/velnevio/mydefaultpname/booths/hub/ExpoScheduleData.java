/*
 * Stores one expo schedule row as an ORMLite table record, scoped by event and client IDs. It
 * holds the day, date, start and end strings the hub screen displays. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString.
 */
package com.velnevio.mydefaultpname.booths.hub;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExpoScheduleData implements Serializable {

	/**
	 * Assigned by the database on insert.
	 */
	@DatabaseField(generatedId = true, columnName = "id") private long id;
	/**
	 * The event and client columns may not be null. ExhibitorHubActivity filters schedule rows on
	 * exactly these two columns.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID") private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID") private String appClientID = null;
	@DatabaseField(columnName = "day") private String day;
	@DatabaseField(columnName = "date") private String date;
	@DatabaseField(columnName = "start") private String start;
	@DatabaseField(columnName = "end") private String end;
	@DatabaseField(columnName = "dateColor") private  String dateColor = null;
	@DatabaseField(columnName = "timeline1Color") private String timeline1Color = null;
	@DatabaseField(columnName = "timeline2Color") private String timeline2Color = null;
}
