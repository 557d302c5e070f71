package com.velnevio.mydefaultpname.menu2;

/**
 * Receives the action code of a secondary menu button that the hosting screen handles itself
 * (for example "19" messages, "39" add contact, "60" expo hall).
 */
public interface MenuCallback {

	/**
	 * Called when a menu button hands its action to the host.
	 *
	 * @param action the action code of the button
	 */
	void onMenuItemSelected(String action);
}
