/*
 * Narrows a list of feed items using an optional date rule and an optional case-insensitive text
 * query. The date rule comes from the setters: "+" keeps items at or after afterMillis, "-" keeps
 * items at or before beforeMillis, and any other text keeps items whose own filter date equals it
 * exactly. With a query, an item that passes the date rule is kept if the query occurs in its
 * comment text or check-in messages, or in the name, organization or location fields of any
 * attached user. With neither a query nor a date rule, the input list itself is returned rather
 * than a copy.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.ItemFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class FeedFilter implements ItemFilter<FeedData> {

	private String filterDate = null;
	private long beforeMillis = 0;
	private long afterMillis = 0;

	@Override
	public List<FeedData> filter(List<FeedData> list, CharSequence prefix) {
		if (AppUtils.hasText(prefix)) {
			List<FeedData> results = new ArrayList<FeedData>(list.size());
			for (int i = 0; i < list.size(); i++) {
				FeedData data = list.get(i);

				boolean okToAdd = true;
				if (AppUtils.hasText(filterDate)) {
					// Each check fires only for its own marker. For example, "+" with afterMillis
					// 1000 keeps an item at time 1000 or later, while beforeMillis plays no part.
					boolean aboveBottomBoundary = filterDate.equals("+") && data.getTimeMillis() >= afterMillis;
					boolean belowUpperBoundary = filterDate.equals("-") && data.getTimeMillis() <= beforeMillis;
					boolean exactMatch = filterDate.equals(data.getFilterDate());

					boolean inDateRange = aboveBottomBoundary || belowUpperBoundary || exactMatch;

					if (!inDateRange) {
						okToAdd = false;
					}
				}

				if (!okToAdd) {
					continue;
				}

				// Attached users are searched only when the item's own text doesn't match. The
				// break stops at the first matching user, so the item is added only once.
				if (matchesAny(prefix, data.getCommentText(), data.getCheckinMessages())) {
					results.add(data);
				} else if (data.getAppUsersMap().size() > 0) {
					Map<String, AppUser> appUsersMap = data.getAppUsersMap();

					Set<Entry<String, AppUser>> appUserSet = appUsersMap.entrySet();
					Iterator<Entry<String, AppUser>> iter = appUserSet.iterator();

					for (Entry<String, AppUser> entry; iter.hasNext();) {
						entry = iter.next();
						AppUser appUserVal = entry.getValue();

						if (matchesAny(	prefix, appUserVal.getFirstName(), appUserVal.getLastName(), appUserVal.getOrganization(), appUserVal.getCity(),
										appUserVal.getState(), appUserVal.getCountry())) {
							results.add(data);
							break;
						}
					}
				}
			}

			return results;
		} else if (AppUtils.hasText(filterDate)) {
			List<FeedData> results = new ArrayList<FeedData>(list.size());
			for (int i = 0; i < list.size(); i++) {
				FeedData data = list.get(i);
				if (AppUtils.hasText(filterDate)) {
					if (filterDate.equals("+")) {
						if (data.getTimeMillis() >= afterMillis) {
							results.add(data);
						}
					} else if (filterDate.equals("-")) {
						if (data.getTimeMillis() <= beforeMillis) {
							results.add(data);
						}
					} else {
						if (filterDate.equals(data.getFilterDate())) {
							results.add(data);
						}
					}
				}
			}

			return results;
		} else {
			return list;
		}
	}

	/**
	 * Returns true at the first value that contains the lowercased query; null and empty values
	 * never match. For example, the query "Ann" matches "joanne" because both sides are
	 * lowercased.
	 */
	private boolean matchesAny(CharSequence prefix, String... valuesToInvestigate) {
		for (int i = 0; i < valuesToInvestigate.length; i++) {
			String innerStringAsLower = valuesToInvestigate[i] == null ? "" : valuesToInvestigate[i].toLowerCase();
			String outerStringAsLower = prefix.toString().toLowerCase();
			boolean contains = AppUtils.hasText(innerStringAsLower) && innerStringAsLower.contains(outerStringAsLower);
			if (contains) {
				return true;
			}
		}

		return false;
	}

	public void setBeforeMillis(long beforeMillis) {
		this.beforeMillis = beforeMillis;
	}

	public void setFilterDate(String filterDate) {
		this.filterDate = filterDate;
	}

	public void setAfterMillis(long afterMillis) {
		this.afterMillis = afterMillis;
	}
}
