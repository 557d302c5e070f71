/*
 * Adapts one BoothData record to the ListableItem interface, so a shared list can show a booth's
 * title, logo, bookmark and visited state. The title format and the image choice depend on the
 * template flags passed to the constructor and tested with hasTemplateFlag. Both toggle methods
 * run the same sequence: reload the booth through a BoothDao, flip the flag between "1" and "0",
 * write it back, hand the booth to a syncer, then start the auto-sync service for the conference's
 * event.
 */
package com.velnevio.mydefaultpname.booths;

import android.view.View;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncParamDao;

public class BoothListItem extends ListableItem {

	/**
	 * The wrapped booth. Every getter reads from it, and the toggles change its flags on this same
	 * object.
	 */
	private BoothData booth = null;
	
	public BoothListItem(BoothData booth, Conference c, int templateFlags) {
		super(c, templateFlags);
		this.booth = booth;
	}
	
	@Override
	public int getImageVisibility() {
		return booth.hasLogo() ? View.VISIBLE
				: View.GONE;
	}
	
	@Override
	public String getTitle() {
		// The flags are tested in order, so 1024 wins over 2048 and 8192. For a display name N and
		// booth "12", flag 1024 gives "N (12)" and flag 2048 gives "(12) N".
		if(hasTemplateFlag(1024)) {
			return booth.getCompanyDisplayName(false) + " (" + booth.getCompanyBoothNumber() + ")";
		} else if(hasTemplateFlag(2048)) {
			return "(" + booth.getCompanyBoothNumber()
					+ ") " + booth.getCompanyDisplayName(false);
		} else if(hasTemplateFlag(8192)
				&& !AppUtils.isEmptyOrZero(booth.getCompanyBoothNumber())) {
			return String.format("%s (Booth %s)",
					booth.getCompanyDisplayName(false), booth.getCompanyBoothNumber());
		} else {
			return booth.getCompanyDisplayName(false);
		}
	}

	@Override
	public boolean isVisited() {
		return AppUtils.isYesValue(booth.getVisited());
	}

	@Override
	public boolean isBrowseByImages() {
		return "2".equals(conference.getConfig().getExpoBrowseByImages());
	}

	@Override
	public boolean hasImage() {
		// Template flag 67108864 suppresses the image even when the booth has a logo.
		return booth.hasLogo() && !hasTemplateFlag(67108864);
	}

	@Override
	public String getImageUrl() {
		return booth.getBitmapURL();
	}

	@Override
	public String getLogo1() {
		return booth.getExLogo1();
	}

	@Override
	public String getLogo2() {
		return booth.getExLogo2();
	}

	@Override
	public String getLogo3() {
		return booth.getExLogo3();
	}

	@Override
	public String getLogo4() {
		return booth.getExLogo4();
	}
	
	@Override
	public boolean isBookmarked() {
		return AppUtils.isYesValue(booth.getBookmarked());
	}

	@Override
	public void toggleBookmark() {
		BaseDao dao = new BoothDao(EventScribeApplication.getInstance());
		// Refreshing first means the flip starts from the stored value rather than the value this
		// object was built with.
		dao.refresh(booth);
		if (AppUtils.isYesValue(booth.getBookmarked())) {
			booth.setBookmarked("0");
		} else {
			booth.setBookmarked("1");
		}
		dao.update(booth);
		SyncDataDao syncDao = new SyncDataDao(EventScribeApplication.getInstance(), conference);
		SyncParamDao paramDao = new SyncParamDao(EventScribeApplication.getInstance());
		BoothSyncer syncer = new BoothSyncer(
				syncDao, paramDao, conference.getAccount());
		// The local row is already updated here; the syncer then receives the booth, and the
		// auto-sync service is started for this event.
		syncer.syncBooth(booth);
		Navigator.startAutoSyncService(EventScribeApplication.getInstance(),
				conference.getEventId());
	}

	@Override
	public void toggleVisited() {
		BaseDao dao = new BoothDao(EventScribeApplication.getInstance());
		// Same refresh, flip, save and sync sequence as toggleBookmark, but for the visited flag
		// and through BoothVisitedSyncer.
		dao.refresh(booth);
		if (AppUtils.isYesValue(booth.getVisited())) {
			booth.setVisited("0");
		} else {
			booth.setVisited("1");
		}
		dao.update(booth);
		SyncDataDao syncDao = new SyncDataDao(EventScribeApplication.getInstance(), conference);
		SyncParamDao paramDao = new SyncParamDao(EventScribeApplication.getInstance());
		BoothVisitedSyncer syncer = new BoothVisitedSyncer(
				syncDao, paramDao, conference.getAccount());
		syncer.syncVisited(booth);
		Navigator.startAutoSyncService(EventScribeApplication.getInstance(),
				conference.getEventId());
	}

	@Override
	public boolean isSelectable() {
		// Rows are not selectable but are clickable and enabled, so taps still reach the list's
		// click handler.
		return false;
	}

	@Override
	public boolean isClickable() {
		return true;
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	

}
