/*
 * ORMLite row of the messages table that is also a Serializable value. Every field starts as "",
 * not null, so a message built locally stores empty strings in any column left unset. The from and
 * to fields are stored in the columns sender and recipient. The viewed flag is what
 * MessageDataManager counts unread messages by.
 */
package com.velnevio.mydefaultpname.messages;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One message of an event: sent to the user (downloaded) or sent by the user (stored locally).
 * sentUnixTimeStamp is in seconds; viewed and bookmarked are "1" / "0" flags.
 */
@DatabaseTable(tableName = "messages")
public class MessageData implements Serializable {

	/**
	 * A fixed serial version keeps serialized messages readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "guid", id = true)
	private String guid = "";

	@DatabaseField(columnName = "title")
	private String title = "";

	/**
	 * Query filters must use the column name "sender"; "from" is only the Java name.
	 */
	@DatabaseField(columnName = "sender")
	private String from = "";

	/**
	 * Stored in the "recipient" column; "to" is only the Java name.
	 */
	@DatabaseField(columnName = "recipient")
	private String to = "";

	@DatabaseField(columnName = "msg")
	private String msg = "";

	@DatabaseField(columnName = "sentUnixTimeStamp")
	private String sentUnixTimeStamp = "";

	@DatabaseField(columnName = "type")
	private String type = "";

	/**
	 * Only "1" counts as read. getUnreadCount counts any other value as unread, including the "" a
	 * new message starts with.
	 */
	@DatabaseField(columnName = "viewed")
	private String viewed = "";

	@DatabaseField(columnName = "bookmarked")
	private String bookmarked = "";

	@DatabaseField(columnName = "image")
	private String image = "";

	@DatabaseField(columnName = "link")
	private String link = "";

	@DatabaseField(columnName = "appClientID")
	private String appClientID = "";

	@DatabaseField(columnName = "appEventID")
	private String appEventID = "";

	/**
	 * ORMLite creates rows through this no-argument constructor.
	 */
	public MessageData() {
	}

	/** The message's key, its guid. */
	public String getId() {
		return guid;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSentUnixTimeStamp() {
		return sentUnixTimeStamp;
	}

	public void setSentUnixTimeStamp(String sentUnixTimeStamp) {
		this.sentUnixTimeStamp = sentUnixTimeStamp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getViewed() {
		return viewed;
	}

	public void setViewed(String viewed) {
		this.viewed = viewed;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
}
