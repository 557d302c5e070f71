/*
 * A SAX handler that gathers one ConfigInfo, a list of PageData and a list of MapData from the
 * config document, then writes them to the database at endDocument. startElement opens a new
 * object and clears the text buffer shared with BaseXmlHandler. endElement takes the buffered text
 * and does one of three things: it closes the open page or map, sets one of its fields, or applies
 * a config setting. Nothing is written unless a ConfigInfo element was seen. While a page is open
 * it takes every end tag before a map is considered, so pages and maps are expected not to nest.
 */
package com.velnevio.mydefaultpname.config;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the config XML of an event. All values are Base64 text.
 * <ul>
 * <li>ConfigInfo: every child element is one setting, set on ConfigInfo through the setter named
 * after the tag.</li>
 * <li>page (any number): an event info page with label, type ("0" HTML, "1" sponsor list, "2" link
 * or PDF), info and sortOrder.</li>
 * <li>map (any number): an event map with label, url and sortOrder.</li>
 * </ul>
 * At the end of the document the config, pages and maps replace those stored for the event.
 */
public class ConfigXmlHandler extends BaseXmlHandler {

	/**
	 * True only between the ConfigInfo start and end tags, so loose elements outside it never
	 * reach config.
	 */
	private boolean inConfig = false;
	private ConfigInfo config = null;
	private PageData page = null;
	private MapData map = null;
	/**
	 * Finished pages and maps in document order, held until endDocument stores them.
	 */
	private final List<PageData> pages = new ArrayList<PageData>();
	private final List<MapData> maps = new ArrayList<MapData>();

	public ConfigXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if ("ConfigInfo".equals(localName)) {
			inConfig = true;
			config = new ConfigInfo();
		} else if ("page".equals(localName)) {
			page = new PageData();
		} else if ("map".equals(localName)) {
			map = new MapData();
		}
		// Clearing at every start tag keeps a parent's text that comes before its children out of
		// the first child's value.
		text.setLength(0);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Copy, then clear: the buffer is shared, and any characters after this end tag belong to
		// the next element.
		String value = text.toString();
		text.setLength(0);

		if ("ConfigInfo".equals(localName)) {
			inConfig = false;
		} else if ("page".equals(localName) && page != null) {
			pages.add(page);
			page = null;
		} else if ("map".equals(localName) && map != null) {
			maps.add(map);
			map = null;
		} else if (page != null) {
			setPageField(localName, ShareHelper.decodeBase64(value));
		} else if (map != null) {
			setMapField(localName, ShareHelper.decodeBase64(value));
		} else if (inConfig && value.length() > 0) {
			setField(config, localName, value, true);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// With no ConfigInfo element, nothing is deleted or written, and the event's earlier
		// config, pages and maps remain.
		if (config != null) {
			store();
		}
	}

	private void setPageField(String tag, String value) {
		if ("label".equals(tag)) {
			page.setLabel(value);
		} else if ("type".equals(tag)) {
			page.setType(value);
		} else if ("info".equals(tag)) {
			page.setInfo(value);
		} else if ("sortOrder".equals(tag)) {
			page.setSortOrder(toInt(value));
		}
	}

	private void setMapField(String tag, String value) {
		if ("label".equals(tag)) {
			map.setLabel(value);
		} else if ("url".equals(tag)) {
			map.setUrl(value);
		} else if ("sortOrder".equals(tag)) {
			map.setSortOrder(toInt(value));
		}
	}

	/**
	 * Null, empty or non-numeric text gives 0. For example, " 3 " gives 3, while "" and "x" both
	 * give 0.
	 */
	private static int toInt(String value) {
		try {
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Replaces the event's stored config, pages and maps.
	 */
	private void store() {
		// Every row is tagged with the conference's event and client ids, which are also the keys
		// the old rows are deleted by. The config is written and handed to the conference before
		// pages and maps. An SQLException ends the whole step at that point and is only logged, so
		// later tables keep whatever state they had reached.
		String eventId = conference.getEventId();
		String clientId = conference.getClientId();
		config.setAppEventID(eventId);
		config.setAppClientID(clientId);
		try {
			Dao<ConfigInfo, Integer> configDao = registry.getConfigDao();
			deleteForEvent(configDao, eventId, clientId);
			configDao.create(config);
			conference.setConfig(config);

			Dao<PageData, Integer> pageDao = registry.getDao(PageData.class);
			deleteForEvent(pageDao, eventId, clientId);
			for (PageData p : pages) {
				p.setAppEventID(eventId);
				p.setAppClientID(clientId);
				pageDao.create(p);
			}

			Dao<MapData, Integer> mapDao = registry.getDao(MapData.class);
			deleteForEvent(mapDao, eventId, clientId);
			for (MapData m : maps) {
				m.setAppEventID(eventId);
				m.setAppClientID(clientId);
				mapDao.create(m);
			}
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * Removes rows whose appEventID and appClientID both match. The generic type lets the config,
	 * page and map tables share it.
	 */
	private static <T> void deleteForEvent(Dao<T, Integer> dao, String eventId, String clientId) throws SQLException {
		DeleteBuilder<T, Integer> delete = dao.deleteBuilder();
		delete.where().eq("appEventID", eventId).and().eq("appClientID", clientId);
		delete.delete();
	}
}
