package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.menu2.MenuCallback;
import com.velnevio.mydefaultpname.menu2.MenuHost;
import com.velnevio.mydefaultpname.presenters.Presenter;

/**
 * Menu state of a presenter's bookmark button: ready while the presenter is bookmarked; a refresh
 * toggles the bookmark and reports it to the hosting screen as action "bookmark".
 */
public class PresenterMenuHandler implements MenuHost {

	private final MenuCallback callback;
	private final Presenter presenter;

	public PresenterMenuHandler(MenuCallback callback, Presenter presenter) {
		this.callback = callback;
		this.presenter = presenter;
	}

	@Override
	public boolean isReady() {
		return presenter.isBookmarked();
	}

	@Override
	public void refresh() {
		presenter.toggleBookmark(!presenter.isBookmarked());
		callback.onMenuItemSelected("bookmark");
	}
}
