/*
 * A single action that takes no arguments and returns nothing, run through execute().
 */
package com.velnevio.mydefaultpname.interfaces;

public interface Callback {
    public void execute();
}
