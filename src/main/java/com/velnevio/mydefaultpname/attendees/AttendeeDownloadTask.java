package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads an event's attendees. A configured zip replaces the default URL and also serves as the
 * version marker.
 */
public class AttendeeDownloadTask extends ConferenceTask
{
	/** Format of the URL to use to download Attendees for Events */
	private String urlFormat = "%s/app/attendees/attendeeDocking2016-01.asp?EventID=%s&unixStamp=0&AccountID=%s&aal=%s&source=android";
	
	public AttendeeDownloadTask(Conference conference) {
		super(conference);
	}
	
	/** Returns the attendee zip configured for this Event */
	private String getAttendeeZip2(){	
		return conference.getConfig().getAttendeeZip();
	}	
	
	/** Returns whether or not a new table needs to be downloaded */
	@Override
	public boolean isEnabled(){
		
		// Check its zip
		if( AppUtils.hasText(getAttendeeZip2())
				&& (AppUtils.getPreference("attendeeZip" + conference.getAccount().getAppEventID())).equals(getAttendeeZip2())) {
			// Skips the download only when a zip is configured and it equals the one saved for
			// this event. With no zip, it downloads whenever the event has attendees.
			return false;
		}
		
		return conference.getConfig().hasAttendees();
	}
	
	/** Update this table's zip type after a successful download */
	@Override
	protected void onSuccess(){
		
		// Set its zip
		if( AppUtils.hasText(getAttendeeZip2()) ){
			// Saved per app event id, so events never share a marker. It is written only on
			// completion, so an unfinished download is tried again.
			AppUtils.putPreference("attendeeZip" + conference.getAccount().getAppEventID(), getAttendeeZip2());
		}
	}
	
	/** Returns the zip if one is configured, otherwise the formatted URL to download the Attendee XML for the specific Event */
	@Override
	protected String getUrl(){
		// When set, the zip value itself is the download URL.
		return AppUtils.hasText(getAttendeeZip2()) 
				? getAttendeeZip2() 
				: String.format(urlFormat, getServerUrl(), getEventId(), conference.getAccount().getAccountID(), conference.getAccount().getAccountAccessLevel());
	}
			
	/** Returns a customized XML Handler for processing the Attendee XML */
	@Override
	protected DefaultHandler createHandler(){
		return new AttendeeXmlHandler(EventScribeApplication.getInstance(),conference);
	}

}
