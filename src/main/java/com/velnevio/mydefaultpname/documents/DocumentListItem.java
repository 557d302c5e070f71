/*
 * Adapts a DocumentData to the ListableItem used by list screens. The title and section header
 * come from the document's title and group, and the stored bookmark flag gives the bookmarked
 * state.
 */
package com.velnevio.mydefaultpname.documents;

import static com.velnevio.mydefaultpname.AppUtils.isYesValue;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class DocumentListItem extends ListableItem {
	private final DocumentData document;

	public DocumentListItem(final DocumentData document, final Conference conference, final int color) {
		super(conference, color);
		this.document = document;
	}

	@Override
	public void toggleBookmark() {
		final DocumentDataStore store = new DocumentDataStore(EventScribeApplication.getInstance());
		// The document is refreshed from the database before the flip, so the toggle starts from
		// the stored flag rather than a stale copy. The new value is then written back.
		store.refresh(document);
		document.toggleBookmark();
		store.update(document);
	}

	@Override
	public boolean isBookmarkable() {
		return true;
	}

	@Override
	public boolean isBookmarked() {
		return isYesValue(document.getBookmarked());
	}

	@Override
	public String getTitle() {
		return document.getTitle();
	}

	@Override
	public String getSectionHeader() {
		return document.getGroup();
	}
}
