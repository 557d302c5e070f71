package com.velnevio.mydefaultpname.interfaces;

import java.util.List;

/**
 * A ItemsProvider is used to supply access to a set of items
 * @param <T> the type of the items
 */
public interface ItemsProvider<T> {
    List<T> getItems();
}
