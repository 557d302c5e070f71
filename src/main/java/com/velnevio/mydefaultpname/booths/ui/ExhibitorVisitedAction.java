/*
 * Uses the MenuHost contract for the visited toggle: isReady reports whether the booth is marked
 * visited, and refresh flips that flag. refresh saves the booth, posts BoothUpdatedEvent, then
 * queues the change with BoothVisitedSyncer and starts the auto-sync service. Unlike the bookmark
 * toggle, the event goes out before the sync is queued.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.booths.BoothVisitedSyncer;
import com.velnevio.mydefaultpname.menu2.MenuHost;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncParamDao;
import org.greenrobot.eventbus.EventBus;

/**
 * Visited button of the booth's secondary menu: flips the fragment's booth visited flag, stores
 * it, tells the list and map and queues the sync.
 */
class ExhibitorVisitedAction implements MenuHost {

	final ExhibitorDisplayFrag fragment;

	ExhibitorVisitedAction(ExhibitorDisplayFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean isReady() {
		// Whatever AppUtils.isYesValue accepts counts as visited.
		return AppUtils.isYesValue(fragment.booth.getVisited());
	}

	@Override
	public void refresh() {
		// isReady reads the current flag, so a visited booth becomes "0" and any other booth
		// becomes "1".
		fragment.booth.setVisited(isReady() ? "0" : "1");
		fragment.boothDao.save(fragment.booth);

		EventBus.getDefault().post(new BoothUpdatedEvent(fragment.booth));

		SyncDataDao syncStore = new SyncDataDao(fragment.getActivity().getApplicationContext(), fragment.getConference());
		SyncParamDao syncParamStore = new SyncParamDao(fragment.getActivity().getApplicationContext());
		new BoothVisitedSyncer(syncStore, syncParamStore, fragment.getConference().getAccount()).syncVisited(fragment.booth);
		Navigator.startAutoSyncService(fragment.getActivity().getApplicationContext(), fragment.getConference().getEventId());
	}
}
