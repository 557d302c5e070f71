/*
 * ORMLite row for one event info page. Lombok generates getters and setters for every field, the
 * database fills id on insert, and sortOrder sets the order that PageRepository.getPages applies.
 */
package com.velnevio.mydefaultpname.pages;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A page of the event info screen. type "0" holds HTML in info, "1" opens the sponsor list and
 * "2" holds a link (web page or PDF) in info.
 */
@Getter
@Setter
@DatabaseTable
public class PageData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "label")
	private String label;

	/**
	 * Held and compared as a string, as PagesDownloadTask does when it queries for "2".
	 */
	@DatabaseField(columnName = "type")
	private String type;

	@DatabaseField(columnName = "info")
	private String info;

	@DatabaseField(columnName = "sortOrder")
	private int sortOrder;
}
