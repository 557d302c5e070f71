package com.velnevio.mydefaultpname.xml.download;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

import java.util.HashMap;

/**
 	The registry that returns the appropriate XmLDownloader for a specified url
*/
public class XmlDownloaderRegistry {

	/**
	 * This is built in the static initializer, so getInstance never returns null.
	 */
	private static XmlDownloaderRegistry instance;
	
	private HashMap<String, XmlDownloader> downloaders;
	
	private XmlDownloaderRegistry() {
		
		// Number of extensions that we support
		downloaders = new HashMap<String, XmlDownloader>(3);

		// Puts the appropriate downloaders into the registry
		downloaders.put(".zip", new ZipXmlDownloader());
		// Downloaders are shared across every call for their extension, so they must keep no
		// per-call state.
		downloaders.put(".xml", new HttpXmlDownloader());
		downloaders.put(".asp", new HttpXmlDownloader());
	}
	
	/**
		@return An instance of XmlDownloaderRegistry
	*/
	public static XmlDownloaderRegistry getInstance() {
		
		return instance;
	}
	
	/**
	Returns the proper downloader for the extension of a url
	
	@param url URL with two- or three-letter extension at the end
	
	@return downloader appropriate for the file extension. Empty downloader (null object pattern) 
	*/
	public XmlDownloader getDownloader(String url) {
		
		// The extension is taken from the path only, so a '.' inside a query value does not count.
		String path = url.indexOf('?') != -1 ? url.substring(0, url.indexOf('?')) : url;
		String extension = AppUtils.getFileExtension(path);
		
		// This is an exact HashMap lookup against keys that include the leading dot, such as
		// ".zip".
		XmlDownloader existingDownloader = downloaders.get(extension);
		
		if (existingDownloader != null) {
			return existingDownloader;
		} 

		// Avoid NPEs: use the null object pattern
		ReportingException exception = new ReportingException("XmlDownloader does not exist for url: " + url);
		Crashlytics.logException(exception);

		// A fresh EmptyXmlDownloader is returned each time. Its parse returns false, so an unknown
		// extension fails quietly after being logged.
		return new EmptyXmlDownloader();
	}
	
	static {
		
		instance = new XmlDownloaderRegistry();
	}
}
