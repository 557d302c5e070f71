/*
 * Turns a list item into a bookmark action by casting it to DocumentData and pairing it with the
 * store passed to the constructor.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.listing.BookmarkActionFactory;

public class DocumentBookmarkFactory implements BookmarkActionFactory {

	private final DocumentDataStore store;

	public DocumentBookmarkFactory(final DocumentDataStore store) {
		this.store = store;
	}

	@Override
	public BookmarkAction create(final Object item) {
		// Any item that is not a DocumentData throws ClassCastException here.
		final DocumentData document = (DocumentData) item;
		return new DocumentBookmarkToggle(document, store);
	}
}
