/*
 * ORMLite-mapped ad entry tied to one event and client, and optionally to a home screen widget;
 * Lombok @Data generates its accessors, equals and hashCode.
 */
package com.velnevio.mydefaultpname.adview;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

@Data
@DatabaseTable
public class AdView implements Serializable {
	public static final int NO_ACTION = -1;

	@DatabaseField(columnName = "imageName")
	public String imageName;
	@DatabaseField(columnName = "webLink")
	public String webLink;
	@DatabaseField(columnName = "externalLink")
	public boolean externalLink;
	/**
	 * Stored under the column "chanceMultiplier".
	 */
	@DatabaseField(columnName = "chanceMultiplier")
	public float chanceMult;
	@DatabaseField(columnName = "fitMode")
	public int fitMode;
	@DatabaseField(columnName = "accessibilityLabel")
	public String accessibilityLabel;
	// local database key
	@DatabaseField(columnName = "id", generatedId = true)
	private long internalId;
	// id assigned by the server
	@DatabaseField(columnName = "serverId")
	private int id;

	/**
	 * Both IDs are non-null columns, so each must be set before the row is written, because their
	 * null defaults would be rejected.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * Auto-refresh loads the linked widget whenever an AdView is read.
	 */
	@DatabaseField(columnName = "homeScreenWidget", foreign = true, foreignAutoRefresh = true)
	private HomeScreenWidget homeScreenWidget;
	
	@DatabaseField(columnName = "scanUrl")
	private String scanUrl = null;
	
	/**
	 * Defaults to NO_ACTION, which is -1.
	 */
	@DatabaseField(columnName = "action")
	private int action = NO_ACTION;
}
