package com.velnevio.mydefaultpname.xml.download;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.velnevio.mydefaultpname.network.ServerAddressInterceptor;
import okhttp3.OkUrlFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
	Downloader for files downloaded over HTTP/S
*/
public class HttpXmlDownloader implements XmlDownloader {
	
	/**
		Parses a file from a given URL, using a specified SAXHandler
	
		@param url Path to download from
		@param handler XMLHandler that will take data and throw in into the registry 
	
		@return Boolean value for success/failure
	*/
	@Override
	public boolean parse(String url, DefaultHandler handler) {
		
		try {
			// Setup the connection
			URL dataUrl = new URL(url);
			HttpURLConnection conn = new OkUrlFactory(EventScribeApplication.getSharedHttpClient()).open(ServerAddressInterceptor.address(dataUrl)); 
	   		SAXParserFactory saxPF = SAXParserFactory.newInstance();
	   		// The handlers match on localName, which a parser fills only with namespaces on.
	   		saxPF.setNamespaceAware(true);
	   		// External entities and external DTD loading are turned off so the document cannot
	   		// pull in other files or URLs. On a parser that lacks a feature, that feature keeps
	   		// its default.
	   		setFeatureIfSupported(saxPF, "http://xml.org/sax/features/external-general-entities", false);
	   		setFeatureIfSupported(saxPF, "http://xml.org/sax/features/external-parameter-entities", false);
	   		setFeatureIfSupported(saxPF, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        SAXParser saxP = saxPF.newSAXParser();
	        XMLReader xmlR = saxP.getXMLReader();
		
		    // Create a new ContentHandler and apply it to the XML-Reader
		    xmlR.setContentHandler(handler);
	
		    // Let the stream timeout after 30 seconds
		    conn.setReadTimeout(30000);
		    
		    // Finally, parse the document
		    xmlR.parse(new InputSource(conn.getInputStream()));
		    
		    // This returns true only after the handler has seen the whole document. Unchecked
		    // exceptions other than IllegalStateException, such as the one from
		    // BaseXmlHandler.endDocument, propagate to the caller.
		    return true;
		
		// Could throw all of these exceptions
		} catch (ParserConfigurationException pce) {
			AppUtils.logWithTimestamp(pce.getMessage());
		} catch (IllegalStateException ise) {
			AppUtils.logWithTimestamp(ise.getMessage());
		} catch (IOException ioe) {
			AppUtils.logWithTimestamp(ioe.getMessage());			
		} catch (SAXException saxe) {
			AppUtils.logWithTimestamp(saxe.getMessage());
		}
		
		// MalformedURLException is an IOException, so a bad URL also ends here with false.
		return false;
	}

	/**
	 * Unsupported features are ignored on purpose, so one missing feature does not stop the
	 * download.
	 */
	private static void setFeatureIfSupported(SAXParserFactory factory, String name, boolean value) {
		try {
			factory.setFeature(name, value);
		} catch (ParserConfigurationException | SAXException e) {
			// Feature not available on this parser implementation
		}
	}
}
