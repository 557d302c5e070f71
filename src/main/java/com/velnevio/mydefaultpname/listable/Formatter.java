/*
 * Contract by which ListableAdapter turns each list object into its display row.
 */
package com.velnevio.mydefaultpname.listable;

/**
 * Turns the objects of a list into the rows {@link ListableAdapter} shows.
 */
public interface Formatter<T> {
    ListableItem create(Object item);
}
