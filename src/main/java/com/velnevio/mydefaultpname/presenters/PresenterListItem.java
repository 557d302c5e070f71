/*
 * Adapts one presenter record to a generic list row: the title comes from getFulln2, the image URL
 * is a fixed photo address plus the presenter's photo file name, and bookmarking is delegated to
 * the Presenter.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class PresenterListItem extends ListableItem {
	
	private Presenter presenter = null;
	
	public PresenterListItem(PresenterData data, Conference conference, int layoutType) {
		super(conference, layoutType);
		presenter = new Presenter(data, conference);
	}

	@Override
	public String getImageUrl() {
		return "http://www.photo-host.example/Uploads/photos/" + presenter.getPresenterPhotoFileName();
	}

	@Override
	public String getTitle() {
		return presenter.getPresenterData().getFulln2();
	}

	@Override
	public boolean hasImage() {
		// Images show only when hasFlag accepts this flag value and the URL has text.
		return hasFlag(33554432) && AppUtils.hasText(getImageUrl());
	}

	@Override
	public boolean isBookmarked() {
		return presenter.isBookmarked();
	}
	
	@Override
	public boolean isBookmarkable() {
		return true;
	}

	@Override
	public void toggleBookmark() {
		// Passes the inverse of the current state, so each call flips it.
		presenter.toggleBookmark(!presenter.isBookmarked());
	}

}
