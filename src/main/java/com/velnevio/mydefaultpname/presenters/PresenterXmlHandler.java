/*
 * Reads the speakers feed through SAX callbacks and turns it into presenters tagged with the
 * conference's event and client IDs. startDocument resets the state, startElement opens a
 * presenter and clears the inherited text buffer, endElement routes each closing tag, and save
 * stores the list and prunes the rest once.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler of the speakers feed. Each presenterData element becomes one PresenterData; its
 * child elements are Base64 values set through the setter of the same name (tag "ln" calls setLn,
 * "hid" setHid). Closing presenterInformation, or the end of the document, stores the presenters
 * (keeping local bookmark and notes data) and removes the event's presenters missing from the feed.
 */
public class PresenterXmlHandler extends BaseXmlHandler {

	private List<PresenterData> presenters = null;
	private PresenterData current = null;
	/**
	 * Both the closing presenterInformation tag and endDocument call save, so this flag makes the
	 * second call return at once; the presenters are stored and pruned only once per document.
	 */
	private boolean saved = false;

	public PresenterXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		presenters = new ArrayList<PresenterData>();
		saved = false;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing the buffer at every start tag means endElement sees only the text read since
		// the latest tag.
		text.setLength(0);
		if (localName.equals("presenterData")) {
			current = new PresenterData();
			current.setAppEventID(conference.getEventId());
			current.setAppClientID(conference.getClientId());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String value = text.toString();
		text.setLength(0);
		try {
			if (localName.equals("presenterInformation")) {
				save();
			} else if (localName.equals("presenterData")) {
				// A presenter without an ID is dropped, so it is neither stored nor counted as
				// present when deleteMissing runs.
				if (current != null && AppUtils.hasText(current.getId())) {
					presenters.add(current);
				}
				current = null;
			} else if (current != null) {
				setField(current, localName, value, true);
			}
		} catch (Exception e) {
			// A failure on one element is only logged, and parsing goes on with the next element.
			AppUtils.logWithTimestamp("Exception while parsing presenter data: " + e.getMessage());
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		save();
	}

	private void save() {
		if (saved) {
			return;
		}
		saved = true;
		// Storing comes before deleteMissing, and both get the same list, which may be empty.
		PresenterDao dao = new PresenterDao(context, conference);
		dao.savePresenters(presenters);
		dao.deleteMissing(presenters);
	}
}
