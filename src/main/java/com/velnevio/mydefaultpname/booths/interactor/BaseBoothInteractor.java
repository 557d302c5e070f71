/*
 * Supplies the exhibitor booths of one event, built from a BoothDao query. A Builder collects the
 * repository, event ID and optional search text. build(1) returns a BoothInteractor, and any other
 * flag throws. Each getItems call clears and refills one shared QueryParams with the event filter,
 * the isExhibitor flag, a fixed column list and any search clauses. It then orders the result and
 * runs it through the repository.
 */
package com.velnevio.mydefaultpname.booths.interactor;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;

import java.util.List;

public abstract class BaseBoothInteractor implements ItemsProvider<BoothData> {

	private BoothDao repository;

	private String eventId;

	private boolean bookmarkedOnly;

	/**
	 * Reused across calls, which is why getItems clears it first so no filters from an earlier
	 * call carry over.
	 */
	private QueryParams query = new QueryParams();

	private CharSequence searchText;

	protected BaseBoothInteractor(Builder builder){
		this.repository = builder.repository;
		this.eventId = builder.eventId;
		this.bookmarkedOnly = builder.bookmarkedOnly;
		this.searchText = builder.searchText;
	}

	@Override
	public List<BoothData> getItems() {
		query.clear();
		query.put("appEventID", eventId);
		query.put("isExhibitor", "1");
		query.selectColumns("boothID",
				"companyName",
				"companyBoothNumber",
				"cShareLogo",
				"bookmarked",
				"companyLogoRastor",
				"visited",
				"exLogo1",
				"exLogo2",
				"exLogo3",
				"exLogo4",
				"badgeJSONString");
		// Only text that AppUtils.hasText accepts adds search clauses: one orLike per entry in
		// BoothDao.SEARCH_FIELDS, all with the same text.
		if (AppUtils.hasText(searchText)){
			String searchStr = searchText.toString();
			for (int i = 0; i < BoothDao.SEARCH_FIELDS.length; i++){
				query.orLike(BoothDao.SEARCH_FIELDS[i], searchStr);
			}
		}

		if (bookmarkedOnly) {
			query.put("bookmarked", "1");
		}

		// Higher BoothOrderModifier values come first. Ties sort by company name ignoring case, so
		// "acme" precedes "Beta".
		query.orderBy("BoothOrderModifier DESC, companyName COLLATE NOCASE");
		return repository.query(query);
	}

	public static class Builder {
		private BoothDao repository;
		private String eventId;
		private boolean bookmarkedOnly = false;
		private CharSequence searchText;

		public Builder setSearchText(CharSequence searchText) {
			this.searchText = searchText;
			return this;
		}

		public Builder setRepository(BoothDao repository){
			this.repository = repository;
			return this;
		}

		public Builder setEventId(String eventId){
			this.eventId = eventId;
			return this;
		}

		/**
		 * Flag 1 is the only accepted value. For example, build(2) throws a RuntimeException.
		 */
		public BaseBoothInteractor build(int flag){
			switch (flag){
				case 1:
					return new BoothInteractor(this);
				default:
					throw new RuntimeException("Illegal interactor request");
			}
		}
	}


}
