package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the exhibitor list to clear its category filter.
 */
public class ClearFilterEvent {
}
