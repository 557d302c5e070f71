/*
 * Per-item bookmark contract used by BookmarkableAdapter: the two lock checks are read before
 * toggleBookmark, and isBookmarked read after it gives the new state.
 */
package com.velnevio.mydefaultpname.listing;

/**
 * The bookmark state of one list item and the way to change it.
 */
public interface BookmarkAction {

    /**
     * Adds the bookmark when missing, removes it otherwise, and stores the change.
     */
    void toggleBookmark();

    boolean isBookmarked();

    /**
     * True when the event does not let the user change this item's bookmark.
     */
    boolean isFavoriteLocked();

    /**
     * True when the bookmark comes from outside the app (e.g. registration) and can only be shown.
     */
    boolean isViewOnly();
}
