/*
 * SAX handler that turns an app-user XML feed into AppUser rows for one conference and makes the
 * stored set match the feed. startDocument must run first, since it fetches the ORMLite Dao and a
 * fresh list. Each appuser element starts a new AppUser, its child elements fill fields from
 * Base64-decoded text, and its end tag adds the user to the list. The closing appusers tag writes
 * the whole list in one batch, keeping some local flags from stored rows. It then deletes the rows
 * of this client and event that are missing from the feed.
 */
package com.velnevio.mydefaultpname.appusers;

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

public class AppUserXmlParser extends BaseXmlHandler {
	/**
	 * True only between an appuser start tag and its end tag; child text outside a user is
	 * dropped.
	 */
	private boolean inAppUserElement = false;
	private AppUser currentUser = null;
	private String text2;
	private List<AppUser> users = null;

	private Dao<AppUser,String> userDao = null;

	public AppUserXmlParser(Context appContext, Conference c) {
		super(appContext, c);
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		userDao = registry.getDao(AppUser.class);
		users = new ArrayList<AppUser>();
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
			throws SAXException {
		if (!localName.equals("appusers")) {
			if (localName.equals("appuser")) {	
				inAppUserElement = true;
				currentUser = new AppUser();
			}
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		try {
			// The text buffer from BaseXmlHandler is read and emptied at every end tag, so one
			// element's text never runs into the next.
			String string = text.toString();
			text.setLength(0);			
			if (localName.equals("appusers")) {
				// Runs once at the end of the feed, when every parsed user is already in users.
				userDao.callBatchTasks(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						ArrayList<String> accountIDs = new ArrayList<String>();
						for (AppUser user: users) {
							accountIDs.add(user.getAccountID());
							// Looks up the stored row with the same ID. A user with no stored row
							// keeps the feed's values unchanged.
							AppUser oldData = userDao.queryForSameId(user);
							
							if(oldData != null) {
								// Insert our data.
								user.setAddedToContacts(oldData.getAddedToContacts());
								user.setBookmarked(oldData.getBookmarked());
								
								// Sharing never turns off through the feed: a feed
								// sharedByPermission of "1" or a stored shareStatus of "1" forces
								// "1". Example: feed "0" with stored "1" gives "1"; otherwise the
								// feed's value is kept.
								if("1".equals(user.getSharedByPermission()) || "1".equals(oldData.getShareStatus())) {
									user.setShareStatus("1");
								} 
							}
							
							// Client and event IDs come from the conference, not the feed, and the
							// deletion query below filters on them.
							user.setAppClientID(conference.getClientId());
							user.setAppEventID(conference.getEventId());
							
							userDao.createOrUpdate(user);
						}
						
						// Removes the rows of this client and event whose accountID is not in the
						// feed, so users dropped from the feed disappear while rows of other
						// events stay.
						QueryBuilder<AppUser, String> questionBuilder = userDao.queryBuilder();
						questionBuilder.where().eq("appClientID", conference.getClientId()).and().
							eq("appEventID", conference.getEventId()).
							and().notIn("accountID", accountIDs);
							

						List<AppUser> deleteUsers = userDao.query(questionBuilder.prepare());
						userDao.delete(deleteUsers);
						
						return null;
					}
				});			
			} else if (localName.equals("appuser")) {
				inAppUserElement = false;
				// The user is only collected here; nothing is written until the closing appusers
				// tag.
				users.add(currentUser);
			} else {
				if (inAppUserElement) {
					// Each child value is Base64-decoded before a matching setter gets it.
					text2 = ShareHelper.decodeBase64(string);

					if (localName.equals("accountID")) {
						currentUser.setAccountID(text2);
					} else if (localName.equals("accountUNIXstamp")) {
						currentUser.setAccountUNIXstamp(text2);
					} else if (localName.equals("firstName")) {
						currentUser.setFirstName(text2);
					} else if (localName.equals("lastName")) {
						currentUser.setLastName(text2);
					} else if (localName.equals("position")) {
						currentUser.setPosition(text2);
					} else if (localName.equals("organization")) {
						currentUser.setOrganization(text2);
					} else if (localName.equals("city")) {
						currentUser.setCity(text2);
					} else if (localName.equals("state")) {
						currentUser.setState(text2);
					} else if (localName.equals("country")) {
						currentUser.setCountry(text2);
					} else if (localName.equals("officePhone")) {
						currentUser.setOfficePhone(text2);
					} else if (localName.equals("cellPhone")) {
						currentUser.setCellPhone(text2);
					} else if (localName.equals("email")) {
						currentUser.setEmail(text2);
					} else if (localName.equals("photo")) {
						currentUser.setPhoto(text2);
					} else if (localName.equals("shareStatus")) {
						currentUser.setShareStatus(text2);
					} else if (localName.equals("bookmarked")) {
						currentUser.setBookmarked(text2);
					} else if (localName.equals("addedToContacts")) {
						currentUser.setAddedToContacts(text2);
					} else if (localName.equals("sharedByPermission")) {
						currentUser.setSharedByPermission(text2);
					} else if (localName.equals("custom1")) {
						currentUser.setCustom1(text2);
					} else if (localName.equals("custom2")) {
						currentUser.setCustom2(text2);
					} else if (localName.equals("custom3")) {
						currentUser.setCustom3(text2);
					} else if (localName.equals("custom4")) {
						currentUser.setCustom4(text2);
					} else if (localName.equals("custom5")) {
						currentUser.setCustom5(text2);
					} else if (localName.equals("custom6")) {
						currentUser.setCustom6(text2);
					} else if (localName.equals("custom7")) {
						currentUser.setCustom7(text2);
					} else if (localName.equals("custom8")) {
						currentUser.setCustom8(text2);
					} else if (localName.equals("custom9")) {
						currentUser.setCustom9(text2);
					}  else if (localName.equals("custom10")) {
						currentUser.setCustom10(text2);
					} else if (localName.equals("bio")) {
						currentUser.setBio(text2);
					} else if (localName.equals("tw")) {
						currentUser.setTwitter(text2);
					} else if (localName.equals("fb")) {
						currentUser.setFacebook(text2);
					} else if (localName.equals("lin")) {
						currentUser.setLinkedIn(text2);
					} else if (localName.equals("blog")) {
						currentUser.setBlog(text2);
					} else if (localName.equals("web")) {
						currentUser.setWebsite(text2);
					} else if (localName.equals("userName")) {
						currentUser.setUsername(text2);
					} else {
						// Unlisted tags go to logAndSetField with the raw, undecoded text.
						this.logAndSetField(currentUser, localName, string);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including database errors in the batch, is rethrown as SAXException,
			// which ends the parse.
			throw new SAXException(e);
		}
	}

}
