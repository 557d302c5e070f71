/*
 * Defines one persisted reporting row, mapped by ORMLite annotations, together with the dataType
 * strings that group rows. ReportingRecorder uses dataType to choose between inserting a new row
 * each time, for log data, and keeping one counted row per item, for every other type.
 * ReportingCounts and ReportingDao query rows by appEventID and dataType.
 */
package com.velnevio.mydefaultpname.reporting;

import com.velnevio.mydefaultpname.AppUtils;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class ReportingData implements Serializable {

	private static final long serialVersionUID = -5243442651817932276L;
	/**
	 * These type strings are stored in the dataType column and matched exactly when counting, so
	 * renaming one orphans existing rows.
	 */
	public static final String PRESENTATION_VIEWS_DATA_TYPE="PresentationViewsData";
    public static final String SLIDE_VIEWS_DATA_TYPE="SlideViewsData";
    public static final String POSTER_VIEWS_DATA_TYPE="PosterViewsData";
    public static final String EXHIBITOR_VIEWS_DATA_TYPE="ExhibitorViewsData";

    public static final String MAIN_SCREEN_AD_CLICKS_TYPE="MainScreenAdClicks";

    /**
     * These are the two types findViewedItems selects.
     */
    public static final String ITEM_VIEWED = "ItemViewed";
	public static final String ITEM_TAPPED = "ItemTapped";

    /**
     * Rows of this type are inserted on every record instead of being merged into one counted row.
     */
    public static final String LOG_DATA_TYPE = "LogData";

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * Required, so a row saved without an event id fails at insert.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(columnName = "dataId")
    private String dataId;

    @DatabaseField(columnName = "dataType")
    private String dataType;

    /**
     * Stored as text and read as a boolean through AppUtils.isYesValue.
     */
    @DatabaseField(columnName = "reported")
    private String reported;
    
    /**
     * For merged types this holds the repeat count as decimal text, starting at "1";
     * ReportingRecorder parses it with Integer.parseInt, so it must stay numeric.
     */
    @DatabaseField(columnName = "extraData")
    private String extraData;
    
    
    public String getAppEventID () {
		return appEventID;
	}

	public String getDataId () {
		return dataId;
	}

	public String getDataType () {
		return dataType;
	}

	public int getId () {
		return id;
	}

	public boolean isReported () {
		return AppUtils.isYesValue(reported);
	}
	
	public void setAppEventID ( String appEventID ) {
		this.appEventID = appEventID;
	}

	public void setDataId ( String dataId ) {
		this.dataId = dataId;
	}

	public void setDataType ( String dataType ) {
		this.dataType = dataType;
	}

	public void setId ( int id ) {
		this.id = id;
	}

	public void setReported ( String reported ) {
		this.reported = reported;
	}

	public String getExtraData () {
		return extraData;
	}

	public void setExtraData ( String extraData ) {
		this.extraData = extraData;
	}

	/**
	 * The reported flag is left out of this text.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ReportingData{");
		sb.append("id=").append(id);
		sb.append(", appEventID='").append(appEventID).append('\'');
		sb.append(", dataId='").append(dataId).append('\'');
		sb.append(", dataType='").append(dataType).append('\'');
		sb.append(", extraData='").append(extraData).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
