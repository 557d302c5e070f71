package com.velnevio.mydefaultpname.xml.download;

import org.xml.sax.helpers.DefaultHandler;

/**
	Null object pattern implementation.
*/
public class EmptyXmlDownloader implements XmlDownloader {
	
	/**
		Dummy implementation.
	
		@param url Path to download from
		@param handler XMLHandler that will take data and throw in into the registry

		@return always false.	
	*/
	@Override
	public boolean parse(String url, DefaultHandler handler) {
		// The handler is never touched, so callers see an unknown extension as a failed download.
		return false;
	}
}
