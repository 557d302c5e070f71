/*
 * Creates one PosterBookmarkAction per listing item, and every action it makes shares the same
 * DAO, account and syncer. The factory keeps no per-item state, so create can be called for any
 * number of items, but each item must be PosterData or the cast throws ClassCastException.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.listing.BookmarkActionFactory;

public class PosterBookmarkActionFactory implements BookmarkActionFactory{

	private final PosterDao posterDao;
	private AccountDetails accountDetails;
	private final PosterSyncer syncer;

    public PosterBookmarkActionFactory(
			PosterDao posterDao, AccountDetails accountDetails, PosterSyncer syncer) {
        this.posterDao = posterDao;
        this.accountDetails = accountDetails;
		this.syncer = syncer;
	}

	@Override
	public BookmarkAction create(Object item) {
		PosterData posterData = (PosterData) item;
		return new PosterBookmarkAction(posterData, posterDao, accountDetails, syncer);
	}

}
