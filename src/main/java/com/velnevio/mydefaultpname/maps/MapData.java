/*
 * ORMLite table row for one map: owning event and client ids, label, image URL and sort order;
 * Lombok generates the getters and setters.
 */
package com.velnevio.mydefaultpname.maps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A map image of the event with its label.
 */
@Getter
@Setter
@DatabaseTable
public class MapData implements Serializable {

	/**
	 * Assigned by the database on insert.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "label")
	private String label;

	@DatabaseField(columnName = "url")
	private String url;

	@DatabaseField(columnName = "sortOrder")
	private int sortOrder;

	/**
	 * The label: the map list (MapSelectActivity) shows each map by its toString.
	 */
	@Override
	public String toString() {
		// Returns null when no label is stored.
		return label;
	}
}
