package com.velnevio.mydefaultpname.whoswho.ui;

import com.velnevio.mydefaultpname.listing.BookmarkAction;

/**
 * 
 * This class allows us to only display bookmarks and not the rest of the
 * actions.
 * 
 */
class WhoDetailsCallbacks implements BookmarkAction {

    final WhoDetailsActivity activity;
    
    WhoDetailsCallbacks(WhoDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void toggleBookmark() {
    	// This toggles rather than clears. On an entry that is not bookmarked, it adds the
    	// bookmark.
    	activity.bookmarkManager.toggleBookmark();
    }

    @Override
    public boolean isBookmarked() {
    	return activity.bookmarkManager.isBookmarked();
    }

    /**
     * Sharing and notes are turned off, so only the bookmark action is offered.
     */
    @Override
    public boolean isFavoriteLocked() {
        return false;
    }

    @Override
    public boolean isViewOnly() {
        return false;
    }
}
