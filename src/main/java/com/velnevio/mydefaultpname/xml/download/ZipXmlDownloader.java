package com.velnevio.mydefaultpname.xml.download;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.velnevio.mydefaultpname.network.ServerAddressInterceptor;
import okhttp3.OkUrlFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 	Downloader for files downloaded over Zip
*/
public class ZipXmlDownloader implements XmlDownloader {
	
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
			// These are the same entity and DTD restrictions as in HttpXmlDownloader, and they are
			// applied before the parser is created.
			setFeatureIfSupported(saxPF, "http://xml.org/sax/features/external-general-entities", false);
			setFeatureIfSupported(saxPF, "http://xml.org/sax/features/external-parameter-entities", false);
			setFeatureIfSupported(saxPF, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxP = saxPF.newSAXParser();
			
			// Get the input stream
			InputStream is = conn.getInputStream();
			ZipInputStream zis = new ZipInputStream(is);
			
			ZipEntry entry;
			
			// Skip to the first xml, text or "abc" entry; only that one is parsed
			do {
				entry = zis.getNextEntry();
				if (entry == null) {
					// If the archive holds no matching entry, this returns true without ever
					// calling the handler, so startDocument and endDocument never run.
					return true;
				}
			} while (!entry.getName().endsWith(".xml") && !entry.getName().endsWith(".txt")
					&& !entry.getName().equals("abc"));

			// The zip stream yields only the bytes of the current entry, so exactly one entry is
			// parsed and any later ones are ignored.
			saxP.parse(zis, handler);
									
		} catch (ParserConfigurationException pce) {
			// Failures here are not logged, only reported as false. A malformed URL arrives as an
			// IOException.
			return false;
		} catch (IllegalStateException ise) {
			return false;
		} catch (IOException ioe) {
			return false;
		} catch (SAXException e) {
			return false;
		}
		
		return true;
	}

	private static void setFeatureIfSupported(SAXParserFactory factory, String name, boolean value) {
		try {
			factory.setFeature(name, value);
		} catch (ParserConfigurationException | SAXException e) {
			// Feature not available on this parser implementation
		}
	}

}
