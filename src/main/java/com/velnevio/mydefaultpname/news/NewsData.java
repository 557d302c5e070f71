/*
 * Persisted news item that ORMLite maps field by field to same-named columns of the news table,
 * with newsID as the key. Every string starts as "" rather than null. viewed holds "1" once the
 * item was opened, and isNew and getFirstIcon derive display state from viewed, date and the
 * joined icons.
 */
package com.velnevio.mydefaultpname.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One news item of an event. icons and captions are "@@@"-joined lists of equal length: the image
 * file names (relative to imageUrl) and their captions.
 */
@DatabaseTable(tableName = "news")
public class NewsData implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "newsID", id = true)
	private String newsID = "";

	@DatabaseField(columnName = "title")
	private String title = "";

	@DatabaseField(columnName = "text")
	private String text = "";

	@DatabaseField(columnName = "date")
	private String date = "";

	@DatabaseField(columnName = "imageUrl")
	private String imageUrl = "";

	@DatabaseField(columnName = "icons")
	private String icons = "";

	@DatabaseField(columnName = "captions")
	private String captions = "";

	@DatabaseField(columnName = "link")
	private String link = "";

	@DatabaseField(columnName = "viewed")
	private String viewed = "";

	@DatabaseField(columnName = "appClientID")
	private String appClientID = "";

	@DatabaseField(columnName = "appEventID")
	private String appEventID = "";

	/**
	 * ORMLite creates instances through this no-argument constructor when it reads rows.
	 */
	public NewsData() {
	}

	public String getNewsID() {
		return newsID;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIcons() {
		return icons;
	}

	public void setIcons(String icons) {
		this.icons = icons;
	}

	public String getCaptions() {
		return captions;
	}

	public void setCaptions(String captions) {
		this.captions = captions;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getViewed() {
		return viewed;
	}

	public void setViewed(String viewed) {
		this.viewed = viewed;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	/**
	 * A news item is new while it has not been opened and its date (read with the given format)
	 * has been reached. An unreadable date counts as reached.
	 */
	public boolean isNew(SimpleDateFormat format) {
		// Only the exact string "1" counts as opened; "0", "" or null all fall through to the date
		// check.
		if ("1".equals(viewed)) {
			return false;
		}
		try {
			Date posted = format.parse(date);
			// A date equal to now or earlier counts as reached; a date one hour ahead makes
			// after() true, so the item is not new until that hour has passed.
			return posted == null || !posted.after(new Date());
		} catch (ParseException e) {
			return true;
		} catch (NullPointerException e) {
			// A null date or a null format makes the parse call throw NullPointerException, which
			// lands here, so such an item also counts as new.
			return true;
		}
	}

	/** The first image file name, or "" when the item has no images. */
	public String getFirstIcon() {
		if (icons == null) {
			return "";
		}
		// split drops trailing empty strings, so "a.jpg@@@b.jpg" gives a.jpg, while a leading
		// separator as in "@@@b.jpg" gives an empty first name, so the method returns "".
		String[] names = icons.split("@@@");
		return names.length > 0 ? names[0] : "";
	}
}
