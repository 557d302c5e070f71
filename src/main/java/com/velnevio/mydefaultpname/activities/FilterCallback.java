/*
 * Single-method hook a SearchFilter calls to move its list to another filter.
 */
package com.velnevio.mydefaultpname.activities;

/**
 * Receives the next filter when a filter row is picked, so the hosting list can swap to it.
 */
public interface FilterCallback {

    void setFilter(SearchFilter nextFilter);
}
