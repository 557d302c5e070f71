/*
 * Parses an account-details XML response with SAX and copies each field into one existing
 * AccountDetails object, then writes that object to the database. startDocument fetches the DAO,
 * and startElement marks entry into the AccountDetails element. endElement does the rest: it reads
 * and clears the inherited text buffer and records any accountErrors text. It Base64-decodes each
 * field value found inside AccountDetails and passes it to the matching setter. On the closing
 * AccountDetails tag it updates the stored row unless error text was seen. The object is changed
 * in place, so the caller's instance holds the new values even when no database write happens.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Context;
import android.util.Log;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles parsing updated account details and stores them for the account.
 */
public class AccountDetailsHandler extends BaseXmlHandler {

	/**
	 * Set by the opening AccountDetails tag and cleared by its closing tag; child elements are
	 * treated as account fields only while it is true.
	 */
	private boolean inAccountDetails = false;
	/**
	 * The instance passed in by the caller; every setter changes it directly, and it is the object
	 * handed to the DAO update.
	 */
	private AccountDetails accountDetails = null;
	/**
	 * Raw text of the last accountErrors element, kept without Base64 decoding; any non-blank
	 * value blocks the database update.
	 */
	private String errorText = null;
	/**
	 * Null until startDocument runs, so parsing must go through the normal SAX document callbacks
	 * before the AccountDetails end tag is reached.
	 */
	private Dao<AccountDetails, Integer> accountDao = null;
	
	
	/**
	 * The context and conference go to the base handler; the account object is kept as the target
	 * of every setter.
	 */
	public AccountDetailsHandler(Context context, Conference conf, AccountDetails ceAccount) {
		super(context, conf);
		accountDetails = ceAccount;
	}

	public void endDocument() throws SAXException {
		super.endDocument();

	}

	/**
	 * Handle parsing ending xml tag.
	 */
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		// Takes the element's text gathered in the inherited buffer and empties the buffer, so the
		// next element starts from nothing instead of carrying this element's text along.
		String textString = this.text.toString();
		this.text.setLength(0);

		// The update decision is made here, so an accountErrors element stops the write only if it
		// closes before AccountDetails does.
		if (localName.equals("AccountDetails")) {
			inAccountDetails = false;
			if (AppUtils.isBlank(errorText)) {
				try { 
					accountDao.update(accountDetails);
				}
				catch (SQLException e) {
				}
			} 
		} else if (localName.equals("accountErrors")) {
			// This branch is tested before the inAccountDetails check, so error text is captured
			// whether or not the element sits inside AccountDetails.
			errorText = textString;
		} else if (inAccountDetails){
			// Every value inside AccountDetails is Base64-decoded before use, whichever tag it
			// belongs to, including unknown tags that are only logged.
			textString = ShareHelper.decodeBase64(textString);

			// Tag names are compared exactly, case included, so mixed spellings such as
			// AccountShareEmail and accountShareBiography must arrive exactly as written here; any
			// other spelling falls through to the log branch.
			if ("AccountID".equals(localName)) {
				accountDetails.setAccountID(textString);
			} else if ("AccountEventID".equals(localName)) {
				accountDetails.setAccountEventID(textString);
			} else if ("AccountClientID".equals(localName)) {
				accountDetails.setAccountClientID(textString);
			} else if ("AccountStatus".equals(localName)) {
				accountDetails.setAccountStatus((textString));
			} else if ("AccountFirstName".equals(localName)) {
				accountDetails.setAccountFirstName((textString));
			} else if ("AccountLastName".equals(localName)) {
				accountDetails.setAccountLastName((textString));
			} else if ("AccountCity".equals(localName)) {
				accountDetails.setAccountCity((textString));
			} else if ("AccountState".equals(localName)) {
				accountDetails.setAccountState((textString));
			} else if ("AccountZip".equals(localName)) {
				accountDetails.setAccountZip((textString));
			} else if ("AccountCountry".equals(localName)) {
				accountDetails.setAccountCountry((textString));
			} else if ("AccountTelephoneOffice".equals(localName)) {
				accountDetails.setAccountTelephoneOffice((textString));
			} else if ("AccountLoginsWebsite".equals(localName)) {
				accountDetails.setAccountLoginsWebsite((textString));
			} else if ("AccountLoginsApp".equals(localName)) {
				accountDetails.setAccountLoginsApp((textString));
			} else if ("AccountDateLastLoginWebsite".equals(localName)) {
				accountDetails.setAccountDateLastLoginWebsite((textString));
			} else if ("AccountDateLastLoginApp".equals(localName)) {
				accountDetails.setAccountDateLastLoginApp((textString));
			} else if ("AccountDateCreated".equals(localName)) {
				accountDetails.setAccountDateCreated((textString));
			} else if ("AccountAppPush".equals(localName)) {
				accountDetails.setAccountAppPush((textString));
			} else if ("AccountAppDataStorage".equals(localName)) {
				accountDetails.setAccountAppDataStorage((textString));
			} else if ("AccountAccessLevel".equals(localName)) {
				accountDetails.setAccountAccessLevel((textString));
			} else if ("AccountAttendeeFlag".equals(localName)) {
				accountDetails.setAccountAttendeeFlag((textString));
			} else if ("AccountShareFirstName".equals(localName)) {
				accountDetails.setAccountShareFirstName((textString));
			} else if ("AccountShareLastName".equals(localName)) {
				accountDetails.setAccountShareLastName((textString));
			} else if ("AccountSharePosition".equals(localName)) {
				accountDetails.setAccountSharePosition((textString));
			} else if ("AccountShareOrganization".equals(localName)) {
				accountDetails.setAccountShareOrganization((textString));
			} else if ("AccountShareCity".equals(localName)) {
				accountDetails.setAccountShareCity((textString));
			} else if ("AccountShareState".equals(localName)) {
				accountDetails.setAccountShareState((textString));
			} else if ("AccountShareCountry".equals(localName)) {
				accountDetails.setAccountShareCountry((textString));
			} else if ("AccountShareTelephoneCell".equals(localName)) {
				accountDetails.setAccountShareTelephoneCell((textString));
            } else if ("AccountShareTelephoneOffice".equals(localName)) {
				accountDetails.setAccountShareTelephoneOffice((textString));
			} else if ("AccountShareEmail".equals(localName)) {
				accountDetails.setAccountShareEmail((textString));
			} else if ("AccountShareFlag".equals(localName)) {
				accountDetails.setAccountShareFlag((textString));
			} else if ("AccountShareDateUpdated".equals(localName)) {
				accountDetails.setAccountShareDateUpdated((textString));
			} else if ("AccountUCodesPDF".equals(localName)) {
				accountDetails.setAccountUCodesPDF((textString));
			} else if ("AccountUCodesMP3".equals(localName)) {
				accountDetails.setAccountUCodesMP3((textString));
			} else if ("accountQrCodeBlob".equals(localName)) {
				accountDetails.setAccountQrCodeBlob((textString));
			} else if ("accountCustom1".equals(localName)) {
				accountDetails.setAccountCustom1((textString));
			} else if ("accountCustom2".equals(localName)) {
				accountDetails.setAccountCustom2((textString));
			} else if ("accountCustom3".equals(localName)) {
				accountDetails.setAccountCustom3((textString));
			} else if ("accountCustom4".equals(localName)) {
				accountDetails.setAccountCustom4((textString));
			} else if ("accountCustom5".equals(localName)) {
				accountDetails.setAccountCustom5((textString));
			} else if ("accountCustom6".equals(localName)) {
				accountDetails.setAccountCustom6((textString));
			} else if ("accountCustom7".equals(localName)) {
				accountDetails.setAccountCustom7((textString));
			} else if ("accountCustom8".equals(localName)) {
				accountDetails.setAccountCustom8((textString));
			} else if ("accountCustom9".equals(localName)) {
				accountDetails.setAccountCustom9((textString));
			} else if ("accountCustom10".equals(localName)) {
				accountDetails.setAccountCustom10((textString));
			} else if ("role".equals(localName)) {
				accountDetails.setRole((textString));
			} else if ("roleJson".equals(localName)) {
				accountDetails.setRoleJson(textString);
			} else if ("accountAssocID".equals(localName)) {
				accountDetails.setAccountAssocID(textString);
			} else if ("accountRegID".equals(localName)) {
				accountDetails.setAccountRegID(textString);
			} else if ("lockData".equals(localName)) {
				accountDetails.setLockData(textString);
			} else if ("accountShareBiography".equals(localName)) {
				accountDetails.setAccountShareBiography(textString);
			} else if ("accountShareLinkedIn".equals(localName)) {
				accountDetails.setAccountShareLinkedIn(textString);
			} else if ("accountShareFacebook".equals(localName)) {
				accountDetails.setAccountShareFacebook(textString);
			} else if ("accountShareTwitter".equals(localName)) {
				accountDetails.setAccountShareTwitter(textString);
			} else if ("accountShareBlog".equals(localName)) {
				accountDetails.setAccountShareBlog(textString);
			} else if ("accountShareWebsite".equals(localName)) {
				accountDetails.setAccountShareWebsite(textString);
			} else if ("profileID".equals(localName)) {
				accountDetails.setProfileID(textString);
			} else if ("rosterID".equals(localName)) {
				accountDetails.setRosterID(textString);
			} else if ("privacyConsent".equals(localName)) {
				accountDetails.setPrivacyConsent(textString);
				// When AppUtils.isEmptyOrZero accepts the consent value, the GDPR flag is cleared;
				// any other value leaves the flag as it was, because nothing here sets it to true.
				if (AppUtils.isEmptyOrZero(textString)) {
					accountDetails.setGdprSigned(false);
				}
			} else if ("privateBuildCodes".equals(localName)) {
				accountDetails.setPrivateBuildCodes(textString);
			} else {
				// Elements inside AccountDetails that match no setter only produce a debug log
				// entry naming the tag, so unexpected fields do not stop parsing.
				Log.d("MissingPropAccountUp:", localName);
			}
		}
	}

	/**
	 * Handle beginning of document.
	 */
	public void startDocument() throws SAXException {
		super.startDocument();
        // The DAO comes from the inherited registry at the start of each document; endElement
        // relies on it being set before the closing AccountDetails tag.
        accountDao = registry.getAccountDao();
	}

	/**
	 * Handle starting xml tag.
	 */
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) throws SAXException {
		
		if (localName.equals("AccountDetails")) {
			// Only the AccountDetails tag is tracked on start; attributes are ignored, and all
			// field data comes from element text in endElement.
			inAccountDetails = true;
		} 
	}
}
