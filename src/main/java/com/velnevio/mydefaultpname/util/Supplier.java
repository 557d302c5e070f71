/*
 * Generic no-argument supplier: get returns a value of type T.
 */
package com.velnevio.mydefaultpname.util;

public interface Supplier<T> {

    T get();
}
