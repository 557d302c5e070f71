package com.velnevio.mydefaultpname.meeting;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the meetings feed: each &lt;meeting&gt; holds Base64 children named like the MeetingData
 * fields. When &lt;meetings&gt; closes, the account's synced meetings of the event are replaced;
 * meetings still waiting to be uploaded are kept.
 */
public class MeetingXmlHandler extends BaseXmlHandler {
	private List<MeetingData> meetings = null;
	private MeetingData current = null;

	public MeetingXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		text = new StringBuffer();
		meetings = new ArrayList<MeetingData>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text.setLength(0);
		if (localName.equals("meeting")) {
			current = new MeetingData();
			current.setAppEventID(conference.getEventId());
			current.setAppClientID(conference.getClientId());
			current.setAccountID(conference.getAccount().getAccountID());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String value = text.toString();
		text.setLength(0);
		if (localName.equals("meetings")) {
			try {
				MeetingDao dao = new MeetingDao(context);
				QueryParams params = new QueryParams();
				params.put("appEventID", conference.getEventId());
				params.put("accountID", conference.getAccount().getAccountID());
				dao.delete(params);
				for (MeetingData meeting : meetings) {
					dao.save(meeting);
				}
			} catch (Exception e) {
				Crashlytics.logException(e);
			}
		} else if (localName.equals("meeting")) {
			if (current != null) {
				meetings.add(current);
			}
			current = null;
		} else if (current != null) {
			setField(current, localName, value, true);
		}
	}
}
