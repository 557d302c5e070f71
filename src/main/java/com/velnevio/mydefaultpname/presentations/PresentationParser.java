package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler of the presentations feed. Each presentationData element becomes one
 * PresentationData; its child elements are Base64 values set through the setter of the same name
 * (tag "title" calls setTitle). At the end of the document the presentations are stored, keeping
 * local data, and the event's presentations missing from the feed are removed.
 */
public class PresentationParser extends BaseXmlHandler {

	private List<PresentationData> presentations = null;
	private PresentationData current = null;

	public PresentationParser(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		AppUtils.logWithTimestamp("Presentation parser start document");
		presentations = new ArrayList<PresentationData>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text.setLength(0);
		if (localName.equals("presentationData")) {
			current = new PresentationData();
			current.setAppEventID(conference.getEventId());
			current.setAppClientID(conference.getClientId());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String value = text.toString();
		text.setLength(0);
		try {
			if (localName.equals("presentationData")) {
				if (current != null && AppUtils.hasText(current.getId())) {
					presentations.add(current);
				}
				current = null;
			} else if (current != null) {
				setField(current, localName, value, true);
			}
		} catch (Exception e) {
			// A bad value is logged and parsing goes on with the next element.
			AppUtils.logWithTimestamp("Exception while parsing presentation data: " + e.getMessage());
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		PresentationDao dao = new PresentationDao(context, conference);
		dao.syncPresentations(presentations);
		dao.removeNotIn(presentations);
		AppUtils.logWithTimestamp("Presentation parser stored " + presentations.size() + " presentations");
	}
}
