/*
 * Builds one BookmarkPresenter per presentation, and every presenter it creates shares the same
 * store and syncer.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.listing.BookmarkActionFactory;

public class BookmarkPresenterFactory implements BookmarkActionFactory {

	private PresentationSyncer syncer;
	private PresentationDao bookmarkStore;

	public BookmarkPresenterFactory(PresentationDao bookmarkStore, PresentationSyncer syncer) {
		this.bookmarkStore = bookmarkStore;
		this.syncer = syncer;
		// Dereferences syncer, so a null syncer fails at construction.
		syncer.getContext();
	}
	
	public BookmarkAction createFor(Presentation item) {
		return new BookmarkPresenter(item, bookmarkStore, syncer);
	}

	@Override
	public BookmarkAction create(Object item) {
		return new BookmarkPresenter((Presentation)item, bookmarkStore, this.syncer);
	}

}
