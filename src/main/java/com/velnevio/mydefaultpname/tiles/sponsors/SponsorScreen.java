/*
 * Persisted sponsor screen record, stored by ORMLite, with Lombok generating its accessors. It
 * holds the base image URL, a generated id, a required event id, its child widgets and a link to
 * the owning home screen widget. The plain widgets list has no column, so only the foreign
 * collection is loaded from the database.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@DatabaseTable
@Data
public class SponsorScreen implements Serializable {
	@DatabaseField(columnName = "imageUrl")
	String imageUrl;
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

    /**
     * Eager loading fills this collection together with the screen, so callers can iterate it
     * without a further query.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<SponsorScreenWidget> widgetsCollection;


    public void setWidgets(List<SponsorScreenWidget> widgets) {
        this.widgets = widgets;
    }

    private List<SponsorScreenWidget> widgets;

    @DatabaseField(columnName = "homeScreenWidget", foreign=true)
    private HomeScreenWidget homeScreenWidget;

}
