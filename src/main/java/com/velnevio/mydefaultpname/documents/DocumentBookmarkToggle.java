/*
 * A bookmark action for one document. A toggle flips the document's flag in memory and writes it
 * through the store. The bookmarked state reads that flag as a yes value, and the action is never
 * favorite-locked or view-only.
 */
package com.velnevio.mydefaultpname.documents;

import static com.velnevio.mydefaultpname.AppUtils.isYesValue;

import com.velnevio.mydefaultpname.listing.BookmarkAction;

public class DocumentBookmarkToggle implements BookmarkAction {

	private final DocumentData document;
	private final DocumentDataStore store;

	public DocumentBookmarkToggle(final DocumentData document, final DocumentDataStore store) {
		this.document = document;
		this.store = store;
	}

	@Override
	public void toggleBookmark() {
		document.toggleBookmark();
		// This runs after the flip so the stored row holds the new flag.
		store.update(document);
	}

	@Override
	public boolean isBookmarked() {
		return isYesValue(document.getBookmarked());
	}

	@Override
	public boolean isFavoriteLocked() {
		return false;
	}

	@Override
	public boolean isViewOnly() {
		return false;
	}
}
