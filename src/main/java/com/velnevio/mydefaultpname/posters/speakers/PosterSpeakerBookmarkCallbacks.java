/*
 * Adapts the speaker shown by a PosterSpeakerDetailsActivity to BookmarkAction by reading its
 * bookmark flag and flipping it. Favorite locking and view-only mode are always reported as off.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.listing.BookmarkAction;

class PosterSpeakerBookmarkCallbacks implements BookmarkAction {
	final PosterSpeakerDetailsActivity activity;
	
	PosterSpeakerBookmarkCallbacks(PosterSpeakerDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void toggleBookmark() {
		activity.speaker.toggleBookmark(!activity.speaker.isBookmarked());
	}

	@Override
	public boolean isBookmarked() {
		return activity.speaker.isBookmarked();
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
