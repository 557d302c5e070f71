package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the exhibitor list to show bookmarked exhibitors only.
 */
public class ShowBookmarkedEvent {
}
