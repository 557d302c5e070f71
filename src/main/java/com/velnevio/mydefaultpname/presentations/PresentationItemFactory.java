/*
 * Turns a listing row into a bookmark action. create casts the object to PresentationData, wraps
 * it with the conference given at construction, and asks the bookmark presenter factory for the
 * action; any other object type fails the cast.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.listing.BookmarkActionFactory;

public class PresentationItemFactory implements BookmarkActionFactory {
	private Conference conference;
	private BookmarkPresenterFactory cellFactory;
	
	public PresentationItemFactory(Conference c, BookmarkPresenterFactory cellFactory) {
		conference = c;
		this.cellFactory = cellFactory;
	}
	
	@Override
	public BookmarkAction create(Object object) {
		PresentationData pData = (PresentationData) object;
		Presentation p = new Presentation(pData, conference);
		return cellFactory.createFor(p);
	}
}
