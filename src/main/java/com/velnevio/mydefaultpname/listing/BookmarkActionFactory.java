/*
 * Creates the per-item BookmarkAction from a view's tagged item.
 */
package com.velnevio.mydefaultpname.listing;

/**
 * Wraps a list item in the {@link BookmarkAction} that changes its bookmark.
 */
public interface BookmarkActionFactory {
    BookmarkAction create(Object item);
}
