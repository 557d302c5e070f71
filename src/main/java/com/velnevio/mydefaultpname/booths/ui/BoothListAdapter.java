/*
 * Extends the booths package's list adapter so that tapping a row's bookmark or visited icon
 * toggles that flag on the booth. Each click swaps the icon and flips the "0"/"1" value, then
 * saves the booth through the DAO. It then posts an EventBus event that the exhibitor map
 * subscribes to. Finally it hands the booth to a syncer built over fresh sync DAOs and starts the
 * auto-sync service for the conference's event.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothSyncer;
import com.velnevio.mydefaultpname.booths.BoothVisitedSyncer;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncParamDao;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BoothListAdapter extends
		com.velnevio.mydefaultpname.booths.BoothListAdapter {

	/**
	 * Read once when the adapter is built and used only by the bookmark syncer.
	 */
	AccountDetails accountDetails = null;
	
	public BoothListAdapter(Context context, int textViewResourceId,
			List<BoothData> items, BoothDao boothStore, int showMode,
			boolean showBookmarks, ImageLoader imageLoader, boolean showNum,
			boolean showVisited, Conference conference) {
		
		super(context, textViewResourceId, items, boothStore, showMode,
				showBookmarks, imageLoader, showNum, showVisited, conference);
		
		accountDetails = EventScribeApplication.getAccountDetails();
	}

	@Override
	protected View.OnClickListener getBookmarkListener(BoothData booth) {
		return new BookmarkClickListener(booth);
	}


	private class BookmarkClickListener implements View.OnClickListener {
		BoothData booth = null;
		
		public BookmarkClickListener(BoothData booth) {
			this.booth = booth;
		}
		@Override
		public void onClick(final View v) {
			if(AppUtils.isYesValue(booth.getBookmarked())) {
				imageLoader.displayImage((ImageView) v, 
						"drawable://2131230913");
				booth.setBookmarked("0");
			} else {
				imageLoader.displayImage((ImageView) v, 
						"drawable://2131230914");
				booth.setBookmarked("1");
			}
			
			// The booth is stored before the event is posted and the sync starts, so both see the
			// new flag.
			boothStore.update(booth);
			
            EventBus.getDefault().post(new BookmarkToggleEvent(booth));
            
            SyncDataDao dao = new SyncDataDao(
					getContext(), conference);
			SyncParamDao spDao = new SyncParamDao(
					getContext());
			BoothSyncer abs = new BoothSyncer(dao, spDao,
					accountDetails);
			abs.syncBooth(booth);
			Navigator.startAutoSyncService(getContext(),
				conference.getEventId());
		}
	}


	@Override
	protected View.OnClickListener getVisitedListener(BoothData booth) {
		return new VisitedClickListener(booth);
	}
	
	private class VisitedClickListener implements View.OnClickListener {
		BoothData booth = null;

		public VisitedClickListener(BoothData booth) {
			this.booth = booth;
		}

		@Override
		public void onClick(View v) {
			// Same toggle as for bookmarks, but on the visited flag, with its own icon pair and
			// event.
			if (AppUtils.isYesValue(booth.getVisited())) {
				imageLoader.displayImage((ImageView) v, "drawable://2131231256");
				booth.setVisited("0");
			} else {
				imageLoader.displayImage((ImageView) v, "drawable://2131231257");
				booth.setVisited("1");
			}

			boothStore.update(booth);

			EventBus.getDefault().post(new BoothVisitedEvent(booth));
			
            SyncDataDao dao = new SyncDataDao(
					getContext(), conference);
			SyncParamDao spDao = new SyncParamDao(
					getContext());
			// Unlike the bookmark path, the account here comes from the conference rather than
			// from the application's account details.
			BoothVisitedSyncer abs = new BoothVisitedSyncer(dao, spDao,
					conference.getAccount());
			abs.syncVisited(booth);
			Navigator.startAutoSyncService(getContext(),
					conference.getEventId());
		}
	}
}
