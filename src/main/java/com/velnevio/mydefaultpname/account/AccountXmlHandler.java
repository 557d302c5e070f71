package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An AccountXmlHandler handles sorting out the AccountDetails objects coming from an 
 * account retrieval/creation query.
 */
public class AccountXmlHandler extends BaseXmlHandler {
	private final String eventId;
	private final String clientId;
	
	/**
	 * True between the opening and closing AccountDetails tags. Only elements inside it are copied
	 * onto details.
	 */
	private boolean inAccount = false;
	private AccountDetails details = null;
	private String errorText = null;
	
	private Dao<AccountDetails, Integer> dao = null;
	
	/**
     * Ensure an AccountXmlHandler knows what context to work within.
     * @param context to be used
     */
    public AccountXmlHandler(Context context, String eventId, String clientId) {
        super(context);
        this.eventId = eventId;
        this.clientId = clientId;
    }
    
    public AccountXmlHandler(final Context context, final Conference conference) {
        super(context, conference);
        this.eventId = conference.getEventId();
        this.clientId = conference.getClientId();
    }
	
	/**Returns the completed account details object where this left off.*/
	public AccountDetails getDetails() {
		return details;
	}
	
	/**Returns any error string associated with the last parse.*/
	public String getErrorMessage() {
		// Error text arrives Base64-encoded and is decoded each time it is read.
		if (errorText == null) {
			return null;
		} else {
			return ShareHelper.decodeBase64(errorText);
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	// process ending tags
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// fetch string value and clear buffer
		String value = text.toString();
		// Cleared at every closing tag, so each value holds only the text since the previous
		// element ended.
		text.setLength(0);

		// check which tag is closing us
		if (localName.equals("AccountDetails")) {
			inAccount = false;
			// accountErrors must close before AccountDetails does to stop the save. If it comes
			// later, the account is already stored.
			if (AppUtils.isBlank(errorText)) {
				// if no error text, add the account to the database,
			    // replacing any stored account for this event and carrying over its user data
			     try {
			          QueryBuilder<AccountDetails, Integer> qb = dao.queryBuilder();
			          qb.where().eq("appEventID", eventId).and().eq("appClientID", clientId);
			          
			          // Keeps at most one stored account per event and client pair. The old row's
			          // user data is copied onto the new details, then the old row is deleted
			          // before the insert.
			          AccountDetails olddetails = dao.queryForFirst(qb.prepare());
		              
			          if (olddetails != null) {
			               AccountDetails.copyUserData(details, olddetails);
			               dao.delete(olddetails);
			          }
			          
			          // App IDs always come from this handler. The account's own event and client
			          // IDs are filled in only when the server left them null.
			          details.setAppClientID(clientId);
	                  details.setAppEventID(eventId);
	                  
	                  if (details.getAccountEventID() == null) {
	                       details.setAccountEventID(eventId);
	                  }
	                  if (details.getAccountClientID() == null) {
	                       details.setAccountClientID(clientId);
	                  }
	                  
	                  dao.create(details);
			     } catch (SQLException e) {
			          // The account is left unsaved if the database fails
			     }
			}
		} else if (localName.equals("accountErrors")) {
			errorText = value;
		} else if (inAccount) {
			setField(details, localName, value, true);
		}
	}

	// process beginning tags
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// check which tag is opening us
		if (localName.equals("AccountDetails")) {
			inAccount = true;
		} else if (localName.equals("accountErrors")) {
			// Do nothing
		}
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A fresh details object and DAO are set up for each parse, so dao is null until
		// startDocument runs.
		details = new AccountDetails();
		dao = registry.getAccountDao();
	}
}
