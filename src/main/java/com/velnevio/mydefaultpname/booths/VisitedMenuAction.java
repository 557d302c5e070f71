/*
 * Toggles the displayed booth's visited flag from a menu. isReady reports the current flag.
 * refresh switches it between "1" and "0", saves the booth and posts a BoothUpdatedEvent. It then
 * queues a visited sync record and starts auto sync for the event.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.booths.ui.BoothUpdatedEvent;
import com.velnevio.mydefaultpname.menu2.MenuHost;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncParamDao;

import org.greenrobot.eventbus.EventBus;

class VisitedMenuAction implements MenuHost {

	final BoothDisplayActivity activity;
	
	VisitedMenuAction(BoothDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isReady() {
		return AppUtils.isYesValue(activity.booth.getVisited());
	}

	@Override
	public void refresh() {
		// Any value that AppUtils counts as yes becomes "0". Anything else becomes "1".
		if (AppUtils.isYesValue(activity.booth.getVisited())) {
			activity.booth.setVisited("0");
		} else {
			activity.booth.setVisited("1");
		}
		activity.boothHelper.save(activity.booth);
		
		// Here the event is posted before the sync record is written, whereas the bookmark toggle
		// posts its event last.
		EventBus.getDefault().post(new BoothUpdatedEvent(activity.booth));
		
		SyncDataDao syncStore = new SyncDataDao(activity.getApplicationContext(), activity.getConference());
		SyncParamDao syncParamStore = new SyncParamDao(activity.getApplicationContext());
		BoothVisitedSyncer boothVisitedSync = new BoothVisitedSyncer(syncStore, syncParamStore, activity.getConference().getAccount());
		boothVisitedSync.syncVisited(activity.booth);
		
		Navigator.startAutoSyncService(activity.getApplicationContext(), activity.getConference().getEventId());
	}
	
}
