/*
 * execute reads the fragment's booth at the moment the menu item runs and posts ShowMapEvent with
 * it. The subscriber that receives the event does the switching and highlighting.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.menu2.MenuActionItem;

import org.greenrobot.eventbus.EventBus;

/**
 * "Locate booth": asks the expo screen to show the map with the fragment's booth highlighted.
 */
class ExhibitorMenuAction implements MenuActionItem {

	final ExhibitorDisplayFrag fragment;

	ExhibitorMenuAction(ExhibitorDisplayFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void execute() {
		EventBus.getDefault().post(new ShowMapEvent(fragment.booth));
	}
}
