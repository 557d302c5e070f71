package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.listing.BookmarkAction;

/**
 * Performs bookmark actions for one presentation. Toggling flips the model's flag, saves it
 * through the DAO and passes it to the syncer. The query methods read flags directly from the
 * presentation.
 */
public class BookmarkPresenter implements BookmarkAction {

	private PresentationSyncer syncer;
	private PresentationDao bookmarkStore;
	private Presentation presentation;

	public BookmarkPresenter(Presentation presentation, PresentationDao bookmarkStore, PresentationSyncer syncer) {
		this.presentation = presentation;
		this.bookmarkStore = bookmarkStore;
		this.syncer = syncer;
	}
	
	@Override
	public void toggleBookmark() {
		// Toggling must come first so that the store and the syncer both receive the new state.
		presentation.toggleBookmark();
		bookmarkStore.update(presentation);
		syncer.syncPresentation(presentation);
	}

	@Override
	public boolean isViewOnly() {
		return presentation.isExternalFav();
	}

	@Override
	public boolean isFavoriteLocked() {
		return presentation.isBlockFav();
	}

	@Override
	public boolean isBookmarked() {
		return presentation.isBookmarked();
	}

}
