/*
 * Adapts one presenter to BookmarkAction: the state is read from the presenter, and a toggle flips
 * it and then tells the menu callback. A bookmark here is never locked or view-only.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.menu2.MenuCallback;
import com.velnevio.mydefaultpname.presenters.Presenter;

/**
 * Bookmark state of a presenter's menu bar: a toggle stores, queues and syncs the presenter's
 * bookmark and reports it to the hosting screen as action "bookmark".
 */
public class PresenterMenuHandler implements BookmarkAction {

	private final MenuCallback callback;
	private final Presenter presenter;

	public PresenterMenuHandler(MenuCallback callback, Presenter presenter) {
		this.callback = callback;
		this.presenter = presenter;
	}

	@Override
	public boolean isBookmarked() {
		return presenter.isBookmarked();
	}

	@Override
	public void toggleBookmark() {
		// The presenter is updated before the callback, so the screen reads the new state when it
		// handles "bookmark".
		presenter.toggleBookmark(!presenter.isBookmarked());
		callback.onMenuItemSelected("bookmark");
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
