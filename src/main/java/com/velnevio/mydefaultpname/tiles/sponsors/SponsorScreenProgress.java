/*
 * ORMLite row holding the progress bar settings of one sponsor screen widget. It has no link back
 * to that widget; the updater creates it before the widget and deletes it before the widget.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Look of the progress bar of a sponsor page: colours, bar height and the margin on its short
 * edges.
 */
@Getter
@Setter
@DatabaseTable
public class SponsorScreenProgress implements Serializable {

	/**
	 * Generated key, filled in when the updater creates the row.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "enabled")
	private boolean enabled;

	@DatabaseField(columnName = "fgRGBA")
	private String fgRGBA;

	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;

	@DatabaseField(columnName = "barHeight")
	private float barHeight;

	@DatabaseField(columnName = "shortEdgeMargin")
	private int shortEdgeMargin;
}
