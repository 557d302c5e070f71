/*
 * Narrows a list of items to those matching a filter text.
 */
package com.velnevio.mydefaultpname.base;

import java.util.List;

public interface ItemFilter<T> {

	List<T> filter(List<T> items, CharSequence filterText);

}
