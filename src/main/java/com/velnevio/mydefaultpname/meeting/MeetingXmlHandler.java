/*
 * Binds ElementListXmlHandler to meetings. The base class collects each "meeting" element under
 * "meetings". newRecord seeds every record with the current event, client and account IDs. replace
 * hands the whole list to MeetingDao scoped to that event and account.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.xml.handler.ElementListXmlHandler;

import java.util.List;

/**
 * Parses the meetings feed: each &lt;meeting&gt; holds Base64 children named like the MeetingData
 * fields. When &lt;meetings&gt; closes, the account's meetings of the event are replaced.
 */
public class MeetingXmlHandler extends ElementListXmlHandler<MeetingData> {

	public MeetingXmlHandler(Context context, Conference conference) {
		super(context, conference, "meetings", "meeting");
	}

	@Override
	protected MeetingData newRecord() {
		MeetingData meeting = new MeetingData();
		// Seeding these here means each record matches the replace filter below and the schedule
		// query, even when the feed omits these children.
		meeting.setAppEventID(conference.getEventId());
		meeting.setAppClientID(conference.getClientId());
		meeting.setAccountID(conference.getAccount().getAccountID());
		return meeting;
	}

	@Override
	protected void replace(List<MeetingData> meetings) throws Exception {
		MeetingDao dao = new MeetingDao(context);
		// The filter passed to BaseDao.replace limits it to rows of this event and this account.
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		params.put("accountID", conference.getAccount().getAccountID());
		dao.replace(params, meetings);
	}
}
