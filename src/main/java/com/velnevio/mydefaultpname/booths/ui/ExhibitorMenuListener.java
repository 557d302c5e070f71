/*
 * Forwards the action string unchanged to the fragment's activity when that activity implements
 * MenuCallback. Otherwise, including when the fragment is detached and getActivity returns null,
 * the action is dropped.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.menu2.MenuCallback;

/**
 * Menu actions of the booth's secondary menu go to the hosting expo screen (ExhibitorMapActivity
 * handles the ExpoHub actions) when it takes them.
 */
class ExhibitorMenuListener implements MenuCallback {

	final ExhibitorDisplayFrag fragment;

	ExhibitorMenuListener(ExhibitorDisplayFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemSelected(String action) {
		if (fragment.getActivity() instanceof MenuCallback) {
			((MenuCallback) fragment.getActivity()).onMenuItemSelected(action);
		}
	}
}
