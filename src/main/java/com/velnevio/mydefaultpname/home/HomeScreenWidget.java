/*
 * Maps one home screen tile to an ORMLite row, with a local generated key kept apart from the
 * server's id, a foreign key to its grid and three eager child collections. Children arrive from a
 * download in plain lists that ORMLite does not store. The stored copies come back through the
 * foreign collections when a widget is queried. The helper methods turn raw columns into what
 * layout needs: a size in grid columns chosen per device class, a parsed tint colour, a check for
 * build-code filters, and whether now falls outside the show window.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

/**
 * One tile of a home screen grid: its type, layout (in grid columns), looks, and what a tap does
 * (screen, web link or action code with its filters). Also the base of the More Info elements.
 */
@Getter
@Setter
@DatabaseTable
public class HomeScreenWidget implements Serializable {

	// local database key
	@DatabaseField(columnName = "id", generatedId = true)
	private int internalId;

	// id assigned by the server, used for reporting and grab bags
	@DatabaseField(columnName = "serverId")
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	/**
	 * Without foreignAutoRefresh, a queried widget's grid carries only its id.
	 */
	@DatabaseField(columnName = "homeScreenGrid", foreign = true)
	private HomeScreenGrid homeScreenGrid;

	@DatabaseField(columnName = "type")
	private String type;

	// ---- layout, in grid columns ----
	@DatabaseField(columnName = "width")
	private float width;
	/**
	 * The phone variants apply only when greater than 0, so 0 means "not set" and the plain width
	 * or height is used (see getHeight and calculateWidgetWidth).
	 */
	@DatabaseField(columnName = "height")
	private float height;
	@DatabaseField(columnName = "phoneWidth")
	private float phoneWidth;
	@DatabaseField(columnName = "phoneHeight")
	private float phoneHeight;
	@DatabaseField(columnName = "heightScale")
	private String heightScale;
	@DatabaseField(columnName = "fullScreen")
	private boolean fullScreen;
	/**
	 * These start true on a new instance; a row or download value replaces them.
	 */
	@DatabaseField(columnName = "phoneRescaleAllowed")
	private boolean phoneRescaleAllowed = true;
	@DatabaseField(columnName = "phoneLandscapeRescaleAllowed")
	private boolean phoneLandscapeRescaleAllowed = true;
	@DatabaseField(columnName = "suppressPhonePortMode")
	private boolean suppressPhonePortMode;
	@DatabaseField(columnName = "maxRows")
	private int maxRows;

	// ---- visibility window ("M/d/yyyy h:mm:ss a") ----
	@DatabaseField(columnName = "showStartDate")
	private String showStartDate;
	/**
	 * Both window dates are read by shouldHide in the calendar's time zone; an empty value sets no
	 * limit on that side.
	 */
	@DatabaseField(columnName = "showEndDate")
	private String showEndDate;

	/**
	 * Moment a countDown tile counts down to ("M/d/yyyy h:mm:ss a", event time zone).
	 */
	@DatabaseField(columnName = "countDownDate")
	private String countDownDate;

	// ---- looks ----
	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;
	@DatabaseField(columnName = "bgImage")
	private String bgImage;
	@DatabaseField(columnName = "backgroundPhoneImage")
	private String backgroundPhoneImage;
	@DatabaseField(columnName = "backgroundImageBlurMode")
	private int backgroundImageBlurMode;
	@DatabaseField(columnName = "bgImageGradOn")
	private boolean bgImageGradOn;
	@DatabaseField(columnName = "gradientImageName")
	private String gradientImageName;
	@DatabaseField(columnName = "borderColor")
	private String borderColor;
	@DatabaseField(columnName = "borderWidth")
	private double borderWidth;
	@DatabaseField(columnName = "borderRadius")
	private float borderRadius;
	@DatabaseField(columnName = "imageName")
	private String imageName;
	@DatabaseField(columnName = "phoneImage")
	private String phoneImage;
	@DatabaseField(columnName = "portImage")
	private String portImage;
	@DatabaseField(columnName = "landImage")
	private String landImage;
	@DatabaseField(columnName = "heroImage1")
	private String heroImage1;
	@DatabaseField(columnName = "heroImage2")
	private String heroImage2;
	@DatabaseField(columnName = "heroImage3")
	private String heroImage3;
	@DatabaseField(columnName = "fitMode")
	private int fitMode;
	@DatabaseField(columnName = "iconName")
	private String iconName;
	@DatabaseField(columnName = "iconTint")
	private String iconTint;
	@DatabaseField(columnName = "iconJustification")
	private String iconJustification;
	@DatabaseField(columnName = "imageJustification")
	private String imageJustification;
	@DatabaseField(columnName = "imageBorderColorHex")
	private String imageBorderColorHex;
	@DatabaseField(columnName = "imageBorderWidth")
	private int imageBorderWidth;
	@DatabaseField(columnName = "accessibilityLabel")
	private String accessibilityLabel;

	// ---- text ----
	@DatabaseField(columnName = "heading")
	private String heading;
	@DatabaseField(columnName = "headingColor")
	private String headingColor;
	@DatabaseField(columnName = "headingFontSize")
	private String headingFontSize;
	@DatabaseField(columnName = "headingJustification")
	private String headingJustification;
	@DatabaseField(columnName = "headingLocation")
	private String headingLocation;
	@DatabaseField(columnName = "headingIsBold")
	private boolean headingIsBold;
	@DatabaseField(columnName = "bold")
	private boolean bold;
	@DatabaseField(columnName = "centerJustified")
	private boolean centerJustified;
	@DatabaseField(columnName = "fontSize")
	private String fontSize;
	@DatabaseField(columnName = "phoneFontScale")
	private float phoneFontScale = 1f;
	@DatabaseField(columnName = "title")
	private String title;
	@DatabaseField(columnName = "titleFontSize")
	private String titleFontSize;
	@DatabaseField(columnName = "titleFontScale")
	private float titleFontScale = 1f;
	/**
	 * -1 means unset: the title font scale is used on phones too.
	 */
	@DatabaseField(columnName = "phoneTitleFontScale")
	private float phoneTitleFontScale = -1f;
	@DatabaseField(columnName = "titleBold")
	private boolean titleBold;
	@DatabaseField(columnName = "titleTextColor")
	private String titleTextColor;
	@DatabaseField(columnName = "shortTitleTextColor")
	private String shortTitleTextColor;
	@DatabaseField(columnName = "footer")
	private String footer;
	@DatabaseField(columnName = "footerColor")
	private String footerColor;
	@DatabaseField(columnName = "footerBgColor")
	private String footerBgColor;
	@DatabaseField(columnName = "footerIsBold")
	private boolean footerIsBold;

	// ---- profile tile ----
	@DatabaseField(columnName = "profileFormat")
	private int profileFormat;
	@DatabaseField(columnName = "nameShadowOpacity")
	private float nameShadowOpacity;
	@DatabaseField(columnName = "pointsBackgroundColorRGB")
	private String pointsBackgroundColorRGB;
	@DatabaseField(columnName = "pointsTextColorHex")
	private String pointsTextColorHex;

	// ---- access ----
	@DatabaseField(columnName = "accessLevel")
	private String accessLevel;
	@DatabaseField(columnName = "accessLevelErrMsg")
	private String accessLevelErrMsg;

	// ---- tap target ----
	@DatabaseField(columnName = "action")
	private int action;
	@DatabaseField(columnName = "webLink")
	private String webLink;
	@DatabaseField(columnName = "externalLink")
	private boolean externalLink;
	@DatabaseField(columnName = "shareEnabled")
	private boolean shareEnabled;
	@DatabaseField(columnName = "scanUrl")
	private String scanUrl;
	@DatabaseField(columnName = "hashtag")
	private String hashtag;
	@DatabaseField(columnName = "channel")
	private String channel;
	@DatabaseField(columnName = "infoId")
	private String infoId;
	@DatabaseField(columnName = "field")
	private String field;
	@DatabaseField(columnName = "list")
	private boolean list;
	@DatabaseField(columnName = "buildCode")
	private String buildCode;
	/**
	 * The unnumbered buildCodeFilter is not part of hasBuildCodeFilter; only filters 1 to 3 count
	 * there.
	 */
	@DatabaseField(columnName = "buildCodeFilter")
	private String buildCodeFilter;
	@DatabaseField(columnName = "buildCodeFilter1")
	private String buildCodeFilter1;
	@DatabaseField(columnName = "buildCodeFilter2")
	private String buildCodeFilter2;
	@DatabaseField(columnName = "buildCodeFilter3")
	private String buildCodeFilter3;
	@DatabaseField(columnName = "glanceBuildCodeFilter")
	private String glanceBuildCodeFilter;
	@DatabaseField(columnName = "glanceRoomFilter")
	private String glanceRoomFilter;
	@DatabaseField(columnName = "popUpStyle")
	private int popUpStyle;
	@DatabaseField(columnName = "popUpTitle")
	private String popUpTitle;
	@DatabaseField(columnName = "popUpBody")
	private String popUpBody;
	@DatabaseField(columnName = "eventIdToLoad")
	private String eventIdToLoad;
	@DatabaseField(columnName = "eventFilterCode")
	private String eventFilterCode;
	@DatabaseField(columnName = "grabBagJsonProd")
	private String grabBagJsonProd;
	@DatabaseField(columnName = "grabBagJsonAlt")
	private String grabBagJsonAlt;
	@DatabaseField(columnName = "grabBagJsonDev1")
	private String grabBagJsonDev1;
	@DatabaseField(columnName = "grabBagJsonDev2")
	private String grabBagJsonDev2;

	/**
	 * A sponsor slideshow shown before the tap target opens.
	 */
	@DatabaseField(columnName = "screen", foreign = true, foreignAutoRefresh = true)
	private SponsorScreen screen;

	// ---- children as downloaded, before they are stored ----
	private List<HomeScreenIcon> icons;
	private List<AdView> adViews;
	private List<TileRow> tileRows;

	// ---- stored children ----
	@ForeignCollectionField(eager = true)
	private ForeignCollection<HomeScreenIcon> iconCollection;
	@ForeignCollectionField(eager = true)
	private ForeignCollection<AdView> adViewCollection;
	@ForeignCollectionField(eager = true)
	private ForeignCollection<TileRow> tileRowCollection;

	/**
	 * Lombok would name the boolean getter isExternalLink; this gives callers the get-prefixed
	 * form.
	 */
	public boolean getExternalLink() {
		return externalLink;
	}

	/**
	 * Callers should check this before getIconTint, which always parses the stored text.
	 */
	public boolean hasIconTint() {
		return AppUtils.hasText(iconTint);
	}

	/**
	 * The icon tint as a colour value.
	 */
	public int getIconTint() {
		// Because a method of this name exists, Lombok generates no String getter for iconTint, so
		// the raw text is reachable only through hasIconTint.
		return TextViewUtils.parseRgbaColor(iconTint);
	}

	public boolean hasBuildCodeFilter() {
		// True when at least one of filters 1 to 3 has text; all three empty gives false.
		return AppUtils.hasText(buildCodeFilter1) || AppUtils.hasText(buildCodeFilter2)
				|| AppUtils.hasText(buildCodeFilter3);
	}

	/**
	 * The height on the given device class: the phone height when one is set on a phone.
	 */
	public float getHeight(boolean isPhone) {
		// Example: on a phone with phoneHeight 0 and height 2, the result is 2; with phoneHeight
		// 1.5 it is 1.5. Off a phone phoneHeight is never read.
		return isPhone && phoneHeight > 0 ? phoneHeight : height;
	}

	/**
	 * Width in grid columns for a row of the given number of columns. A full-screen widget, a
	 * widget without a width or one wider than the row takes the whole row.
	 */
	public float calculateWidgetWidth(int columns, boolean isPhone) {
		float w = isPhone && phoneWidth > 0 ? phoneWidth : width;
		// Example with 4 columns: width 2 returns 2, width 6 returns 4, width 0 returns 4, and
		// fullScreen returns 4 whatever the width.
		if (fullScreen || w <= 0 || w > columns) {
			return columns;
		}
		return w;
	}

	/**
	 * True when now lies before the widget's start date or after its end date. Dates are read in
	 * the time zone of the given calendar; a missing or unreadable date sets no limit.
	 */
	public boolean shouldHide(Calendar now) {
		// A new formatter on each call because SimpleDateFormat is not thread-safe. Locale.US lets
		// the AM/PM marker parse whatever the device language is.
		SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
		// The stored dates carry no zone, so they are read in the zone of the given calendar.
		format.setTimeZone(now.getTimeZone());
		Date current = now.getTime();
		try {
			// Comparisons are strict: at exactly the start or end moment the widget is still
			// shown. Example: end 5:00:00 PM, now 5:00:01 PM the same day, hide.
			if (AppUtils.hasText(showStartDate) && current.before(format.parse(showStartDate))) {
				return true;
			}
			if (AppUtils.hasText(showEndDate) && current.after(format.parse(showEndDate))) {
				return true;
			}
		} catch (ParseException e) {
			return false;
		}
		return false;
	}
}
