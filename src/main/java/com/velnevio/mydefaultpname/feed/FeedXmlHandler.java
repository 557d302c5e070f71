/*
 * Parses the activity-feed XML in a SAX pass into FeedData items, then saves them. startDocument
 * creates the DAO and an empty list. Each activity element starts a new item stamped with the
 * conference's event and client ids. Child elements inside it are Base64-decoded and stored on
 * that item, and the closing activity tag appends the item to the list. The closing objects tag
 * saves the whole list in one batch.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FeedXmlHandler extends BaseXmlHandler {

	/**
	 * True only between an activity's start and end tags; child elements are applied to
	 * currentFeed only while it is set.
	 */
	private boolean inItem = false;
	private FeedData currentFeed = null;
	private List<FeedData> feedList = null;
	private FeedDataDao feedDao;

	private String text3;
	private AccountDetails accountDetails;

	public FeedXmlHandler(Context context, Conference conf) {
		super(context, conf);
		this.accountDetails = conf.getAccount();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (localName.equals("objects")) {

		} else if (localName.equals("activity")) {
			this.inItem = true;
			this.currentFeed = new FeedData();
			this.currentFeed.setAppEventID(conference.getEventId());
			this.currentFeed.setAppClientID(conference.getClientId());
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		String text2 = text.toString();
		// The inherited text buffer is cleared at every closing tag, so each element's value is
		// only the text collected since the previous closing tag.
		text.setLength(0);

		if (localName.equals("objects")) {
			// Items are saved only when an objects element closes; without one, nothing parsed
			// here reaches the database.
			feedDao.saveAll(feedList);

		} else if (localName.equals("activity")) {
			this.inItem = false;
			feedList.add(this.currentFeed);
		} else if (this.inItem) {// Only do stuff with tags that are in the
			// "activity"
			text3 = ShareHelper.decodeBase64(text2);
			if (localName.equals("id")) {
				this.currentFeed.setServerId(text3);
			} else if (localName.equals("guid")) {
				this.currentFeed.setGuid(text3);
			} else if (localName.equals("type")) {
				this.currentFeed.setType(text3);
			} else if (localName.equals("date")) {
				this.currentFeed.setDateFromServer(text3);
			} else if (localName.equals("presentationID")) {
				this.currentFeed.setPresentationId(text3);
			} else if (localName.equals("boothID")) {
				this.currentFeed.setBoothId(text3);
			} else if (localName.equals("label")) {
				this.currentFeed.setLabel(text3);
			} else if (localName.equals("photo")) {
				this.currentFeed.setPhoto(text3);
			} else if (localName.equals("text")) {
				this.currentFeed.setText(text3);
			} else if (localName.equals("accountID")) {
				this.currentFeed.setAccountId(text3);
			} else if (localName.equals("checkinAccounts")) {
				this.currentFeed.setCheckinAccounts(text3);
			} else if (localName.equals("checkinTimes")) {
				this.currentFeed.setCheckinTimes(text3);
			} else if (localName.equals("checkinMessages")) {
				this.currentFeed.setCheckinMessages(text3);
			} else if (localName.equals("commentAccounts")) {
				this.currentFeed.setCommentAccounts(text3);
			} else if (localName.equals("commentTimes")) {
				this.currentFeed.setCommentTimes(text3);
			} else if (localName.equals("commentText")) {
				this.currentFeed.setCommentText(text3);
			} else if (localName.equals("likeAccounts")) {
				this.currentFeed.setLikeAccounts(text3);

				if (AppUtils.hasText(text3)) {
					// The like count is the number of "@@@"-separated entries; for example,
					// "a@@@b@@@c" gives 3.
					this.currentFeed.setLikeCount(text3.split("@@@").length);

					// See if logged-in user has liked this
					if (text3.contains(accountDetails.getAccountID())) {
						this.currentFeed.setLiked(true);
					}
				}
			} else if (localName.equals("photoWidth")) {
				this.currentFeed.setPhotoWidth(text3);
			} else if (localName.equals("photoHeight")) {
				this.currentFeed.setPhotoHeight(text3);
			} else if (localName.equals("channel")) {
				this.currentFeed.setChannel(text3);
			} else if (localName.equals("dateUpdated")) {
				this.currentFeed.setDateUpdated(text3);
			} else {
				// Unrecognized tags are passed to logAndSetField with the raw, undecoded text.
				logAndSetField(currentFeed, localName, text2);
			}
		}

	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// The DAO and list are created here, which SAX does before any endElement that uses them.
		feedDao = new FeedDataDao(context);
		feedList = new ArrayList<FeedData>();
	}
}
