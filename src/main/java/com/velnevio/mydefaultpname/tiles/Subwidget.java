/*
 * ORMLite-stored cell with a generated key, a type number, an image name and a foreign link to its
 * row; Lombok generates the accessors.
 */
package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One cell of a tile row. Type 1 cells show the image named imageName.
 */
@Getter
@Setter
@DatabaseTable
public class Subwidget implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "type")
	private int type;

	@DatabaseField(columnName = "imageName")
	private String imageName;

	/**
	 * Set by HomeScreenGridUpdater just before the cell is created; stored as the row's id.
	 */
	@DatabaseField(columnName = "tileRow", foreign = true)
	private TileRow tileRow;
}
