/*
 * Defines the feed download task for a conference. It is enabled only when the event's feed
 * settings are on. It builds the feed URL from the server address, event, client and account ids,
 * channel and update point, and parses the response with a FeedXmlHandler.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

public class FeedXmlLoader extends ConferenceTask {

	private final String channel;
	private String updatePoint;
	private final boolean refresh;

	public FeedXmlLoader(Conference conf, String channel, int overlap, String updateZeroPoint, boolean refresh) {
		super(conf);
		this.channel = channel;
		this.updatePoint = updateZeroPoint;
		this.refresh = refresh;
	}

	@Override
    public boolean isEnabled() {
        return conference.getConfig().getEventJson().getFeedSettings().isOn();
    }

	@Override
	protected String getUrl() {
		// A null update point is replaced with an empty string and kept. This keeps the literal
		// "null" out of the URL, and later calls see the empty value.
		if (updatePoint == null) {
			updatePoint = "";
		}
		String formattedUrl = "%s/app/activityfeed/ActivityDocking2018-02.asp?eventID=%s&clientID=%s&AccountID=%s&OS=android&channel=%s&updatePoint=%s";
		return String.format(formattedUrl, conference.getApp().getServerUrl(), conference.getEventId(), conference.getClientId(), conference.getAccount().getAccountID(), channel, updatePoint);
	}

	@Override
	protected DefaultHandler createHandler() {
		return new FeedXmlHandler(EventScribeApplication.getInstance(), conference);
	}
}
