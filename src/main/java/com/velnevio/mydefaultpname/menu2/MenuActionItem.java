/*
 * A single command with no arguments; the implementer holds whatever state the action uses.
 */
package com.velnevio.mydefaultpname.menu2;

/**
 * An action a hosting screen supplies to its menu buttons (for example locating the booth it
 * shows), run when the button is tapped.
 */
public interface MenuActionItem {

	void execute();
}
