package com.velnevio.mydefaultpname.interfaces;

/**
 * A listener for index changes.
 */
public interface IndexListener {
    /**
     * Called when an index has been changed.
     */
    void onIndexChanged(int index);
}
