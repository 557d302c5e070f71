package com.velnevio.mydefaultpname.xml.download;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Root interface for XmlDownloaders.
 */
public interface XmlDownloader {

	/**
	 * Parses a file from a given URL, using a specified SAXHandler
	 * 
	 * @param url Path to download from
	 * @param handler XMLHandler that will take data and throw in into the registry
	 * 
	 * @return Boolean value for success/failure
	 */
	public boolean parse(String url, DefaultHandler handler);
}
