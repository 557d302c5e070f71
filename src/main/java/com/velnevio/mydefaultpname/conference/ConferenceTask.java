/*
 * Base for feed downloads run as a NetworkRequest. execute asks the subclass for the url, lets
 * XmlDownloaderRegistry choose a downloader for it, and parses into a fresh handler from
 * createHandler. onSuccess runs only when parsing succeeded. The helper methods build feed
 * addresses from the conference's server, event, client and account ids.
 */
package com.velnevio.mydefaultpname.conference;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.xml.download.XmlDownloader;
import com.velnevio.mydefaultpname.xml.download.XmlDownloaderRegistry;

import org.xml.sax.helpers.DefaultHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Downloads one XML feed of a conference and parses it with the subclass's handler. A url ending in
 * .zip is unpacked and its first .xml/.txt entry parsed (see XmlDownloaderRegistry).
 */
public abstract class ConferenceTask implements NetworkRequest {

	/**
	 * Read for every id and the server url, so the feed addresses follow changes to this
	 * conference, such as a config replaced through setConfig.
	 */
	protected Conference conference;

	public ConferenceTask(Conference conference) {
		this.conference = conference;
	}

	/**
	 * @return the url of the feed
	 */
	protected abstract String getUrl();

	/**
	 * @return a new handler that stores the parsed feed
	 */
	protected abstract DefaultHandler createHandler();

	/**
	 * Whether the feed should be downloaded now; true unless the subclass says otherwise.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Called after the feed was parsed without error.
	 */
	protected void onSuccess() {
	}

	/**
	 * Downloads and parses the feed, then calls onSuccess.
	 *
	 * @return true when the feed was parsed
	 */
	@Override
	public boolean execute() {
		String url = getUrl();
		// A null or empty url fails without any download, and onSuccess is not called.
		if (!AppUtils.hasText(url)) {
			return false;
		}
		XmlDownloader downloader = XmlDownloaderRegistry.getInstance().getDownloader(url);
		// createHandler is called once per execute, so each run parses into a new handler.
		boolean success = downloader.parse(url, createHandler());
		if (success) {
			onSuccess();
		}
		return success;
	}

	public String getEventId() {
		return conference.getEventId();
	}

	public String getClientId() {
		return conference.getClientId();
	}

	/**
	 * The format filled with the server, the event id, the client id and the account's id, in that
	 * order.
	 */
	protected String formatAccountUrl(String format) {
		// Example: the format "%s/feed?e=%s&c=%s&a=%s" with server S, event 7, client 3 and
		// account 9 becomes "S/feed?e=7&c=3&a=9". The ids are inserted without URL encoding.
		return String.format(format, getServerUrl(), getEventId(), getClientId(),
				conference.getAccount().getAccountID());
	}

	/**
	 * The server the feeds are on, from the event's AppInfo, else from its config.
	 */
	public String getServerUrl() {
		// AppInfo wins even when its server url is null; the config is used only when there is no
		// AppInfo.
		if (conference.getApp() != null) {
			return conference.getApp().getServerUrl();
		}
		return conference.getConfig() != null ? conference.getConfig().getServerUrl() : null;
	}

	/**
	 * URL-encodes a query value; null becomes "".
	 */
	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			// Uses form encoding, so for example "a b&c" becomes "a+b%26c".
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If the charset name were rejected, the raw value would be returned without encoding.
			return value;
		}
	}
}
