/*
 * Parses an attendee feed with SAX and stores it in the database. startDocument gets the DAO and
 * starts an empty list. Each Atendee start element begins a new record. Each known child element's
 * text is Base64-decoded into that record when the element ends, and the record is appended when
 * Atendee closes. When attendeeInformation closes, one batch writes every parsed attendee, keeping
 * bookmarks already stored. The same batch then deletes stored attendees of the same client and
 * event whose IDs were not in the feed.
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AttendeeXmlHandler extends BaseXmlHandler {

    /**
     * True only between an Atendee start and its end; child elements seen while false are not
     * read.
     */
    private boolean inAttendee = false;
    /**
     * Replaced by a fresh object at each Atendee start, so records already in the list are not
     * overwritten.
     */
    private AttendeeData currentAttendee = new AttendeeData();
    /**
     * Null until startDocument runs, so startDocument must come before any Atendee end element.
     */
    private List<AttendeeData> attendees = null;

    private Dao<AttendeeData, String> attendeeDao = null;

    public AttendeeXmlHandler(Context context, Conference conference) {
	super(context, conference);
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
	    throws SAXException {
	try {
	    // The buffer holds the characters of the element just ended; clearing it keeps this text
	    // out of the next element.
	    String doneString = text.toString();
	    text.setLength(0);
	    if (localName.equals("attendeeInformation")) {
		attendeeDao.callBatchTasks(new Callable<Object>() {

		    @Override
		    public Object call() throws Exception {

			// Collects the feed's attendee IDs for the delete query below.
			List<String> previousAttendees = new ArrayList<String>();
			for (AttendeeData attendeeData : attendees) {
			    previousAttendees.add(attendeeData.getAttendeeID());
			    // Every parsed attendee is tied to this conference's client and event before
			    // saving.
			    attendeeData.setAppClientID(conference.getClientId());
			    attendeeData.setAppEventID(conference.getEventId());

			    // keep the bookmark of an attendee that is already stored
			    AttendeeData oldAttendee = attendeeDao.queryForSameId(attendeeData);
			    // For an attendee already stored under the same ID, the stored bookmark wins over
			    // the feed's value. For example, an attendee stored with bookmark "1" and sent
			    // with "0" is saved with "1".
			    if (oldAttendee != null) {
				attendeeData.setBookmarked(oldAttendee.getBookmarked());
			    }
			    // Inserts a new attendee or updates the one with the same ID.
			    attendeeDao.createOrUpdate(attendeeData);
			}

			// remove stored attendees of this event that are no longer in the feed
			QueryBuilder<AttendeeData, String> attendeeBuilder = attendeeDao.queryBuilder();
			// For example, with A, B and C stored for this client and event and only A and C in
			// the feed, B is selected and deleted below.
			attendeeBuilder.where().eq("appClientID", conference.getClientId()).and().eq("appEventID", conference.getEventId()).and().notIn("attendeeID", previousAttendees);
			List<AttendeeData> toDelete = attendeeDao.query(attendeeBuilder.prepare());
			attendeeDao.delete(toDelete);

			return null;
		    }

		});

	    } else if (localName.equals("Atendee")) {
		// Closing Atendee ends the record and adds it to the batch written at attendeeInformation.
		inAttendee = false;
		attendees.add(currentAttendee);
	    } else {
		if (inAttendee) {
		    if(localName.equals("attendeeID")){
		    // Each recognised field arrives Base64-encoded and is decoded before being set.
		    currentAttendee.setAttendeeID(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("attendeeChangeToken")){
		    currentAttendee.setAttendeeChangeToken(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("firstName")){
		    currentAttendee.setFirstName(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("lastName")){
		    currentAttendee.setLastName(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("company")){
		    currentAttendee.setCompany(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("email")){
		    currentAttendee.setEmail(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("cellPhone")){
		    currentAttendee.setCellPhone(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("businessPhone")){
		    currentAttendee.setBusinessPhone(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("twitter")){
		    currentAttendee.setTwitter(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("facebook")){
		    currentAttendee.setFacebook(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("position")){
		    currentAttendee.setPosition(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("biography")){
		    currentAttendee.setBiography(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("city")){
		    currentAttendee.setCity(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("state")){
		    currentAttendee.setState(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("country")){
		    currentAttendee.setCountry(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("bookmarked")){
		    currentAttendee.setBookmarked(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("expertizeArea")){
		    currentAttendee.setExpertizeArea(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("status")){
		    currentAttendee.setStatus(ShareHelper
			    .decodeBase64(doneString));}

		    else if(localName.equals("unixStamp")){
		    currentAttendee.setUnixStamp(ShareHelper
			    .decodeBase64(doneString));}
		    else if(localName.equals("credentials")){
		    	currentAttendee.setCredentials(ShareHelper
		    		    .decodeBase64(doneString));}
		     // any other element is handed to the base handler
		     else {
			 		// Unlike the fields above, this text is passed on without Base64 decoding.
			 		logAndSetField(currentAttendee, localName, doneString);
		     }

		}
	    }
	} catch (Exception e) {

	}
    }

    @Override
    public void startDocument() throws SAXException {
	super.startDocument();

	// Runs once per parse, so the DAO and a new empty list are in place before any element is
	// handled.
	attendeeDao = registry.getDao(AttendeeData.class);
	attendees = new ArrayList<AttendeeData>();
    }

    @Override
    public void startElement(String namespaceURI, String localName,
	    String qName, Attributes atts) throws SAXException {
	try {
	    // Only an Atendee start element changes state; attendeeInformation and all child elements
	    // leave the current record as it is.
	    if (!localName.equals("attendeeInformation") && localName.equals("Atendee")) {
		inAttendee = true;
		currentAttendee = new AttendeeData();
	    }
	} catch (Exception e) {

	}
    }

}
