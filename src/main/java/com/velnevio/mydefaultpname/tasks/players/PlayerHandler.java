/*
 * Parses leaderboard XML with SAX into PlayerData records, one per player element, and replaces
 * the event's stored players when huntData closes. Fields are collected while inPlayer is set and
 * are decoded from Base64. The conference's client and event ids are stamped on each record when
 * its player element ends, just before it is added to the list. At the end the handler removes
 * stored players of this event that are missing from the list, then saves the list in one batch.
 */
package com.velnevio.mydefaultpname.tasks.players;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PlayerHandler extends BaseXmlHandler {

	private boolean inPlayer = false;
	
	private List<PlayerData> players = null;
	private PlayerData current = null;
	
	public PlayerHandler(Context context, Conference conference) {
		super(context, conference);
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		text = new StringBuffer();
		players = new ArrayList<PlayerData>();
	}
		
	@Override
	public void startElement(String namespaceURI, String elementName, String qName,
			Attributes atts) throws SAXException {
		if (elementName.equals("huntData")) {
			
		}
		else if (elementName.equals("player")) {
			inPlayer = true;
			// Each player element gets a fresh record, so values from the previous player never
			// carry over.
			current = new PlayerData();
		}
	}

	@Override
	public void endElement(String namespaceURI, String elementName, String qName)
			throws SAXException {
		try {
			String content = text.toString();
			// Cleared on every closing tag, so the next element's text starts empty.
			text.setLength(0);
			
			if (elementName.equals("huntData")) {
				PlayerDao pDao = new PlayerDao(context);
				pDao.deleteOthers(players, conference.getEventId());
				pDao.saveAll(players);
			}
			else if (elementName.equals("player")) {
				inPlayer = false;
				current.setAppClientID(conference.getClientId());
				current.setAppEventID(conference.getEventId());
				players.add(current);
			}
			else if (inPlayer) {
				if (elementName.equals("id")) {
					current.setId(ShareHelper.decodeBase64(content));
				}
				else if (elementName.equals("points")) {
					current.setPoints(ShareHelper.decodeBase64(content));
				}
				else if (elementName.equals("achievements")) {
					current.setAchievements(ShareHelper.decodeBase64(content));
				}
				else if (elementName.equals("photo")) {
					current.setPhoto(ShareHelper.decodeBase64(content));
				}
				else if (elementName.equals("uts")) {
					current.setUts(ShareHelper.decodeBase64(content));
				}
				else if (elementName.equalsIgnoreCase("fn")) {
					current.setFn(ShareHelper.decodeBase64(content));
				}
				else if (elementName.equalsIgnoreCase("ln")) {
					current.setLn(ShareHelper.decodeBase64(content));
				}
				else {
					// Other child tags are passed to the base handler's logAndSetField with their
					// raw, undecoded text.
					logAndSetField(current, elementName, content);
				}
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so a failed save or decode does not stop the
			// parse.
			e.printStackTrace();
		}
	}
}
