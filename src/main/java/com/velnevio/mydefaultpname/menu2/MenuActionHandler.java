/*
 * A single callback with no arguments and no result; the implementation carries any state it
 * needs.
 */
package com.velnevio.mydefaultpname.menu2;

/**
 * Handles a menu button's action in place of the button's own behaviour, when the hosting screen
 * supplies one.
 */
public interface MenuActionHandler {

	void handle();
}
