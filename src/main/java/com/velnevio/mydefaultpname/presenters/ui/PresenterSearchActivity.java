/*
 * Reuses the browse screen with the footer turned off and the sort filter taken from the intent.
 */
package com.velnevio.mydefaultpname.presenters.ui;

/**
 * Search by speaker: every presentation speaker by last name with a search bar. A tapped speaker
 * lists its presentations in the order of the "sortFilter" extra, or opens its details when none
 * is given.
 */
public class PresenterSearchActivity extends BrowsePresentationSpeakersActivity {

	@Override
	protected boolean hasFilterFooter() {
		return false;
	}

	@Override
	protected String getSortFilter() {
		String sortFilter = getIntent().getStringExtra("sortFilter");
		// A missing extra becomes "", the value the base screen uses to open details.
		return sortFilter == null ? "" : sortFilter;
	}
}
