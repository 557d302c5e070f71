/*
 * ORMLite table linking cells to one home screen widget. The plain subwidgets list holds the
 * downloaded cells and is not a column. subwidgetCollection is filled from the table when a stored
 * row is read, and the updater deletes through it.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A row of sub-widgets inside a home screen widget.
 */
@Getter
@Setter
@DatabaseTable
public class TileRow implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "homeScreenWidget", foreign = true)
	private HomeScreenWidget homeScreenWidget;

	/**
	 * The cells as downloaded, before they are stored.
	 */
	private List<Subwidget> subwidgets;

	/**
	 * Eager, so the cells are fetched together with the row rather than on first access.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<Subwidget> subwidgetCollection;
}
