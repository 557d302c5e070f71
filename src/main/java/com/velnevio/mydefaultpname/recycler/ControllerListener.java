package com.velnevio.mydefaultpname.recycler;

/**
 * Receives the controller it works with.
 */

public interface ControllerListener<T> {
    /**
     * This hands the listener the controller it should call back into.
     */
    void setController(SectionedListController<T> controller);
}
