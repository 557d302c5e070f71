/*
 * Streams achievement XML through SAX, building one AchievementData per a element and storing the
 * whole list once the closing aList tag is reached. The startDocument call resets the character
 * buffer and the list, and startElement opens a record stamped with the conference's client and
 * event ids. Then endElement decodes each known child from Base64 into the open record. Saving
 * deletes rows of this event that are missing from the new list before writing the list.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import java.sql.SQLException;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AchievementHandler extends BaseXmlHandler {

	/**
	 * True between the start and end of an a element, so field tags outside an item are ignored.
	 */
	private boolean inItem = false;
	
	ArrayList<AchievementData> achievements = null;
	private AchievementData current = null;
	
	public AchievementHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		text = new StringBuffer();
		achievements = new ArrayList<AchievementData>();
	}
		
	@Override
	public void startElement(String namespaceURI, String elementName, String qName,
			Attributes atts) throws SAXException {
		if (elementName.equals("aList")) {
			
		}
		else if (elementName.equals("a")) {
			inItem = true;
			current = new AchievementData();
			current.setAppClientID(conference.getClientId());
			current.setAppEventID(conference.getEventId());
		}
	}

	/**
	 * Order matters: deleting first uses the parsed ids to drop stale rows, then saveAll writes
	 * and links the new ones.
	 */
	private void saveAchievements() throws SQLException {
		AchievementDao dao = new AchievementDao(context);
		dao.deleteOthers(achievements, conference.getEventId());
		dao.saveAll(achievements);
	}

	@Override
	public void endElement(String namespaceURI, String elementName, String qName)
			throws SAXException {
		try {
			String content = text.toString();
			// The buffer is cleared at every closing tag, so each element's content starts empty.
			text.setLength(0);
			
			if (elementName.equals("aList")) {
				saveAchievements();
			}
			else if (elementName.equals("a")) {
				inItem = false;
				achievements.add(current);
			}
			else if (inItem) {
				if (elementName.equals("id")) {
					current.setId(ShareHelper.decodeBase64(content));
				}
				else if (elementName.equals("tid")) {
					current.setTid(ShareHelper.decodeBase64(content));
				}
				else if (elementName.equals("status")) {
					current.setStatus(ShareHelper.decodeBase64(content));
				}
				else if (elementName.equals("atmpts")) {
					current.setAtmpts(ShareHelper.decodeBase64(content));
				}
				else {
					// Unrecognised child elements go to the base handler's logAndSetField with
					// their raw text, without Base64 decoding.
					logAndSetField(current, elementName, content);
				}
			}
		} catch (Exception e) {
			// Any exception is printed and parsing continues with the next element.
			e.printStackTrace();
		}
	}
}
