/*
 * Bookmark action for one poster, used by listing code. Toggling flips the poster's bookmark for
 * the account, writes the poster through the DAO, then hands it to the syncer, in that order.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.listing.BookmarkAction;

public class PosterBookmarkAction implements BookmarkAction{

	private final PosterData poster;
	private final AccountDetails accountDetails;
	private final PosterDao posterDao;
	private final PosterSyncer syncer;

	public PosterBookmarkAction(
			PosterData poster,
			PosterDao posterDao,
			AccountDetails accountDetails,
			PosterSyncer syncer) {
		this.poster = poster;
		this.posterDao = posterDao;
		this.accountDetails = accountDetails;
		this.syncer = syncer;
	}

	@Override
	public void toggleBookmark() {
		poster.toggleBookmark(accountDetails);
		posterDao.update(poster);
		// The sync is started after the local update, so the stored row already holds the new
		// bookmark state when syncing begins.
		syncer.syncAndOpen(poster);
	}

	@Override
	public boolean isBookmarked() {
		return AppUtils.isYesValue(poster.getBookmarked());
	}

	@Override
	public boolean isFavoriteLocked() {
		// Poster bookmarks are never favorite-locked or view-only, so both checks always answer
		// false.
		return false;
	}

	@Override
	public boolean isViewOnly() {
		return false;
	}
}
