package com.velnevio.mydefaultpname.posters.notes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects decoded poster ID and notes pairs during the parse, then writes them all in one batch
 * when the closing posterNotes element arrives.
 */
public class PosterNotesHandler extends BaseXmlHandler {
	private Dao<PosterData, String> notesDao = null;
	/**
	 * Keyed by the decoded poster ID, so if an ID repeats in the feed, only its last notes text is
	 * kept.
	 */
	private HashMap<String, String> notesByPosterId = null;
	
	private String currentPosterId = null;
	private String currentNotesText = null;
	
	public PosterNotesHandler(Context context, Conference conference) {
		super(context, conference);
	}
	
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("posterNotes")) {
			
		} else if (localName.equals("notes")) {
			
		}		
		
		return;
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		try {
			String value = text.toString();
			// The shared text buffer is cleared on every end tag so that the next element's text
			// starts empty.
			text.setLength(0);
			
			if(localName.equals("posterNotes")) {
				notesDao.callBatchTasks(new Callable<Void>() {

					@Override
					public Void call() throws Exception {
						SyncDataDao sdDao = new SyncDataDao(context, conference);
						
						Set<String> keys = notesByPosterId.keySet();
						Iterator<String> it = keys.iterator();
						
						while (it.hasNext()) {
							String posterId = it.next();
							PosterData pd = notesDao.queryForId(posterId);
							
							// Notes with local changes still waiting to be pushed are not overwritten
							List<SyncData> unsyncedAssetsForPoster = sdDao.findUnsynced("PosterNotesData", posterId);
							// A null result and an empty list both mean nothing is waiting to be
							// pushed.
							if(unsyncedAssetsForPoster == null || unsyncedAssetsForPoster.size() == 0) {
								pd.setNotes(notesByPosterId.get(posterId));
								notesDao.update(pd);
							}
						}
						return null;
					}
				});
			} else if (localName.equals("notes")) {
				// The ID and text set by this element's children are stored as a pair. The two
				// fields are never reset, so a missing child keeps the value from the previous
				// notes element.
				notesByPosterId.put(currentPosterId, currentNotesText);
			} else if (localName.equals("notesPosterID")) {
				// The poster ID and the notes text both arrive Base64-encoded.
				currentPosterId = ShareHelper.decodeBase64(value);
			} else if (localName.equals("notesText")) {
				currentNotesText = ShareHelper.decodeBase64(value);
			}
			
		} catch (Exception e) { }	
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		
		notesDao = this.registry.getPosterDao();
		// A fresh map per document means each parse starts with no leftover notes.
		notesByPosterId = new HashMap<String, String>();
	}
}
