/*
 * Builds and runs an app-user lookup for one event. A Builder collects the repository, event id,
 * search text and role checker, and the constructor copies them. Each getItems call refills one
 * reused QueryParams and hands it to the repository. The query holds the event filter, optional
 * text and bookmark filters, a share-status limit for restricted roles and a case-insensitive
 * last-name order.
 */
package com.velnevio.mydefaultpname.appusers.list;

import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;
import com.velnevio.mydefaultpname.AppUtils;

import java.util.List;

/**
 * Handles fetching from the appUser repository
 */
public abstract class AppUserQuery implements ItemsProvider<AppUser> {

	private AppUserDao repository;
	private String appEventId;
	private boolean bookmarkedOnly;
	private CharSequence searchText;
	private RoleChecker accountAccess;

	/**
	 * Shared across calls and cleared at the start of getItems, so conditions from an earlier run
	 * never pile up.
	 */
	private QueryParams query = new QueryParams();

	protected AppUserQuery(Builder builder) {
		repository = builder.repository;
		appEventId = builder.appEventId;
		bookmarkedOnly = builder.bookmarkedOnly;
		searchText = builder.searchText;
		accountAccess = builder.accountAccess;
	}

	@Override
	public List<AppUser> getItems() {
		query.clear();

		query.put("appEventID", appEventId);
		query.selectColumns("accountID", "bookmarked", "firstName", "lastName", "photo", "organization");

		// When AppUtils.hasText accepts the text, each of seven name, place and bio columns is
		// added through orLike, so a match in any one of them can qualify a row.
		if (AppUtils.hasText(searchText)) {
			final String text = searchText.toString();
			query.orLike("firstName", text);
			query.orLike("lastName", text);
			query.orLike("organization", text);
			query.orLike("city", text);
			query.orLike("state", text);
			query.orLike("country", text);
			query.orLike("bio", text);
		}

		if (bookmarkedOnly) {
			query.put("bookmarked", "1");
		}

		// Roles not allowed general app-user access only get rows whose shareStatus is "1".
		if (!accountAccess.isAppUserAllowed()) {
			query.put("shareStatus", "1");
		}

		// Rows with an empty first or last name are left out of every result.
		query.notEqual("lastName", "");
		query.notEqual("firstName", "");
		// Order by last name, ignoring case
		query.orderBy(String.format("%s COLLATE NOCASE", "lastName"));

		return repository.query(query);
	}

	public static class Builder {

		private AppUserDao repository;
		private String appEventId;
		/**
		 * Defaults to false, so results are not limited to bookmarked rows.
		 */
		private boolean bookmarkedOnly = false;
		private CharSequence searchText;
		private RoleChecker accountAccess;

		public Builder setSearchText(CharSequence searchText) {
			this.searchText = searchText;
			return this;
		}

		public Builder setRepository(AppUserDao repository) {
			this.repository = repository;
			return this;
		}

		public Builder setAppEventId(String appEventId) {
			this.appEventId = appEventId;
			return this;
		}

		public Builder setAccountAccess(RoleChecker accountAccess) {
			this.accountAccess = accountAccess;
			return this;
		}
	}

}
