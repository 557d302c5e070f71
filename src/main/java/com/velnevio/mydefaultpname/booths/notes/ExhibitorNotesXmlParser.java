/*
 * SAX handler that turns the downloaded notes XML into ExhibitorNotesData objects and stores them.
 * startDocument resets the text buffer and the note list. Each exNote element starts a note seeded
 * with the conference's event and client IDs, and each child element's text is Base64-decoded into
 * the matching field. Closing the exNotes root saves the batch: local notes with synced SyncData
 * records are deleted first, then every parsed note is inserted or updated.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ExhibitorNotesXmlParser extends BaseXmlHandler {

	/**
	 * Only elements inside an exNote are treated as note fields.
	 */
	private boolean inNoteTag = false;

	private List<ExhibitorNotesData> notes = null;
	private ExhibitorNotesData currentNote = null;
	
	public ExhibitorNotesXmlParser(Context context, Conference conference) {
		super(context,conference);
	}

	// Overrides
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		text = new StringBuffer();
		notes = new ArrayList<>();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)	throws SAXException {

		if (localName.equals("exNotes")) {
			// the root element needs no handling
		} else if (localName.equals("exNote")) {
			inNoteTag = true;
			
			// Seeding the two non-null columns here lets every parsed note be saved even when the
			// XML omits them.
			currentNote = new ExhibitorNotesData();
			currentNote.setAppEventID(conference.getEventId());
			currentNote.setAppClientID(conference.getClientId());
		}

	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		
		try {
			// The buffer is read and emptied at each closing tag, so value holds the text
			// collected since the previous one.
			String value = text.toString();
			text.setLength(0);
		
			if (localName.equals("exNotes")) {
				
				saveParsedNotes();
	
			} else if (localName.equals("exNote")) {

				// The note is added when its element closes, after all its fields are set.
				inNoteTag = false;
				
				notes.add(currentNote);
				
			} else if (inNoteTag) {
				
				if (localName.equals("notesID")) {
					currentNote.setNotesID(ShareHelper.decodeBase64(value));
				} else if (localName.equals("notesUNIXstamp")) {
					currentNote.setNotesUNIXstamp(ShareHelper.decodeBase64(value));
				} else if (localName.equals("notesEventID")) {
					currentNote.setNotesEventID(ShareHelper.decodeBase64(value));
				} else if (localName.equals("notesClientID")) {
					currentNote.setNotesClientID(ShareHelper.decodeBase64(value));
				} else if (localName.equals("notesAccountID")) {
					currentNote.setNotesAccountID(ShareHelper.decodeBase64(value));
				} else if (localName.equals("notesBoothID")) {
					currentNote.setNotesBoothID(ShareHelper.decodeBase64(value));
				} else if (localName.equals("notesCompanyID")) {
					currentNote.setNotesCompanyID(ShareHelper.decodeBase64(value));
				} else if (localName.equals("notesText")) {
					currentNote.setNotesText(ShareHelper.decodeBase64(value));
				} else if (localName.equals("notesAudioFileName")) {
					currentNote.setNotesAudioFileName(ShareHelper.decodeBase64(value));
				} else if (localName.equals("notesAudioSize")) {
					currentNote.setNotesAudioSize(ShareHelper.decodeBase64(value));
				} else if (localName.equals("notesAudioLocation")) {
					currentNote.setNotesAudioLocation(ShareHelper.decodeBase64(value));
				} else {
					// Unlisted child elements go to logAndSetField with their raw, undecoded text.
					logAndSetField(currentNote, localName, value);	
				}
				
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so a bad field or a failed save does not stop
			// parsing of later elements.
			e.printStackTrace();
		}
	}
	
	private void saveParsedNotes() throws SQLException {
		
		ExhibitorNotesDao dao = new ExhibitorNotesDao(context);

		//delete notes that have sync records
		List<SyncData> syncedResults = new SyncDataDao(context, conference).findSynced("ExhibitorNotesData");
		
		ArrayList<String> syncedResultIDs = new ArrayList<>();
		for(SyncData result: syncedResults) {
			syncedResultIDs.add(result.getDataId());
		}
		// Notes with synced records are cleared before the server's list is inserted or updated,
		// while notes with no synced record stay untouched.
		dao.deleteNotes(syncedResultIDs);

		dao.saveNotes((Iterable<ExhibitorNotesData>)notes);
	}
	
	
	
}
