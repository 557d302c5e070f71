/*
 * Collects one record per record element during a SAX parse and hands the whole list to replace
 * when the list element closes. Each element start clears the text buffer. On an element end
 * inside a record, the buffered text is set on the current record as the field of that name.
 * Elements outside a record are ignored.
 */
package com.velnevio.mydefaultpname.xml.handler;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.velnevio.mydefaultpname.conference.Conference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a feed of named records: each record element holds Base64 children named like the
 * record's fields. When the list element closes, the subclass replaces the stored records with the
 * parsed ones; an error there is logged.
 *
 * @param <T> the record class
 */
public abstract class ElementListXmlHandler<T> extends BaseXmlHandler {
	private final String listElement;
	private final String recordElement;
	private List<T> records = null;
	private T current = null;

	protected ElementListXmlHandler(Context context, Conference conference, String listElement, String recordElement) {
		super(context, conference);
		this.listElement = listElement;
		this.recordElement = recordElement;
	}

	/** A new record, stamped with the conference. */
	protected abstract T newRecord();

	/** Replaces the stored records with the parsed ones. */
	protected abstract void replace(List<T> records) throws Exception;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A fresh buffer and list for each document, so a reused handler does not carry old
		// records.
		text = new StringBuffer();
		records = new ArrayList<T>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text.setLength(0);
		if (localName.equals(recordElement)) {
			current = newRecord();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String value = text.toString();
		text.setLength(0);
		if (localName.equals(listElement)) {
			try {
				replace(records);
			} catch (Exception e) {
				// A failed replace is only logged; the parse goes on and no exception reaches the
				// caller.
				Crashlytics.logException(e);
			}
		} else if (localName.equals(recordElement)) {
			// current is null for a record end with no matching start, and such an end adds
			// nothing.
			if (current != null) {
				records.add(current);
			}
			current = null;
		} else if (current != null) {
			setField(current, localName, value, true);
		}
	}
}
