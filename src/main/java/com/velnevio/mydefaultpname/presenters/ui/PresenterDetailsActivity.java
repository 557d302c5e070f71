/*
 * Reuses the speaker bios screen for a single presenter by loading only the ID given in the
 * "presenterID" extra.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterList;

/**
 * The bio page of one presenter (extra "presenterID"): photo, profile, social links, menus and the
 * presenter's presentations, laid out as one page of the speaker bios screen.
 */
public class PresenterDetailsActivity extends PresentationSpeakerBiosActivity {

	@Override
	protected PresenterList loadPresenters(PresenterDao presenterManager) {
		// A missing extra puts null into the one-element ID array passed to getPresentersByIds.
		return presenterManager.getPresentersByIds(new String[] { getIntent().getStringExtra("presenterID") });
	}
}
