/*
 * Collects booths and booth contacts while parsing a document, then writes them all when
 * eventInformation closes. startElement creates a new object for each boothData or
 * boothSpeakerData, endElement copies each child element's text onto the open contact if there is
 * one, otherwise onto the open booth, and the closing record tag adds that object to a pending
 * list. The DAOs and lists are set up in startDocument, so a handler has to receive startDocument
 * before any element event.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;

import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the exhibitor feed: eventInformation holds boothData elements (and the booth
 * contacts as boothSpeakerData elements) whose Base64 child elements are named after the
 * BoothData / BoothSpeakerData fields. When eventInformation closes, everything is saved, keeping
 * the stored bookmark and visited flags, and stored booths and contacts of this event that the
 * feed no longer lists are deleted.
 */
public class BoothXmlHandler extends BaseXmlHandler {

	/**
	 * True between a boothData start and end; after the end, currentBooth is kept but no longer
	 * receives fields.
	 */
	private boolean inBoothElement = false;
	/**
	 * Replaced at each boothData start, so every booth is a separate object in parsedBooths.
	 */
	private BoothData currentBooth = null;
	private Dao<BoothData, String> boothDao = null;
	private List<BoothData> parsedBooths = null;
	/**
	 * Non-null only inside a boothSpeakerData element; endElement checks it before the booth flag.
	 */
	private BoothSpeakerData currentSpeaker = null;
	private Dao<BoothSpeakerData, String> speakerDao = null;
	private List<BoothSpeakerData> parsedSpeakers = null;

	public BoothXmlHandler(Context context, Conference c) {
		super(context, c);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// The DAOs come from the inherited registry on each document, together with fresh pending
		// lists.
		boothDao = registry.getBoothDao();
		speakerDao = registry.getDao(BoothSpeakerData.class);
		parsedBooths = new ArrayList<BoothData>();
		parsedSpeakers = new ArrayList<BoothSpeakerData>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		if (localName.equals("boothData")) {
			inBoothElement = true;
			currentBooth = new BoothData();
		} else if (localName.equals("boothSpeakerData")) {
			currentSpeaker = new BoothSpeakerData();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// The shared text buffer is cleared at every closing tag, so each element gets only the
		// text that came after the previous closing tag.
		String chars = text.toString();
		text.setLength(0);

		// Nothing is written to the database before this point; a document without
		// eventInformation saves nothing.
		if (localName.equals("eventInformation")) {
			try {
				// All writes and deletes run through ORMLite's callBatchTasks as one batch.
				boothDao.callBatchTasks(new Callable<Object>() {
					@Override
					public Object call() throws Exception {
						List<String> boothIds = new ArrayList<String>();
						for (BoothData item : parsedBooths) {
							boothIds.add(item.getBoothID());
							// The stored row's bookmark and visited values replace those from the
							// feed, so user marks survive a refresh; a booth not stored before
							// keeps the feed's values.
							BoothData saved = boothDao.queryForSameId(item);
							if (saved != null) {
								item.setBookmarked(saved.getBookmarked());
								item.setVisited(saved.getVisited());
							}
							item.setAppClientID(conference.getClientId());
							item.setAppEventID(conference.getEventId());
							boothDao.createOrUpdate(item);
						}

						// Only this client's and event's booths are removed, and only those whose
						// ids were not in this feed; other events are left untouched.
						DeleteBuilder<BoothData, String> db = boothDao.deleteBuilder();
						db.where().eq("appClientID", conference.getClientId())
								.and().eq("appEventID", conference.getEventId())
								.and().notIn("boothID", boothIds);
						db.delete();

						// Contacts are saved and pruned by boothSpeakerID in the same way, but
						// without carrying over any stored values.
						List<String> speakerIds = new ArrayList<String>();
						for (BoothSpeakerData speaker : parsedSpeakers) {
							speakerIds.add(speaker.getBoothSpeakerID());
							speaker.setAppClientID(conference.getClientId());
							speaker.setAppEventID(conference.getEventId());
							speakerDao.createOrUpdate(speaker);
						}
						DeleteBuilder<BoothSpeakerData, String> sdb = speakerDao.deleteBuilder();
						sdb.where().eq("appClientID", conference.getClientId())
								.and().eq("appEventID", conference.getEventId())
								.and().notIn("boothSpeakerID", speakerIds);
						sdb.delete();
						return null;
					}
				});
			} catch (Exception e) {
				// A failure is logged and not rethrown, so parsing continues and the error is not
				// passed to the caller.
				Crashlytics.logException(e);
			}
		} else if (localName.equals("boothData")) {
			inBoothElement = false;
			parsedBooths.add(currentBooth);
		} else if (localName.equals("boothSpeakerData")) {
			parsedSpeakers.add(currentSpeaker);
			// Clearing the contact sends the following child elements back to the booth when a
			// contact sits inside a boothData.
			currentSpeaker = null;
		} else if (currentSpeaker != null) {
			// The contact is checked first, so fields of a contact nested inside a boothData go to
			// the contact, not the booth.
			setField(currentSpeaker, localName, chars, true);
		} else if (inBoothElement) {
			setField(currentBooth, localName, chars, true);
		}
	}
}
