/*
 * An ORMLite row for one slide stroke, with public fields that drawing code reads and writes
 * directly. quality records the scale the coordinates were taken in, so a stroke can be redrawn on
 * the other resolution. For example, x = 100 at NORMAL_QUALITY becomes 200 at HIGH_QUALITY.
 */
package com.velnevio.mydefaultpname.coords;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;

import java.io.Serializable;

/**
 * One stroke drawn on a slide: a line or a highlight box from (downx, downy) to (upx, upy), in the
 * pixel scale of the slide quality it was drawn on, for the notes row notesID.
 */
@DatabaseTable(tableName = "CoordsData")
public class CoordsData implements Serializable {

	/**
	 * Quality of a normal slide. It is also the brush radius, and a high quality slide has twice
	 * the pixels, so coordinates are halved or doubled between the two.
	 */
	public static final int NORMAL_QUALITY = 5;
	/** Quality of a retina (double resolution) slide. */
	public static final int HIGH_QUALITY = 10;

	/**
	 * generatedId means the database assigns the id on create, so a new stroke holds 0 until it is
	 * saved.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	public int id;
	@DatabaseField(columnName = "notesID")
	public int notesID;
	@DatabaseField(columnName = "appEventID")
	public String appEventID;
	@DatabaseField(columnName = "downx")
	public float downx;
	@DatabaseField(columnName = "downy")
	public float downy;
	@DatabaseField(columnName = "upx")
	public float upx;
	@DatabaseField(columnName = "upy")
	public float upy;
	/**
	 * New strokes count as normal quality unless quality is set to HIGH_QUALITY.
	 */
	@DatabaseField(columnName = "quality")
	public int quality = NORMAL_QUALITY;
	@DatabaseField(columnName = "isHighlight")
	public boolean isHighlight;
	/** Line colour as "#rrggbb". */
	@DatabaseField(columnName = "color")
	private String color = "#ff0000";

	/**
	 * A new stroke belongs to the event loaded now; rows read from the database get their stored
	 * event.
	 */
	public CoordsData() {
		// The getInstance check lets the constructor run without an application. ORMLite also
		// calls this constructor when reading rows, and then sets the stored appEventID over this
		// one.
		AccountDetails account = EventScribeApplication.getInstance() != null
				? EventScribeApplication.getAccountDetails() : null;
		if (account != null) {
			appEventID = account.getAppEventID();
		}
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
