/*
 * A plain ORMLite row whose values default to false or 0, so a new instance stands for a user who
 * has chosen nothing. Most choices come in pairs: a value and a Set flag that only records that
 * the user has answered. SettingsActivity sets the flag together with the value for wifi and
 * retina slides.
 */
package com.velnevio.mydefaultpname.settings;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The user's device settings, one row for the whole app: wifi-only downloads, calendar sync of
 * favourites and retina slides, each with a flag telling whether the user has chosen yet.
 */
@DatabaseTable(tableName = "SettingsInfo")
public class SettingsInfo implements Serializable {

	/**
	 * Generated on the first save. SettingsDao names this column "id", so the two must stay in
	 * step.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;
	/** Downloads only over wifi. */
	@DatabaseField(columnName = "wifiOnly")
	private boolean wifiOnly = false;
	/**
	 * Becomes true once the user has toggled wifiOnly, so a default false can be told apart from a
	 * chosen false.
	 */
	@DatabaseField(columnName = "wifiDownloadSet")
	private boolean wifiDownloadSet = false;
	/** 0: no calendar sync; otherwise the favourites are copied to the device calendar. */
	@DatabaseField(columnName = "calendarFavsOption")
	private int calendarFavsOption = 0;
	/**
	 * Plays the same role for calendarFavsOption: it tells whether its 0 is a choice or the
	 * default.
	 */
	@DatabaseField(columnName = "calendarOptionSet")
	private boolean calendarOptionSet = false;
	@DatabaseField(columnName = "retinaSlidesWhenAvailable")
	private boolean retinaSlidesWhenAvailable = false;
	/**
	 * Plays the same role for retinaSlidesWhenAvailable.
	 */
	@DatabaseField(columnName = "retinaSlidesOptionSet")
	private boolean retinaSlidesOptionSet = false;
	/** Shows the container's testing layout instead of the published one (for testers). */
	@DatabaseField(columnName = "containerJsonTesting")
	private boolean containerJsonTesting = false;

	/**
	 * ORMLite needs the no-argument constructor to rebuild the row when reading it.
	 */
	public SettingsInfo() {
	}

	public boolean isWifiOnly() {
		return wifiOnly;
	}

	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	public boolean isWifiDownloadSet() {
		return wifiDownloadSet;
	}

	public void setWifiDownloadSet(boolean wifiDownloadSet) {
		this.wifiDownloadSet = wifiDownloadSet;
	}

	public int getCalendarFavsOption() {
		return calendarFavsOption;
	}

	public void setCalendarFavsOption(int calendarFavsOption) {
		this.calendarFavsOption = calendarFavsOption;
	}

	public boolean isCalendarOptionSet() {
		return calendarOptionSet;
	}

	public void setCalendarOptionSet(boolean calendarOptionSet) {
		this.calendarOptionSet = calendarOptionSet;
	}

	public boolean isRetinaSlidesWhenAvailable() {
		return retinaSlidesWhenAvailable;
	}

	public void setRetinaSlidesWhenAvailable(boolean retinaSlidesWhenAvailable) {
		this.retinaSlidesWhenAvailable = retinaSlidesWhenAvailable;
	}

	public boolean isRetinaSlidesOptionSet() {
		return retinaSlidesOptionSet;
	}

	public void setRetinaSlidesOptionSet(boolean retinaSlidesOptionSet) {
		this.retinaSlidesOptionSet = retinaSlidesOptionSet;
	}

	public boolean isContainerJsonTesting() {
		return containerJsonTesting;
	}

	public void setContainerJsonTesting(boolean containerJsonTesting) {
		this.containerJsonTesting = containerJsonTesting;
	}
}
