/*
 * Flips a booth's bookmark flag for the booth display screen and passes the change on.
 * toggleBookmark first writes "1" or "0" into the activity's shared booth and saves it locally. It
 * then queues a sync record for the conference's account, starts auto sync for the event and posts
 * a BoothBookmarkEvent. isBookmarked reads the same flag on the booth, so this class holds no
 * state of its own beyond the activity.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.booths.ui.BoothBookmarkEvent;
import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncParamDao;

import org.greenrobot.eventbus.EventBus;

class BookmarkToggleAction implements BookmarkAction {

	final BoothDisplayActivity activity;
	
	BookmarkToggleAction(BoothDisplayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void toggleBookmark() {
		// Any value that AppUtils counts as yes becomes "0". Everything else, including an empty
		// or unset value, becomes "1".
		if (AppUtils.isYesValue(activity.booth.getBookmarked())) {
			activity.booth.setBookmarked("0");
		} else {
			activity.booth.setBookmarked("1");
		}
		
		activity.boothHelper.save(activity.booth);
		
		SyncDataDao syncStore = new SyncDataDao(activity.getApplicationContext(), activity.getConference());
		SyncParamDao syncParamStore = new SyncParamDao(activity.getApplicationContext());
		BoothSyncer boothSync = new BoothSyncer(syncStore, syncParamStore, activity.getConference().getAccount());
		boothSync.syncBooth(activity.booth);
		
		Navigator.startAutoSyncService(activity.getApplicationContext(), activity.getConference().getEventId());
		
		EventBus.getDefault().post(new BoothBookmarkEvent(activity.booth));
	}

	@Override
	public boolean isBookmarked() {
		return AppUtils.isYesValue(activity.booth.getBookmarked());
	}

	@Override
	public boolean isFavoriteLocked() {
		return false;
	}

	@Override
	public boolean isViewOnly() {
		return false;
	}
}
