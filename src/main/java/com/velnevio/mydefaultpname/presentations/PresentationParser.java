/*
 * Parsing follows SAX order. startDocument resets both result lists. startElement opens a
 * presentation or sponsor record stamped with the conference's event and client ids. endElement
 * either closes that record or passes the element's text to setField. endDocument writes the
 * results through PresentationDao and SponsorManager. current and sponsor hold the record being
 * filled, and text is the character buffer inherited from BaseXmlHandler.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.sponsors.SponsorManager;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler of the presentations feed. Each presentationData element becomes one
 * PresentationData; its child elements are Base64 values set through the setter of the same name
 * (tag "title" calls setTitle); each sponsorData element (sponsorID, spPID, spName, spLogo, spURL)
 * becomes one SponsorData the same way. At the end of the document the presentations are stored,
 * keeping local data, the event's presentations missing from the feed are removed, and the event's
 * sponsors are replaced by the feed's.
 */
public class PresentationParser extends BaseXmlHandler {

	private List<PresentationData> presentations = null;
	private PresentationData current = null;
	private List<SponsorData> sponsors = null;
	private SponsorData sponsor = null;

	public PresentationParser(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		AppUtils.logWithTimestamp("Presentation parser start document");
		presentations = new ArrayList<PresentationData>();
		sponsors = new ArrayList<SponsorData>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing the buffer at every start tag drops text gathered between elements, so each
		// field receives only its own content.
		text.setLength(0);
		if (localName.equals("presentationData")) {
			current = new PresentationData();
			current.setAppEventID(conference.getEventId());
			current.setAppClientID(conference.getClientId());
		} else if (localName.equals("sponsorData")) {
			sponsor = new SponsorData();
			sponsor.setAppEventID(conference.getEventId());
			sponsor.setAppClientID(conference.getClientId());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String value = text.toString();
		text.setLength(0);
		try {
			if (localName.equals("presentationData")) {
				// A presentation without an id, like a sponsor without a sponsorID, is dropped
				// without any log line.
				if (current != null && AppUtils.hasText(current.getId())) {
					presentations.add(current);
				}
				current = null;
			} else if (localName.equals("sponsorData")) {
				if (sponsor != null && AppUtils.hasText(sponsor.getSponsorID())) {
					sponsors.add(sponsor);
				}
				sponsor = null;
			} else if (current != null) {
				setField(current, localName, value, true);
			} else if (sponsor != null) {
				setField(sponsor, localName, value, true);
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
		// Both calls receive the same parsed list: first the feed is stored, then the event's
		// presentations not in it are removed.
		dao.syncPresentations(presentations);
		dao.removeNotIn(presentations);
		QueryParams params = new QueryParams();
		// The sponsor replacement is limited to rows whose appEventID is this conference's event.
		params.put("appEventID", conference.getEventId());
		new SponsorManager(context).replace(params, sponsors);
		AppUtils.logWithTimestamp("Presentation parser stored " + presentations.size() + " presentations");
	}
}
