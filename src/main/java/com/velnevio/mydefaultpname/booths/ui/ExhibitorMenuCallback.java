/*
 * toggleBookmark works in a fixed order. It changes the booth in memory, saves it through the
 * fragment's boothDao, queues it with BoothSyncer and starts the auto-sync service, and only then
 * posts BoothBookmarkEvent. It uses getActivity() and getConference(), so the fragment must be
 * attached with a conference loaded.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.booths.BoothSyncer;
import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncParamDao;

import org.greenrobot.eventbus.EventBus;

/**
 * Bookmark button of the booth's secondary menu: flips the fragment's booth bookmark, stores it,
 * queues the sync and tells the list and map.
 */
class ExhibitorMenuCallback implements BookmarkAction {

	final ExhibitorDisplayFrag fragment;

	ExhibitorMenuCallback(ExhibitorDisplayFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void toggleBookmark() {
		// Any value AppUtils.isYesValue accepts counts as bookmarked and becomes "0"; every other
		// value becomes "1".
		if (AppUtils.isYesValue(fragment.booth.getBookmarked())) {
			fragment.booth.setBookmarked("0");
		} else {
			fragment.booth.setBookmarked("1");
		}
		// The booth is saved before syncing, so the queued sync and every later reader of the
		// table see the new value.
		fragment.boothDao.save(fragment.booth);

		// The sync stores are created for each toggle from the application context and are not
		// kept afterwards.
		SyncDataDao syncStore = new SyncDataDao(fragment.getActivity().getApplicationContext(), fragment.getConference());
		SyncParamDao syncParamStore = new SyncParamDao(fragment.getActivity().getApplicationContext());
		new BoothSyncer(syncStore, syncParamStore, fragment.getConference().getAccount()).syncBooth(fragment.booth);
		Navigator.startAutoSyncService(fragment.getActivity().getApplicationContext(), fragment.getConference().getEventId());

		// The event is posted last, so subscribers see a booth that is already saved and queued.
		EventBus.getDefault().post(new BoothBookmarkEvent(fragment.booth));
	}

	@Override
	public boolean isBookmarked() {
		return AppUtils.isYesValue(fragment.booth.getBookmarked());
	}

	@Override
	public boolean isFavoriteLocked() {
		// Bookmarks on this screen can always be changed: they are never locked and never
		// view-only.
		return false;
	}

	@Override
	public boolean isViewOnly() {
		return false;
	}
}
