/*
 * Bookmark action for the detail screen. It flips the shown app user's bookmarked flag, saves it
 * in the activity's store and then syncs it. Favorites are never locked and the view is never
 * read-only.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.listing.BookmarkAction;

class BookmarkToggler implements BookmarkAction {
	private final AppUserDetailsActivity activity;

	BookmarkToggler(AppUserDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void toggleBookmark() {
		// A value isYesValue accepts becomes "0"; any other value becomes "1".
		if (AppUtils.isYesValue(activity.appUser.getBookmarked())) {
			activity.appUser.setBookmarked("0");
		} else {
			activity.appUser.setBookmarked("1");
		}

		// Saved locally before syncing, so the sync works on the updated record.
		activity.appUserStore.update(activity.appUser);

		activity.syncAppUser(activity.appUser);
	}

	@Override
	public boolean isBookmarked() {
		return AppUtils.isYesValue(activity.appUser.getBookmarked());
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
