/*
 * Maps one schedule link to an ORMLite table keyed by the feed's scheduleID. Every value,
 * including stamps, sizes, counts and orders, is kept as a string, so any numeric comparison or
 * sort must parse it first and cope with null. Presentation values are held twice, a current set
 * and an updated set, side by side in the same row. Each field keeps its own column name, and
 * ORMLite queries go by that column name, not by the Java field name.
 */
package com.velnevio.mydefaultpname.schedules;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One schedule row: links a presentation (pID) to a presenter (sID) with role, order and codes, and
 * carries the presentation's slide, audio and PDF state. The XML handler fills it through the feed's
 * short tag names (setP2x, setPams, ...); readers use the long names. Both name the same field.
 */
@DatabaseTable(tableName = "ScheduleData")
public class ScheduleData implements Serializable {

	/**
	 * Declared explicitly, so adding or removing fields does not by itself change the serial ID
	 * that Java would otherwise derive from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The primary key comes from the feed and is not generated, so the same scheduleID stored
	 * twice names one row.
	 */
	@DatabaseField(columnName = "scheduleID", id = true)
	private String scheduleID;

	/**
	 * The field is changeToken but the column is scheduleChangeToken, so a query must use the
	 * column name.
	 */
	@DatabaseField(columnName = "scheduleChangeToken")
	private String changeToken;

	@DatabaseField(columnName = "schedulePresentationID")
	private String schedulePresentationID;

	@DatabaseField(columnName = "schedulePresenterID")
	private String schedulePresenterID;

	@DatabaseField(columnName = "schedulePresenterRole")
	private String schedulePresenterRole;

	@DatabaseField(columnName = "schedulePresenterOrder")
	private String schedulePresenterOrder;

	@DatabaseField(columnName = "scheduleCode")
	private String scheduleCode;

	@DatabaseField(columnName = "scheduleCode2")
	private String scheduleCode2;

	/**
	 * A Unix stamp kept as text. Compare it only after parsing, and treat a missing value as null,
	 * not as 0.
	 */
	@DatabaseField(columnName = "presentationSlidesChangeUnixStamp")
	private String presentationSlidesChangeUnixStamp;

	@DatabaseField(columnName = "presentationSlidesChangeToken")
	private String presentationSlidesChangeToken;

	@DatabaseField(columnName = "presentation2xSize")
	private String presentation2xSize;

	@DatabaseField(columnName = "presentationAudioMP3Segments")
	private String presentationAudioMP3Segments;

	@DatabaseField(columnName = "presentationPdf")
	private String presentationPdf;

	@DatabaseField(columnName = "presentationChangeToken")
	private String presentationChangeToken;

	@DatabaseField(columnName = "presentationSlideCount")
	private String presentationSlideCount;

	/**
	 * Updated counterparts of the slide stamp, 2x size, audio segments and slide count above.
	 * setPscusu, setP2xu, setPamsu and setPscu write them, and each has a long-name setter as
	 * well.
	 */
	@DatabaseField(columnName = "updatedSlidesChangeUnixStamp")
	private String updatedSlidesChangeUnixStamp;

	@DatabaseField(columnName = "updatedPresentation2xSize")
	private String updatedPresentation2xSize;

	@DatabaseField(columnName = "updatedAudioMP3Segments")
	private String updatedAudioMP3Segments;

	@DatabaseField(columnName = "presentationSlideCountUpdated")
	private String presentationSlideCountUpdated;

	/**
	 * The columns superSessionLabel and superSessionOrder have the same names that SessionData
	 * uses for its super session values.
	 */
	@DatabaseField(columnName = "superSessionLabel")
	private String ssLabel;

	@DatabaseField(columnName = "superSessionOrder")
	private String ssOrder;

	@DatabaseField(columnName = "pdfToken")
	private String pdfToken;

	@DatabaseField(columnName = "pdfUrl")
	private String pdfUrl;

	@DatabaseField(columnName = "presentationSlideAccessLevel")
	private String presentationSlideAccessLevel;

	/**
	 * canBeNull = false makes the column NOT NULL, so storing a row fails unless setAppEventID and
	 * setAppClientID have both been called first.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID;

	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID;

	/**
	 * setId writes the primary key exactly as setScheduleID does. Calling either one twice
	 * replaces the key of the object, not of a stored row.
	 */
	public void setId(String value) {
		this.scheduleID = value;
	}

	public String getScheduleID() {
		return scheduleID;
	}

	public void setScheduleID(String value) {
		this.scheduleID = value;
	}

	public void setCt(String value) {
		this.changeToken = value;
	}

	public void setChangeToken(String value) {
		this.changeToken = value;
	}

	public void setPID(String value) {
		this.schedulePresentationID = value;
	}

	public String getSchedulePresentationID() {
		return schedulePresentationID;
	}

	public void setSchedulePresentationID(String value) {
		this.schedulePresentationID = value;
	}

	public void setSID(String value) {
		this.schedulePresenterID = value;
	}

	public void setSchedulePresenterID(String value) {
		this.schedulePresenterID = value;
	}

	/**
	 * Order is text. Compared as strings, "10" comes before "2", so parse it before ordering
	 * presenters.
	 */
	public void setR(String value) {
		this.schedulePresenterRole = value;
	}

	public void setSchedulePresenterRole(String value) {
		this.schedulePresenterRole = value;
	}

	public void setO(String value) {
		this.schedulePresenterOrder = value;
	}

	public void setSchedulePresenterOrder(String value) {
		this.schedulePresenterOrder = value;
	}

	/**
	 * The two codes are separate fields; setting one never clears or changes the other.
	 */
	public void setC(String value) {
		this.scheduleCode = value;
	}

	public void setScheduleCode(String value) {
		this.scheduleCode = value;
	}

	public void setC2(String value) {
		this.scheduleCode2 = value;
	}

	public void setScheduleCode2(String value) {
		this.scheduleCode2 = value;
	}

	/**
	 * setPscus writes the current slide stamp, not the updated one, which setPscusu writes.
	 * Swapping the two puts the feed's new value in the wrong set.
	 */
	public void setPscus(String value) {
		this.presentationSlidesChangeUnixStamp = value;
	}

	public String getPresentationSlidesChangeUnixStamp() {
		return presentationSlidesChangeUnixStamp;
	}

	public void setPresentationSlidesChangeUnixStamp(String value) {
		this.presentationSlidesChangeUnixStamp = value;
	}

	public void setPsct(String value) {
		this.presentationSlidesChangeToken = value;
	}

	public void setPresentationSlidesChangeToken(String value) {
		this.presentationSlidesChangeToken = value;
	}

	public void setP2x(String value) {
		this.presentation2xSize = value;
	}

	public String getPresentation2xSize() {
		return presentation2xSize;
	}

	public void setPresentation2xSize(String value) {
		this.presentation2xSize = value;
	}

	public void setPams(String value) {
		this.presentationAudioMP3Segments = value;
	}

	public String getPresentationAudioMP3Segments() {
		return presentationAudioMP3Segments;
	}

	public void setPresentationAudioMP3Segments(String value) {
		this.presentationAudioMP3Segments = value;
	}

	public void setPpdf(String value) {
		this.presentationPdf = value;
	}

	public String getPresentationPdf() {
		return presentationPdf;
	}

	public void setPresentationPdf(String value) {
		this.presentationPdf = value;
	}

	public void setPct(String value) {
		this.presentationChangeToken = value;
	}

	public void setPresentationChangeToken(String value) {
		this.presentationChangeToken = value;
	}

	/**
	 * The current slide count. Its updated counterpart, written by setPscu, is the only updated
	 * value with a long-name getter.
	 */
	public void setPsc(String value) {
		this.presentationSlideCount = value;
	}

	public String getPresentationSlideCount() {
		return presentationSlideCount;
	}

	public void setPresentationSlideCount(String value) {
		this.presentationSlideCount = value;
	}

	/**
	 * getPscusu, getP2xu and getPamsu are the only getters for these three updated values, so
	 * callers must use the short names to read them.
	 */
	public String getPscusu() {
		return updatedSlidesChangeUnixStamp;
	}

	public void setPscusu(String value) {
		this.updatedSlidesChangeUnixStamp = value;
	}

	public void setUpdatedSlidesChangeUnixStamp(String value) {
		this.updatedSlidesChangeUnixStamp = value;
	}

	public String getP2xu() {
		return updatedPresentation2xSize;
	}

	public void setP2xu(String value) {
		this.updatedPresentation2xSize = value;
	}

	public void setUpdatedPresentation2xSize(String value) {
		this.updatedPresentation2xSize = value;
	}

	public String getPamsu() {
		return updatedAudioMP3Segments;
	}

	public void setPamsu(String value) {
		this.updatedAudioMP3Segments = value;
	}

	public void setUpdatedAudioMP3Segments(String value) {
		this.updatedAudioMP3Segments = value;
	}

	public void setPscu(String value) {
		this.presentationSlideCountUpdated = value;
	}

	public String getPresentationSlideCountUpdated() {
		return presentationSlideCountUpdated;
	}

	public void setPresentationSlideCountUpdated(String value) {
		this.presentationSlideCountUpdated = value;
	}

	/**
	 * The super session, PDF token and PDF URL values have only long-name accessors.
	 */
	public String getSsLabel() {
		return ssLabel;
	}

	public void setSsLabel(String value) {
		this.ssLabel = value;
	}

	public String getSsOrder() {
		return ssOrder;
	}

	public void setSsOrder(String value) {
		this.ssOrder = value;
	}

	public String getPdfToken() {
		return pdfToken;
	}

	public void setPdfToken(String value) {
		this.pdfToken = value;
	}

	public String getPdfUrl() {
		return pdfUrl;
	}

	public void setPdfUrl(String value) {
		this.pdfUrl = value;
	}

	/**
	 * setPsal and setPresentationSlideAccessLevel write the same access level field.
	 */
	public void setPsal(String value) {
		this.presentationSlideAccessLevel = value;
	}

	public String getPresentationSlideAccessLevel() {
		return presentationSlideAccessLevel;
	}

	public void setPresentationSlideAccessLevel(String value) {
		this.presentationSlideAccessLevel = value;
	}

	/**
	 * Only the event ID has a getter; the client ID can be written through this class but not read
	 * back.
	 */
	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String value) {
		this.appEventID = value;
	}

	public void setAppClientID(String value) {
		this.appClientID = value;
	}


}

