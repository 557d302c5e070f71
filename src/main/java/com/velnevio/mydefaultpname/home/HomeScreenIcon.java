/*
 * ORMLite table row for one extra icon of a home screen widget. Its foreign key to the widget lets
 * ORMLite gather it into that widget's eager iconCollection.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * An extra icon of a home screen widget. iconType tells the icons of one widget apart (type 0 is
 * the "plus" icon of a message tile).
 */
@Getter
@Setter
@DatabaseTable
public class HomeScreenIcon implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "iconName")
	private String iconName;

	@DatabaseField(columnName = "iconType")
	private int iconType;

	/**
	 * Without foreignAutoRefresh, ORMLite fills only the id of this widget on a queried icon.
	 */
	@DatabaseField(columnName = "homeScreenWidget", foreign = true)
	private HomeScreenWidget homeScreenWidget;
}
